package app.tv.client.ui.series

import androidx.lifecycle.Observer

/** Keeps a series page request active; the page itself arrives through the view model's series list. */
object SeriesListObserver : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}
