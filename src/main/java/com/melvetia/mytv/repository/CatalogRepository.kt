package com.melvetia.mytv.repository

import com.melvetia.mytv.api.StalkerApi
import com.melvetia.mytv.utility.prefs.json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The portal's series (type "series") or movies (type "vod"): categories, and lists a page at a time. */
class CatalogRepository(val api: StalkerApi, val type: String) {
    inline fun <reified C> categories(portalUrl: String): List<C> =
        json.decodeFromJsonElement(api.call(portalUrl, type, "get_categories"))

    /** The portal's total and one page of get_ordered_list. */
    inline fun <reified T> page(portalUrl: String, vararg params: Pair<String, Any>): Pair<Int, List<T>> {
        val js = api.call(portalUrl, type, "get_ordered_list", *params).jsonObject
        return js["total_items"]!!.jsonPrimitive.int to json.decodeFromJsonElement(js["data"]!!)
    }
}
