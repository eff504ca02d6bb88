/*
 * Shows a loading screen that first writes default values for stored settings, then logs in to the
 * saved portal and passes the result through a chain of TvViewModel steps before opening the TV
 * screen. The three view models are scoped to the stalker_navigation graph, so the state they hold
 * after this chain is shared with the other screens of that graph. The binding's state field
 * switches the layout, and the retry button reruns the same chain. A progress overlay appears as
 * soon as the fragment is created, and back presses go to a callback registered for the view's
 * lifetime.
 */
package com.melvetia.mytv.ui.loading

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.rednetapp.mytvpromax.R
import com.melvetia.mytv.MainActivity
import com.melvetia.mytv.data.Resource
import com.melvetia.mytv.databinding.FragmentLoadingBinding
import com.melvetia.mytv.dialog.ProgressHelper
import com.melvetia.mytv.extensions.hide
import com.melvetia.mytv.extensions.navigateTo
import com.melvetia.mytv.extensions.prefsName
import com.melvetia.mytv.extensions.show
import com.melvetia.mytv.player.SelectPlayer
import com.melvetia.mytv.ui.login.BaseFragment
import com.melvetia.mytv.ui.login.LoginViewModel
import com.melvetia.mytv.ui.tv.TvViewModel
import com.melvetia.mytv.ui.update.UpdateViewModel
import com.melvetia.mytv.utility.config.AppConfig
import com.melvetia.mytv.utility.config.PlayerConfig
import com.melvetia.mytv.utility.prefs.getPreferences
import com.melvetia.mytv.utility.prefs.json
import com.melvetia.mytv.utility.prefs.removePreference
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

