package com.melvetia.mytv.ui.update

import androidx.lifecycle.ViewModel

/** Shared in the stalker_navigation graph; the app has no update check. */
class UpdateViewModel : ViewModel()
