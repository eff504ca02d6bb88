/*
 * Gives the app's MenuTitles the name SideMenuLabels in this package.
 */
package app.tv.core.util.model

typealias SideMenuLabels = com.melvetia.mytv.utils.MenuTitles
