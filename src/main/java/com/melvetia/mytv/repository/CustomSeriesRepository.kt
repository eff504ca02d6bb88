/*
 * Reads a portal's favourite series straight from fav_series with SQL and maps each row to a
 * SeriesItem by column name.
 */
package com.melvetia.mytv.repository

import app.db.AppDatabase
import com.melvetia.mytv.api.model.series.SeriesItem

/** The favourite series (fav_series) and favourite series categories of a portal. */
class CustomSeriesRepository(val db: AppDatabase) {
    val dao = db.seriesDao
    val categoryDao = db.seriesCategoryDao
    val historyDao = db.seriesHistoryDao
    val favoriteDao = db.seriesDao

    /**
     * A null categoryId makes the filter match every category; for example, null returns all of
     * the portal's favourites ordered by localId. The result is copied into an ArrayList.
     */
    fun favorites(portalUid: Long, categoryId: String?): List<SeriesItem> = ArrayList(db.rows(
        "SELECT * FROM fav_series WHERE portalUid = ? AND isFavorite = 1 AND (? IS NULL OR categoryId = ?) ORDER BY localId",
        arrayOf(portalUid, categoryId, categoryId)
    ) {
        // A null position becomes 0.
        SeriesItem(text("seriesId"), text("name"), text("url"), text("categoryId"),
            long("localId"), long("portalUid"), long("isFavorite") == 1L, long("isRecentlyWatch") == 1L, long("position") ?: 0)
    })
}
