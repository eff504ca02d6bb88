/*
 * Gives SharedPrefs the name PreferenceUtils here, with no added behaviour.
 */
package app.tv.core.util.prefs

typealias PreferenceUtils = com.melvetia.mytv.utils.SharedPrefs
