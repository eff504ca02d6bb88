/*
 * Lets this package name the app's MainMenuAdapter through an alias.
 */
package app.tv.core.ui.menu

typealias MainMenuAdapter = com.melvetia.mytv.ui.menu.MainMenuAdapter