@AndroidEntryPoint
class LoadingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so onViewCreated and updateState must only run after it.
     */
    lateinit var binding: FragmentLoadingBinding
    /**
     * Holds the running login chain; loginJobStart cancels the previous one before launching, so
     * at most one chain started here runs at a time.
     */
    lateinit var loginJob: Job
    lateinit var mac: String
    lateinit var pendingText: String
    lateinit var progressHelper: ProgressHelper
    /**
     * navGraphViewModels returns the same instance to every destination of the stalker_navigation
     * graph for as long as that graph is on the back stack.
     */
    private val loginViewModel: LoginViewModel by navGraphViewModels(R.id.stalker_navigation) { defaultViewModelProviderFactory }
    private val tvViewModel: TvViewModel by navGraphViewModels(R.id.stalker_navigation) { defaultViewModelProviderFactory }
    private val updateViewModel: UpdateViewModel by navGraphViewModels(R.id.stalker_navigation) { defaultViewModelProviderFactory }
    /**
     * Created enabled (true), so it takes every back press while it is registered.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if ("promax" == "mytvv2") {
                // Drop the saved portal and reset the loaded state before going back to login.
                loginJob.cancel()
                removePreference(prefsName().toString(), requireContext(), "portal_url")
                tvViewModel.isLoggedIn = false
                tvViewModel.loginResult.value = Resource.success(null)
                tvViewModel.loginResult.postValue(Resource.success(null))
                tvViewModel.loadResult.value = Resource.success(null)
                navigateTo(R.id.action_loadingFragment_to_loginFragment)
            } else {
                // finishAffinity finishes this activity and every activity below it in the same
                // task, so back leaves the app instead of popping a screen.
                requireActivity().finishAffinity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The overlay is attached to the activity's content view through
        // MainActivity.sharedObject, not to this fragment's view, so it can appear before
        // onCreateView; mActivity must already be set when this fragment is created.
        val view = MainActivity.sharedObject.mActivity.findViewById<View>(android.R.id.content)
        progressHelper = ProgressHelper(view).also {
            it.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_loading, container, false)
        // bind returns null when the layout is not a data-binding layout, and the !! turns that
        // into a crash.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    /**
     * Values are stored as JSON text. A missing key reads as "", which fails to decode, so the
     * catch writes the default; for example, a missing tv_fav_mode is stored as the JSON text
     * false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Write a default for every stored setting that is missing or cannot be read.
        listOf(
            "tv_fav_mode",
            "vod_fav_mode",
            "series_fav_mode",
            "false"
        ).forEach {
            try {
                val value = getPreferences(prefsName().toString(), requireContext()).getString(it, "")
                // The decoded value is discarded. Only whether decoding throws matters, and apply
                // writes the default asynchronously.
                Json { ignoreUnknownKeys = true }.decodeFromString<Boolean>(value!!)
            } catch (e: Exception) {
                getPreferences(prefsName().toString(), requireContext()).edit()
                    .putString(it, json.encodeToString(false)).apply()
            }
        }
        // The same repair for position keys, with 0 as the default; a stored non-integer such as
        // "1.5" also fails and is reset to 0.
        listOf(
            "last_channel_position", "last_tv_category_position",
            "last_fav_tv_channel_position", "last_fav_tv_category_position",
            "last_vod_category_position", "last_fav_vod_category_position",
            "last_series_category_position", "last_fav_series_category_position",
            "last_radio_position", "check_play_channel_genre_id",
            "check_fav_play_channel_genre_id"
        ).forEach {
            try {
                val value = getPreferences(prefsName().toString(), requireContext()).getString(it, "")
                Json { ignoreUnknownKeys = true }.decodeFromString<Int>(value!!)
            } catch (e: Exception) {
                getPreferences(prefsName().toString(), requireContext()).edit()
                    .putString(it, json.encodeToString(0)).apply()
            }
        }
        try {
            // This key lives in the preferences file named "MYTV", not in the one from
            // prefsName().
            val value = getPreferences("MYTV", requireContext()).getString("adult_pin", "")
            Json { ignoreUnknownKeys = true }.decodeFromString<String>(value!!)
        } catch (e: Exception) {
            getPreferences("MYTV", requireContext()).edit()
                .putString("adult_pin", json.encodeToString("6969")).apply()
        }
        try {
            val value = getPreferences(prefsName().toString(), requireContext())
                .getString("last_fav_tv_category_id", "")
            Json { ignoreUnknownKeys = true }.decodeFromString<Long>(value!!)
        } catch (e: Exception) {
            // encodeToString(-99) writes the Int text -99, which later decodes cleanly as the Long
            // checked above.
            getPreferences(prefsName().toString(), requireContext()).edit()
                .putString("last_fav_tv_category_id", json.encodeToString(-99)).apply()
        }
        try {
            val value = getPreferences(prefsName().toString(), requireContext()).getString("last_tv_category_id", "")
            Json { ignoreUnknownKeys = true }.decodeFromString<String>(value!!)
        } catch (e: Exception) {
            // The string default is stored quoted, so the check above decodes it back to a String.
            getPreferences(prefsName().toString(), requireContext()).edit()
                .putString("last_tv_category_id", json.encodeToString("*")).apply()
        }
        try {
            val value = getPreferences(prefsName().toString(), requireContext()).getString("app_config", "")
            Json { ignoreUnknownKeys = true }.decodeFromString<AppConfig>(value!!)
        } catch (e: Exception) {
            // Because ignoreUnknownKeys is on, extra fields in a stored config do not cause a
            // reset; a missing required field or malformed text does, and the whole config is then
            // replaced by these three entries.
            val appConfig = AppConfig(
                PlayerConfig(1, "Android Player"),
                PlayerConfig(1, "VLC Player"),
                PlayerConfig(1, "VLC Player"),
            )
            getPreferences(prefsName().toString(), requireContext()).edit()
                .putString("app_config", json.encodeToString(appConfig)).apply()
        }

        try {
            val value = getPreferences(prefsName().toString(), requireContext()).getString("select_player", "")
            // SelectPlayer is stored by its serialized enum name; an unknown name fails decoding
            // and resets the value to VLCPLAYER.
            Json { ignoreUnknownKeys = true }.decodeFromString<SelectPlayer>(value!!)
        } catch (e: Exception) {
            getPreferences(prefsName().toString(), requireContext()).edit()
                .putString("select_player", json.encodeToString(SelectPlayer.VLCPLAYER)).apply()
        }

        mac = loginViewModel.deviceRepository.mac
        binding.macAddress = mac
        if ("promax" == "mytvv2") {
            binding.ivIcon.show()
            binding.mac.hide()
        }

        // The retry button gets initial focus.
        binding.btnRetry.requestFocus()
        binding.btnRetry.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Sets the layout state to 0 before a new attempt; the chain sets 1 when it fails.
                updateState(0)
                loginJobStart()
            }
        })

        loginJobStart()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    private fun updateState(state: Int) {
        // The layout reads this value through data binding to pick what it shows.
        binding.state = state
    }

    /**
     * EasyPermissions calls this method again once request code 101 is granted; both requests
     * below use that same code.
     */
    @AfterPermissionGranted(101)
    private fun writePermission() {
        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "App need your permission",
                101,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        if (!EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "App need your permission",
                101,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    fun loginJobStart() {
        // isInitialized guards the first call, when there is no job yet to cancel.
        if (::loginJob.isInitialized) {
            loginJob.cancel()
        }
        // lifecycleScope follows the fragment rather than its view, so the chain is cancelled when
        // the fragment is destroyed.
        loginJob = lifecycleScope.launch {
            val value = getPreferences(prefsName().toString(), requireContext()).getString("portal_url", "")
            // portal_url is stored as a JSON string, so it is decoded before use. The auth and
            // server-info steps use flatMapConcat and run in order. The channel and category steps
            // use flatMapMerge, which may collect inner flows at the same time.
            val portalUrl = Json { ignoreUnknownKeys = true }.decodeFromString<String>(value!!)
            // Log in to the saved portal, then load the portal data step by step.
            loginViewModel.login(portalUrl).asFlow()
                .filter { it is Resource.Success }
                .flatMapConcat { tvViewModel.handleAuthResponse(it) }
                .filter { it is Resource.Success }
                .flatMapConcat { tvViewModel.handleServerInfoResponse(it) }
                .filter { it is Resource.Success }
                .flatMapMerge { tvViewModel.handleChannelsResponse(it) }
                .filter { it is Resource.Success }
                .flatMapMerge { tvViewModel.handleCategoriesResponse(it) }
                .filter { it is Resource.Success }
                .catch {
                    // Handles an exception from any step above by showing the error state. A
                    // non-Success result from a step is dropped by the next filter, so it neither
                    // reaches here nor navigates.
                    updateState(1)
                }
                .collect {
                    // Runs for each Success that passes the last filter, and each one triggers a
                    // navigation to the TV screen.
                    navigateTo(R.id.action_loadingFragment_to_tvFragment)
                }
        }
    }
}
