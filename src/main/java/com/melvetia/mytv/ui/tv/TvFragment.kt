/*
 * Runs the live-TV screen. It shows a main menu, a category list and a channel list, plays the
 * chosen channel in one of three player back ends, and shows a short programme guide for the
 * highlighted channel. Choices such as category position and id, channel position, fav mode and
 * chosen player are stored as JSON strings in per-user shared preferences, and most handlers read
 * them back from there rather than from fields, so each key must hold valid JSON before it is
 * decoded. A channel click asks the view model for a stream link, which goes through
 * loadChannelUrl into playUrl on whichever player initPlayer last built. Remote keys arrive as
 * EventBus events in onKeyEvent and reach the same helpers as the on-screen colour buttons. A
 * coroutine loop started in onViewCreated re-runs initPlayer each round and reloads the played
 * channel's link after repeated stopped checks.
 */
package com.melvetia.mytv.ui.tv

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.activity.OnBackPressedCallback
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.navGraphViewModels

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.Util
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.api.model.genre.GenreJs
import com.melvetia.mytv.api.model.shortepg.ShortEpgItem
import com.melvetia.mytv.databinding.FragmentTvBinding
import com.melvetia.mytv.event.KeyEventWrapper
import com.melvetia.mytv.player.CustomExoPlayer
import com.melvetia.mytv.player.CustomVlcPlayer
import com.melvetia.mytv.player.SelectPlayer
import com.melvetia.mytv.player.utils.PlayerSurfaceCallback
import com.melvetia.mytv.player.utils.PlayerUtils
import com.melvetia.mytv.ui.GeneralViewModel
import com.melvetia.mytv.ui.menu.MainMenuAdapter
import com.melvetia.mytv.ui.tv.adapter.ChannelListAdapter
import com.melvetia.mytv.ui.tv.adapter.GenreListAdapter
import com.melvetia.mytv.ui.tv.adapter.ShortEpgAdapter
import com.melvetia.mytv.utils.Animations
import com.melvetia.mytv.utils.MenuTitles
import com.melvetia.mytv.utils.SharedPrefs
import com.melvetia.mytv.utils.hide
import com.melvetia.mytv.utils.navigateTo
import com.melvetia.mytv.utils.scrollToSelection
import com.melvetia.mytv.utils.show
import com.melvetia.mytv.utils.showPinDialog
import com.melvetia.mytv.utils.toast
import com.melvetia.mytv.utils.userId
import com.rednetapp.mytvpromax.R

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer as VlcMediaPlayer

import timber.log.Timber

/**
 * Hilt entry point. All screen state lives in the mutable fields below, and the listeners, key
 * handler and player loop share those fields.
 */
@AndroidEntryPoint
class TvFragment : Fragment() {
    /**
     * Scoped to the activity. It supplies the main menu items observed in onViewCreated.
     */
    private val generalViewModel by viewModels<GeneralViewModel>({ requireActivity() })
    /**
     * Scoped to the stalker_navigation graph, so isCategoryListSet and the cached genre list
     * outlive this view when the user goes to another screen in that graph and comes back.
     */
    val tvViewModel by navGraphViewModels<TvViewModel>(R.id.stalker_navigation) { defaultViewModelProviderFactory }
    /**
     * Scoped to the activity. It serves favourite categories and channels, recently watched
     * channels and favourite deletion.
     */
    val customTvViewModel by viewModels<CustomTvViewModel>({ requireActivity() })

    // Keeps the player check loop running
    var isSetupTvFragment = true

    /**
     * Row of the last played channel in the current adapter list, or -1 before any play.
     * moveChannel steps and wraps it, and channelClickListener compares it with the clicked row
     * before overwriting it.
     */
    var channelIndex = -1
    /**
     * Highlighted or clicked channel row. onClickYellow, showEpg and the DPAD wrap-around read it.
     */
    var currentChannelPosition = -1
    /**
     * Highlighted category row, compared with 0 and count - 1 to wrap the category list on DPAD up
     * and down. channelClickListener also writes the clicked channel row into it.
     */
    var categoryPosition = -1
    /**
     * Highlighted main menu row, used only for DPAD wrap-around.
     */
    var mainMenuPosition = -1
    /**
     * Last clicked category row. It is restored as the selection when the category list gains
     * focus, and DPAD_RIGHT uses it to look up the category title.
     */
    var selectedCategoryPosition = -1

    /**
     * Back end that currently exists. releasePlayer resets it to NULL, so the next initPlayer call
     * rebuilds a player even when the stored choice has not changed.
     */
    var currentPlayer = SelectPlayer.NULL

    /**
     * Parses EPG start and end times. kk is clock-hour 1 to 24, so a stored hour of 24 parses and
     * 00 does not.
     */
    val zoneFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd kk:mm:ss")

    var isActive: Boolean = true

    /**
     * The three timers are started and cancelled at once in onViewCreated, so cancel() can be
     * called on them before the first real timer exists.
     */
    lateinit var channelPlayTimer: CountDownTimer
    lateinit var recentlyWatchTimer: CountDownTimer
    lateinit var infoBarTimer: CountDownTimer

    /**
     * The handler and runnable debounce short-EPG loads. Both are created in onCreateView, and the
     * runnable is replaced on each load so removeCallbacks drops the pending one.
     */
    lateinit var handlerShortEpg: Handler
    lateinit var runnableShortEpg: Runnable

    /**
     * A scope of its own for the player check loop, cancelled in onDestroy apart from
     * lifecycleScope.
     */
    lateinit var scopePlayerCheck: CoroutineScope

    /**
     * Bound in onCreateView. Every listener reaches the views through it.
     */
    lateinit var binding: FragmentTvBinding
    /**
     * Created in onCreate and used for the slide-up animation of the channel list.
     */
    lateinit var animations: Animations

    /**
     * The three focus flags are written by focus listeners. The DPAD handlers use them to decide
     * which list wraps and which drawer reacts.
     */
    var isCategoryFocused = false
    var isChannelListFocused = false
    var isMainMenuFocused = false

    // adapters
    private lateinit var mainMenuAdapter: MainMenuAdapter
    /**
     * The three adapters are created in onCreate and attached to their lists in onViewCreated.
     */
    lateinit var categoryAdapter: GenreListAdapter
    lateinit var tvChannelAdapter: ChannelListAdapter
    private lateinit var shortEpgAdapter: ShortEpgAdapter

    // players
    private lateinit var player: MediaPlayer
    /**
     * Holds the LibVLC instance and its media player together, so releasePlayer can free both in
     * order.
     */
    lateinit var customVlcPlayer: CustomVlcPlayer
    /**
     * Wraps playerExo and keeps the media source that playUrl built last.
     */
    lateinit var customExoPlayer: CustomExoPlayer
    /**
     * Read from preferences by initPlayer. playUrl and the check loop dispatch on it.
     */
    lateinit var chosenPlayer: SelectPlayer
    /**
     * Set on the first channel click. The check loop tests isInitialized, so nothing is replayed
     * before a channel has been played.
     */
    lateinit var playedChannel: ChannelItem

    /**
     * The raw ExoPlayer and VLC objects are built by initPlayer for whichever back end is chosen.
     * Only that back end's fields are initialised.
     */
    lateinit var playerExo: SimpleExoPlayer
    lateinit var vlcPlayer: VlcMediaPlayer
    lateinit var libVLC: LibVLC

    /**
     * Click on a category in normal mode. It closes the drawers if the category is already loaded,
     * asks for a PIN on adult categories, and otherwise loads the channels.
     */
    @SuppressLint("CheckResult")
    private val categoryClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            selectedCategoryPosition = position
            // The clicked genre, taken from the adapter's current list at the clicked row.
            val category = categoryAdapter.items[position]
            // Adult if censored is 1 or the title contains "Adult" in any case, so a title like
            // "adult films" also counts.
            val isAdult = category.censored == 1 || category.title.contains("Adult", true)
            // The stored category position must already hold JSON for an Int, or decodeFromString
            // throws.
            val lastCategoryPosition = Json { isLenient = true }.decodeFromString<Int>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_tv_category_position", "")!!
            )
            // Clicking the category whose channels are already shown only hides the menu and
            // category drawers and leaves the channel list open.
            if (lastCategoryPosition == position) {
                binding.tvMainMenu.hide()
                binding.tvCategoryList.hide()
            } else if (isAdult) {
                // Channels load only after the right PIN is typed. A wrong PIN leaves the dialog
                // open and loads nothing.
                val pinDialog = showPinDialog()
                pinDialog.binding.pin.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // The PIN is checked on every text change. The first correct value dismisses
                    // the dialog and loads the category once.
                    override fun afterTextChanged(s: Editable?) {
                        if (pinDialog.isPinCorrect(s.toString())) {
                            pinDialog.dismiss()
                            loadChannels(category, position)
                        }
                    }
                })
            } else {
                loadChannels(category, position)
            }
            // Written again after the branch. For an adult category loadChannels runs later, once
            // the PIN is accepted, and sets it a third time.
            selectedCategoryPosition = position
        }

    /**
     * Click on a category in fav mode. The id -99 stands for the recently watched list here, in
     * channelClickListener, onEditKey and setupChannelList.
     */
    @SuppressLint("PrivateResource")
    private val favCategoryClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            val category = categoryAdapter.items[position]
            // The category header updates before the same-category check, so it changes even when
            // the click only closes drawers.
            binding.category = category
            val lastFavTvCategoryPosition = Json { isLenient = true }.decodeFromString<Int>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_fav_tv_category_position", "")!!
            )
            // Clicking the fav category already shown only closes the menu and category drawers.
            if (lastFavTvCategoryPosition == position) {
                binding.tvMainMenu.hide()
                binding.tvCategoryList.hide()
            } else {
                val categoryId = category.categoryId
                // Any id other than -99 is a user fav category. -99 takes the recently watched
                // branch below.
                if (categoryId == null || categoryId != -99L) {
                    // Position and id are saved before setupChannelList, which reads
                    // last_fav_tv_category_id back from preferences. apply() updates the in-memory
                    // preferences at once, so the read sees the new id.
                    lifecycleScope.launch {
                        val preferences = SharedPrefs.getPreferences(userId().toString(), requireContext())
                        preferences.edit().putString(
                            "last_fav_tv_category_position", SharedPrefs.json.encodeToString(position)
                        ).apply()
                        preferences.edit().putString(
                            "last_fav_tv_category_id", SharedPrefs.json.encodeToString(category.categoryId!!)
                        ).apply()
                        // Reloads the channel list for the fav category just stored.
                        setupChannelList()
                    }
                } else {
                    // Recently watched channels
                    lifecycleScope.launch {
                        // Same saves as above, but with the fixed id -99, so setupChannelList
                        // takes its recently watched branch.
                        val preferences = SharedPrefs.getPreferences(userId().toString(), requireContext())
                        preferences.edit().putString(
                            "last_fav_tv_category_position", SharedPrefs.json.encodeToString(position)
                        ).apply()
                        preferences.edit().putString(
                            "last_fav_tv_category_id", SharedPrefs.json.encodeToString(-99L)
                        ).apply()
                        setupChannelList()
                    }
                }
            }
        }

    /**
     * Tracks the highlighted category. This is separate from a click, which loads the category.
     */
    private val categorySelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // The DPAD wrap-around in onKeyEvent compares this with 0 and with count - 1.
            categoryPosition = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * When the category list gains focus, the last clicked category is selected again. The launch
     * on Dispatchers.Main posts that selection so it runs after the focus change finishes.
     */
    private val categoryFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        isCategoryFocused = hasFocus
        if (hasFocus)
            lifecycleScope.launch(Dispatchers.Main) {
                binding.tvCategoryList.setSelection(selectedCategoryPosition)
            }
    }

    /**
     * Click on a channel row, either by the user or from moveChannel through performItemClick. It
     * starts playback, updates the header, may close the drawers, saves the last position and
     * starts the recently watched timer.
     */
    private val channelClickListener =
        AdapterView.OnItemClickListener { _, _, position, _ ->
            // click a channel
            currentChannelPosition = position
            // The clicked channel, taken from the adapter's current list.
            val channel = tvChannelAdapter.items[position]
            // Starts fetching the stream link. playUrl runs later, when the link arrives.
            loadChannelUrl(channel.channelId!!)
            // The adapter marks this row as playing, and notifyDataSetChanged redraws the rows
            // with the new mark.
            tvChannelAdapter.selectedPosition = position
            tvChannelAdapter.notifyDataSetChanged()
            binding.channel = channel
            // The header number counts from 1, so row 0 shows as 1.
            binding.position = position + 1
            playedChannel = channel
            categoryPosition = position
            // The genre of the last played channel, written further down in this handler on the
            // previous click.
            val playChannelGenreId = Json { isLenient = true }.decodeFromString<String>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("check_play_channel_genre_id", "")!!
            )
            // The normal-mode category whose channels are currently loaded.
            val lastTvCategoryId = Json { isLenient = true }.decodeFromString<String>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_tv_category_id", "")!!
            )
            // True when the previous played channel belongs to the category now shown.
            val isSameCategory = playChannelGenreId == lastTvCategoryId
            // The fav category currently shown. -99 means the recently watched list.
            val lastFavTvCategoryId = Json { isLenient = true }.decodeFromString<Long>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_fav_tv_category_id", "")!!
            )
            // True when the previous fav play came from the fav category now shown.
            val isSameFavCategory = lastFavTvCategoryId == Json { isLenient = true }.decodeFromString<Long>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("check_fav_play_channel_genre_id", "")!!
            )
            // A second click on the playing channel closes the drawers
            if (channelIndex == position && binding.tvChannelList.isVisible && isSameCategory &&
                !Json { isLenient = true }.decodeFromString<Boolean>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("tv_fav_mode", "")!!
                ) ||
                channelIndex == position && binding.tvChannelList.isVisible && isSameFavCategory &&
                Json { isLenient = true }.decodeFromString<Boolean>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("tv_fav_mode", "")!!
                )
            ) {
                // Reached only on a second click on the same row while the list is visible and the
                // shown category matches the previous play, in the comparison that fits the
                // current mode. The channel keeps playing and all drawers close.
                binding.tvMainMenu.hide()
                binding.tvCategoryList.hide()
                binding.tvChannelList.hide()
            } else {
                // Otherwise the header is rebound on a posted main-thread task. The list stays
                // open.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.channel = channel
                }
            }
            // Updated only after the comparison above, so that comparison sees the previous
            // click's row.
            channelIndex = position
            // Censored channels skip these saves, so neither the last position nor the played
            // genre changes for them.
            if (!channel.censored.equals("1")) {
                val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("tv_fav_mode", "")!!
                )
                if (favMode) {
                    SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                        .putString("last_fav_tv_channel_position", SharedPrefs.json.encodeToString(position))
                        .apply()
                    // A fav channel without a fav category is treated as recently watched. The -99
                    // is also written back onto the item.
                    if (channel.favCategoryId == null) {
                        channel.favCategoryId = -99L
                    }
                    val favCategoryId: Long = channel.favCategoryId!!
                    SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                        .putString("check_fav_play_channel_genre_id", SharedPrefs.json.encodeToString(favCategoryId))
                        .apply()
                } else {
                    SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                        .putString("last_channel_position", SharedPrefs.json.encodeToString(position))
                        .apply()
                    // The genre id saved here is what isSameCategory compares on the next click.
                    val tvGenreId: String = channel.tvGenreId!!
                    SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                        .putString("check_play_channel_genre_id", SharedPrefs.json.encodeToString(tvGenreId))
                        .apply()
                }
            }
            // The previous timer is cancelled, so only a channel that stays clicked for ten
            // seconds with no other click in between gets added to recently watched. The 5000 ms
            // tick does nothing.
            recentlyWatchTimer.cancel()
            recentlyWatchTimer = object : CountDownTimer(10000, 5000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    lifecycleScope.launch {
                        customTvViewModel.addRecentlyWatchedChannel(userId(), channel)
                    }
                }
            }.start()
        }

    /**
     * Highlighting a channel row loads that channel's short EPG. The load is debounced so fast
     * scrolling does not start one load per row.
     */
    private val channelSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            val item = tvChannelAdapter.items[position]
            Timber.d(item.name.toString())
            // The pending load is dropped before a new one is posted. Five rows passed 100 ms
            // apart therefore load only the EPG of the row where scrolling stopped, 300 ms later.
            handlerShortEpg.removeCallbacks(runnableShortEpg)
            runnableShortEpg = Runnable {
                // Each run adds a new observer bound to the view lifecycle. Every emission
                // replaces the EPG rows.
                tvViewModel.getShortEpg(item.channelId!!).observe(viewLifecycleOwner) { epgItems ->
                    shortEpgAdapter.updateItems(epgItems)
                    // findCurrentEpgPosition gives -1 when no programme is on air now.
                    binding.includeShortEpg.shortEpgList.setSelection(findCurrentEpgPosition(epgItems))
                }
            }
            handlerShortEpg.postDelayed(runnableShortEpg, 300)
            currentChannelPosition = position
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * The short EPG panel, with its colour buttons, shows only while the channel list has focus.
     */
    private val channelFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        isChannelListFocused = hasFocus
        val shortEpgLayout = binding.includeShortEpg.shortEpgLayout
        if (hasFocus)
            shortEpgLayout.show()
        else
            shortEpgLayout.hide()
    }

    /**
     * Loads a normal-mode category. It saves the adult flag, position and id in one edit and then
     * shows the channel list when the channels arrive.
     */
    private fun loadChannels(category: GenreItem, position: Int) {
        binding.category = category
        // Same adult rule as categoryClickListener: censored is 1 or the title contains "Adult".
        var isAdult = true
        if (category.censored != 1 && !category.title.contains("Adult", true)) {
            isAdult = false
        }
        // Written before the channels are requested, so setupChannelList and moveChannel read this
        // category even if the request has not finished.
        SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
            .putString("false", SharedPrefs.json.encodeToString(isAdult))
            .putString("last_tv_category_position", SharedPrefs.json.encodeToString(position))
            .putString("last_tv_category_id", SharedPrefs.json.encodeToString(category.id))
            .apply()
        // Emissions without data are skipped by the early return. Each emission that has channels
        // refills the list, shows it and moves focus to it.
        tvViewModel.getChannels(category.id).observe(viewLifecycleOwner) { resource ->
            val channels = resource.data?.channels ?: return@observe
            tvChannelAdapter.updateChannels(channels)
            selectedCategoryPosition = position
            binding.tvChannelList.show()
            binding.tvChannelList.requestFocus()
        }
    }

    // Index of the programme that is on air now, -1 if none
    private fun findCurrentEpgPosition(epgItems: List<ShortEpgItem>): Int {
        // Stays -1 when no programme matches.
        var position = -1
        // The bounds are strict. A programme is on air only if now is after its start and before
        // its end, so one starting exactly now does not match. With 10:00-11:00 and 11:00-12:00 at
        // 10:30, the result is 0. If programmes overlap, the last match wins. A time string that
        // does not fit zoneFormatter throws.
        epgItems.forEachIndexed { index, item ->
            val now = LocalDateTime.now()
            val start = LocalDateTime.parse(item.time, zoneFormatter)
            val end = LocalDateTime.parse(item.timeTo, zoneFormatter)
            val isStarted = now.isAfter(start)
            val isNotEnded = now.isBefore(end)
            if (isStarted && isNotEnded) {
                position = index
            }
        }
        return position
    }

    /**
     * Builds the player picked in preferences, but only when it differs from currentPlayer. Each
     * rebuild first releases the old player. Because the check loop calls this every round, a call
     * with no change costs one preference read.
     */
    fun initPlayer() {
        chosenPlayer = Json { isLenient = true }.decodeFromString<SelectPlayer>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("select_player", "")!!
        )
        when (chosenPlayer) {
            SelectPlayer.DEFAULTPLAYER -> {
                if (currentPlayer != SelectPlayer.DEFAULTPLAYER) {
                    releasePlayer()

                    // The platform MediaPlayer draws through the SurfaceView callback. Its error
                    // listener returns true, which marks errors as handled. The prepared listener
                    // starts playback as soon as preparation ends.
                    val mediaPlayer = MediaPlayer()
                    player = mediaPlayer
                    val holder = binding.channelVideoView.holder
                    mediaPlayer.setOnErrorListener { _, _, _ -> true }
                    mediaPlayer.setOnInfoListener { _, _, _ -> false }
                    mediaPlayer.setOnCompletionListener { }
                    mediaPlayer.setOnPreparedListener { it.start() }
                    holder.addCallback(PlayerSurfaceCallback(mediaPlayer))
                    // Only the view of the chosen back end stays visible. The other two are set to
                    // GONE.
                    binding.channelVideoView.visibility = View.VISIBLE
                    binding.channelPlayerExo.visibility = View.GONE
                    binding.vlcPlayer.visibility = View.GONE
                    Log.e("logdefVV", "DEFAULTPLAYER ")
                }
            }
            SelectPlayer.EXOPLAYER -> {
                if (currentPlayer != SelectPlayer.EXOPLAYER) {
                    releasePlayer()

                    // ExoPlayer is attached to its player view and wrapped so releasePlayer can
                    // stop and release it.
                    playerExo = SimpleExoPlayer.Builder(requireContext()).build()
                    binding.channelPlayerExo?.player = playerExo
                    customExoPlayer = CustomExoPlayer(playerExo)
                    binding.channelVideoView.visibility = View.GONE
                    binding.channelPlayerExo.visibility = View.VISIBLE
                    binding.vlcPlayer.visibility = View.GONE
                    Log.e("logexoVV", "EXOPLAYER ")
                }
            }
            SelectPlayer.VLCPLAYER -> {
                if (currentPlayer != SelectPlayer.VLCPLAYER) {
                    releasePlayer()

                    // LibVLC command-line options: keep late frames, keep all frames, use RTSP
                    // over TCP, autoscale video and log verbosely.
                    val options = ArrayList<String>()
                    options.add("--no-drop-late-frames")
                    options.add("--no-skip-frames")
                    options.add("--rtsp-tcp")
                    options.add("--autoscale")
                    options.add("-vvv")

                    // The user agent is set on the LibVLC instance before the media player is
                    // created from it.
                    libVLC = LibVLC(requireContext(), options)
                    libVLC.setUserAgent("Mytv Application", "Mytv Android App")
                    vlcPlayer = VlcMediaPlayer(libVLC)
                    // VLC renders into the vlcPlayer view.
                    vlcPlayer.attachViews(binding.vlcPlayer, null, false, false)
                    customVlcPlayer = CustomVlcPlayer(libVLC, vlcPlayer)
                    binding.channelVideoView.visibility = View.GONE
                    binding.channelPlayerExo.visibility = View.GONE
                    binding.vlcPlayer.visibility = View.VISIBLE
                    Log.e("logvlcVV", "VLCPLAYER ")
                }
            }
            else -> {
            }
        }
        // Recorded even for the else branch, so an unknown choice is not tried again until the
        // stored value changes.
        currentPlayer = chosenPlayer
    }

    /**
     * Flips the stored fav mode, then rebuilds both lists, which read the flag back to pick their
     * data source.
     */
    fun toggleFavMode() {
        val favMode = !Json { isLenient = true }.decodeFromString<Boolean>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("tv_fav_mode", "")!!
        )
        SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
            .putString("tv_fav_mode", SharedPrefs.json.encodeToString(favMode))
            .apply()
        // The category list is rebuilt first because it also rewrites tv_fav_mode and sets the
        // click listener for the new mode.
        setupCategoryList()
        setupChannelList()
    }

    /**
     * Red key or button. In fav mode it opens the channel editor, except in recently watched
     * (-99). In normal mode it opens the category and menu drawers if the channel list is showing,
     * and otherwise opens the channel list.
     */
    fun onEditKey() {
        val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("tv_fav_mode", "")!!
        )
        if (favMode) {
            val lastFavTvCategoryId = Json { isLenient = true }.decodeFromString<Long>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_fav_tv_category_id", "")!!
            )
            if (lastFavTvCategoryId == -99L) {
                toast("You can't move in recently watched channels..")
            } else {
                navigateTo(R.id.action_tvFragment_to_editChannelFragment)
            }
        } else {
            if (binding.tvChannelList.isVisible) {
                binding.tvCategoryList.show()
                binding.tvMainMenu.show()
            } else {
                hideInfoBar()
                binding.tvChannelList.show()
                binding.tvChannelList.startAnimation(animations.slideUp)
                binding.tvChannelList.requestFocus()
            }
        }
    }

    /**
     * Yellow key or button. In fav mode it deletes the current channel from favourites. In normal
     * mode it opens the screen for choosing a fav category, passing the channel and its position
     * counted from 1.
     */
    fun onClickYellow() {
        val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("tv_fav_mode", "")!!
        )
        if (favMode) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The row removed is currentChannelPosition, which is the last highlighted or
                // clicked row.
                val channel = tvChannelAdapter.getItem(currentChannelPosition)
                customTvViewModel.repository.channelDao.deleteChannel(channel.localId!!)
                customTvViewModel.deleteFavoriteChannel(channel.localId!!)
                (tvChannelAdapter.items as ArrayList<ChannelItem>).removeAt(currentChannelPosition)
                // The removal is done straight on the adapter's list, which must be an ArrayList.
                // The list is not reloaded, so this redraw is what shows the removal.
                launch(Dispatchers.Main) {
                    tvChannelAdapter.notifyDataSetChanged()
                }
            }
        } else {
            val bundle = Bundle()
            bundle.putParcelable("favChannel", tvChannelAdapter.getItem(currentChannelPosition) as Parcelable)
            bundle.putInt("favChannelPosition", currentChannelPosition + 1)
            requireView().findNavController()
                .navigate(R.id.action_tvFragment_to_selectFavCategoryFragment, bundle)
        }
    }

    /**
     * lifecycleScope runs on Dispatchers.Main.immediate, so this launch runs at once on the main
     * thread. The adapters and animations therefore exist before onViewCreated attaches them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            animations = Animations(requireContext())
            categoryAdapter = GenreListAdapter(requireContext())
            tvChannelAdapter = ChannelListAdapter(requireContext())
            shortEpgAdapter = ShortEpgAdapter(requireContext())
        }
        // Back first closes the channel list. If the list is already hidden, the callback disables
        // itself and calls back again, so the press goes on to the next handler. The callback
        // stays disabled after that.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.tvChannelList.isVisible) {
                    binding.tvChannelList.hide()
                } else {
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        })
    }

    /**
     * Case-insensitive match on genre id. The last match wins, and 0 is returned when nothing
     * matches, so an unknown id maps to the first category.
     */
    fun indexOfGenre(tvGenreId: String, categoryList: List<GenreItem>): Int {
        var position = 0
        categoryList.forEachIndexed { index, genre ->
            if (genre.id.equals(tvGenreId, true)) {
                position = index
            }
        }
        return position
    }

    /**
     * Match on categoryId, skipping null ids. The last match wins, and 0 is returned when nothing
     * matches.
     */
    fun indexOfGenreById(tvGenreId: Long, categoryList: List<GenreItem>): Int {
        var position = 0
        categoryList.forEachIndexed { index, genre ->
            val categoryId = genre.categoryId
            if (categoryId != null && categoryId == tvGenreId) {
                position = index
            }
        }
        return position
    }

    /**
     * Releasing here sets currentPlayer to NULL. When the view is resumed, the check loop's next
     * initPlayer builds a fresh player.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    /**
     * Drops a pending EPG load so it does not try to observe with a view lifecycle owner that no
     * longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handlerShortEpg.removeCallbacks(runnableShortEpg)
    }

    /**
     * Stops the check loop for good and releases whatever player is left. A second release after
     * onPause does nothing because currentPlayer is already NULL.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        scopePlayerCheck.cancel()
        releasePlayer()
    }

    /**
     * Reattaches the channel list listeners and loads channels for the stored mode and category:
     * recently watched, a fav category, or a normal category by its stored id.
     */
    fun setupChannelList() {
        binding.tvChannelList.onItemClickListener = channelClickListener
        binding.tvChannelList.onItemSelectedListener = channelSelectedListener
        binding.tvChannelList.onFocusChangeListener = channelFocusListener
        val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("tv_fav_mode", "")!!
        )
        if (favMode) {
            val lastFavTvCategoryId = Json { isLenient = true }.decodeFromString<Long>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("last_fav_tv_category_id", "")!!
            )
            // Recently watched channels come from a suspend call. Other fav categories are
            // read once from the database; a delete takes the channel out of the shown list itself.
            if (lastFavTvCategoryId == -99L) {
                // The suspend call's result replaces the list once the call returns.
                lifecycleScope.launch {
                    tvChannelAdapter.updateChannels(
                        customTvViewModel.getRecentlyWatchedChannels(userId())
                    )
                }
            } else {
                // The category id is read again from preferences, and the result is observed for
                // the view's lifetime.
                customTvViewModel.getFavoriteChannels(
                    userId(),
                    Json { isLenient = true }.decodeFromString<Long>(
                        SharedPrefs.getPreferences(userId().toString(), requireContext())
                            .getString("last_fav_tv_category_id", "")!!
                    )
                ).observe(viewLifecycleOwner) { channels ->
                    tvChannelAdapter.updateChannels(channels)
                }
            }
        } else {
            // The normal-mode category id is decoded as a String. The list is refilled on each
            // emission that has channels.
            tvViewModel.getChannels(
                Json { isLenient = true }.decodeFromString<String>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("last_tv_category_id", "")!!
                )
            ).observe(viewLifecycleOwner) { resource ->
                resource.data?.channels?.let { tvChannelAdapter.updateChannels(it) }
            }
        }
    }

    /**
     * Sets the colour-button titles, the click listener and the category source for the current
     * mode. The title order matches the red, green, yellow and blue buttons wired in
     * onViewCreated.
     */
    fun setupCategoryList() {
        binding.tvCategoryList.onItemSelectedListener =
            categorySelectedListener
        binding.tvCategoryList.onFocusChangeListener =
            categoryFocusListener
        val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("tv_fav_mode", "")!!
        )
        if (favMode) {
            // Fav mode titles: red moves a channel, green opens the EPG, yellow deletes from
            // favourites, and blue returns to normal mode.
            binding.menuTitles = MenuTitles(
                getString(R.string.move_channel),
                getString(R.string.epg_table),
                getString(R.string.delete_fav),
                getString(R.string.normal_mode)
            )
            binding.tvCategoryList.onItemClickListener = favCategoryClickListener
            // Rewrites the flag with the value just read, so the stored mode matches the listener
            // set above.
            SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                .putString("tv_fav_mode", SharedPrefs.json.encodeToString(true))
                .apply()
            // Fav categories come from the activity-scoped model for this user.
            customTvViewModel.getCategories(userId()).observe(viewLifecycleOwner) { categories ->
                categoryAdapter.updateGenres(categories)
            }
        } else {
            binding.menuTitles = MenuTitles(
                getString(R.string.categories),
                getString(R.string.epg_table),
                getString(R.string.add_fav),
                getString(R.string.fav_mode)
            )
            // Normal mode uses the PIN-aware categoryClickListener.
            binding.tvCategoryList.onItemClickListener = categoryClickListener
            SharedPrefs.getPreferences(userId().toString(), requireContext()).edit()
                .putString("tv_fav_mode", SharedPrefs.json.encodeToString(false))
                .apply()
            // Normal categories are requested with the stored portal URL. Each emission that has
            // genres refills the list.
            tvViewModel.getGenres(
                Json { isLenient = true }.decodeFromString<String>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("portal_url", "")!!
                )
            ).observe(viewLifecycleOwner) { resource ->
                resource.data?.genres?.let { categoryAdapter.updateGenres(it) }
            }
        }
    }

    /**
     * Fetches the stream link for one channel on the IO dispatcher and plays each link the flow
     * emits. Each call adds its own observer bound to the view lifecycle.
     */
    fun loadChannelUrl(channelId: String) {
        val portalUrl = Json { isLenient = true }.decodeFromString<String>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("portal_url", "")!!
        )
        tvViewModel.repository.getChannelUrl(portalUrl, channelId)
            .flowOn(Dispatchers.IO)
            .asLiveData()
            .observe(viewLifecycleOwner) { link ->
                playUrl(link.toString())
            }
    }

    /**
     * Zaps by step, with +1 from DPAD up and -1 from DPAD down. It updates the header and info bar
     * at once, then plays after a 150 ms debounce.
     */
    fun moveChannel(step: Int) {
        // Wraps at both ends. With 20 channels, index 19 + 1 becomes 0 and index 0 - 1 becomes 19.
        // Starting from -1 with step -1 gives -2, which also wraps to 19.
        channelIndex += step
        val channelCount = tvChannelAdapter.count
        when {
            channelIndex >= channelCount -> channelIndex = 0
            channelIndex < 0 -> channelIndex = tvChannelAdapter.count - 1
        }
        // Header updates that throw, for example on an empty list or a missing stored position,
        // are logged and skipped. The timers below still run.
        try {
            binding.channel = tvChannelAdapter.getItem(channelIndex)
            binding.position = channelIndex + 1
            val favMode = Json { isLenient = true }.decodeFromString<Boolean>(
                SharedPrefs.getPreferences(userId().toString(), requireContext())
                    .getString("tv_fav_mode", "")!!
            )
            // The category header comes from the stored position for the current mode.
            val genreIndex = if (favMode) {
                Json { isLenient = true }.decodeFromString<Int>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("last_fav_tv_category_position", "")!!
                )
            } else {
                Json { isLenient = true }.decodeFromString<Int>(
                    SharedPrefs.getPreferences(userId().toString(), requireContext())
                        .getString("last_tv_category_position", "")!!
                )
            }
            binding.category = categoryAdapter.getItem(genreIndex) as GenreItem
        } catch (e: Exception) {
            Timber.e(e)
        }
        // If the info bar is already showing, the existing timer is replaced and the bar hides 5 s
        // after this press. Otherwise the new timer shows the bar on every 100 ms tick and hides
        // it at 5 s.
        val timer = if (binding.includeInfobar.infoBar.isVisible) {
            infoBarTimer.cancel()
            binding.includeInfobar.infoBar.show()
            object : CountDownTimer(5000, 100) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    binding.includeInfobar.infoBar.hide()
                }
            }
        } else {
            object : CountDownTimer(5000, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.includeInfobar.infoBar.show()
                }
                override fun onFinish() {
                    binding.includeInfobar.infoBar.hide()
                }
            }
        }
        infoBarTimer = timer.start()
        // Each press cancels the pending play. Three presses 100 ms apart play only the final
        // channel, 150 ms after the last press.
        channelPlayTimer.cancel()
        channelPlayTimer = object : CountDownTimer(150, 50) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    binding.tvChannelList.setSelection(channelIndex)
                    currentChannelPosition = channelIndex
                    val channelList = binding.tvChannelList
                    // A fresh row view is built just to pass into performItemClick, which runs
                    // channelClickListener for channelIndex.
                    val view = channelList.adapter.getView(channelIndex, null, null)
                    channelList.performItemClick(
                        view,
                        channelIndex,
                        channelIndex.toLong()
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
                // This runs after the click attempt, and its result is not guarded by the try
                // above.
                val item = tvChannelAdapter.getItem(channelIndex)
                handlerShortEpg.removeCallbacks(runnableShortEpg)
                runnableShortEpg = Runnable {
                    tvViewModel.getShortEpg(item.channelId!!).observe(viewLifecycleOwner) { epgItems ->
                        shortEpgAdapter.updateItems(epgItems)
                        binding.includeShortEpg.shortEpgList.setSelection(findCurrentEpgPosition(epgItems))
                    }
                }
                // The EPG for the zapped channel is queued with a 10 ms delay, replacing any
                // pending load.
                handlerShortEpg.postDelayed(runnableShortEpg, 10)
            }
        }.start()
    }

    /**
     * Registration is also done in onCreateView. The guard keeps the two calls from registering
     * twice.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // Key events are not handled while another screen shows.
    override fun onStop() {
        // The guard in onStart registers again when the fragment comes back.
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Plays a link on the back end named by chosenPlayer. initPlayer must have built that back end
     * first, because each branch uses its lateinit fields.
     */
    fun playUrl(url: String) {
        when (chosenPlayer) {
            SelectPlayer.DEFAULTPLAYER -> {
                PlayerUtils.play(requireContext(), player, url)
                Log.e("logdef", "DEFAULTPLAYER ")
            }
            SelectPlayer.EXOPLAYER -> {
                val context = requireContext()
                val exoPlayer = playerExo
                // ExoPlayer infers the type from the URI, for example .mpd as DASH, .m3u8 as HLS
                // and .ism as SmoothStreaming. Anything else goes to the progressive source.
                when (Util.inferContentType(Uri.parse(url))) {
                    C.TYPE_DASH -> {
                        // The DASH source uses a default data source with a "mytv" user agent and
                        // an explicit MPD MIME type.
                        val factory = DashMediaSource.Factory(
                            DefaultDataSourceFactory(context, Util.getUserAgent(context, "mytv"))
                        )
                        customExoPlayer.mediaSource = factory.createMediaSource(
                            MediaItem.Builder()
                                .setUri(Uri.parse(url))
                                .setMimeType(MimeTypes.APPLICATION_MPD)
                                .setTag(null)
                                .build()
                        )
                    }
                    C.TYPE_SS -> {
                        customExoPlayer.mediaSource = SsMediaSource.Factory(
                            DefaultDataSourceFactory(context, Util.getUserAgent(context, "mytv"))
                        ).createMediaSource(Uri.parse(url))
                    }
                    C.TYPE_HLS -> {
                        // The HLS and progressive sources use a plain default HTTP data source
                        // factory.
                        customExoPlayer.mediaSource = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                            .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
                    }
                    C.TYPE_OTHER -> {
                        customExoPlayer.mediaSource = ProgressiveMediaSource.Factory(
                            DefaultHttpDataSource.Factory(),
                            DefaultExtractorsFactory()
                        ).createMediaSource(MediaItem.fromUri(Uri.parse(url)))
                    }
                }
                // The source built in the branch above, which is also stored in
                // PlayerUtils.mediaSource.
                val mediaSource = customExoPlayer.mediaSource!!
                PlayerUtils.mediaSource = mediaSource
                // With true, the new source plays from its start, not from the old position.
                exoPlayer.setMediaSource(mediaSource, true)
                exoPlayer.prepare()
                // Playback starts as soon as the prepared source has buffered enough.
                exoPlayer.playWhenReady = true
                Log.e("logexo", "EXOPLAYER ")
            }
            SelectPlayer.VLCPLAYER -> {
                // Each link gets a new Media object. Hardware decoding is enabled but not forced,
                // network caching is set to 150 ms, and clock jitter and synchronisation options
                // are set to 0.
                val media = Media(libVLC, Uri.parse(url))
                media.setHWDecoderEnabled(true, false)
                media.addOption(":network-caching=150")
                media.addOption(":clock-jitter=0")
                media.addOption(":clock-synchro=0")
                vlcPlayer.media = media
                // The local Media handle is released once it has been handed to the player, before
                // play().
                media.release()
                vlcPlayer.play()
                Log.e("logexo", "VLCPLAYER ")
            }
            else -> {
            }
        }
    }

    /**
     * Frees the back end recorded in currentPlayer rather than chosenPlayer, so it frees what was
     * actually built even if the stored choice changed meanwhile.
     */
    fun releasePlayer() {
        when (currentPlayer) {
            SelectPlayer.DEFAULTPLAYER -> {
                player.release()
            }
            SelectPlayer.EXOPLAYER -> {
                // ExoPlayer is paused and stopped before release. VLC releases its media player
                // before the LibVLC instance that created it.
                customExoPlayer.exoPlayer.playWhenReady = false
                customExoPlayer.exoPlayer.stop()
                customExoPlayer.exoPlayer.release()
            }
            SelectPlayer.VLCPLAYER -> {
                customVlcPlayer.mediaPlayer.release()
                customVlcPlayer.libVLC.release()
            }
            else -> {
            }
        }
        // NULL marks that nothing is built, so a repeat call does nothing and the next initPlayer
        // rebuilds.
        currentPlayer = SelectPlayer.NULL
    }

    /**
     * Wires the lists, colour buttons and player, and starts the check loop. setupCategoryList
     * runs before setupChannelList, and initPlayer runs before the loop and before any playUrl.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onviewCreated")
        // The adapters come from onCreate, which has already run its immediate launch.
        binding.tvCategoryList.adapter = categoryAdapter
        binding.tvChannelList.adapter = tvChannelAdapter
        binding.includeShortEpg.shortEpgList.adapter = shortEpgAdapter

        // The main menu adapter exists only after this emits data. The DPAD handlers read
        // mainMenuAdapter.count.
        generalViewModel.mainMenuItems.observe(viewLifecycleOwner) { resource ->
            resource.data?.let {
                mainMenuAdapter = MainMenuAdapter(requireContext(), it)
                binding.tvMainMenu.adapter = mainMenuAdapter
            }
        }

        // A menu item click navigates to the action id the item carries.
        binding.tvMainMenu.setOnItemClickListener { _, _, position, _ ->
            navigateTo(mainMenuAdapter.getItem(position).actionId)
        }
        binding.tvMainMenu.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            isMainMenuFocused = hasFocus
        }
        binding.tvMainMenu.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                mainMenuPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // The on-screen buttons call the same helpers as keys 1 to 4 and the colour keys in
        // onKeyEvent.
        binding.includeShortEpg.buttonRed.setOnClickListener { onEditKey() }
        binding.includeShortEpg.buttonGreen.setOnClickListener { showEpg() }
        binding.includeShortEpg.buttonYellow.setOnClickListener { onClickYellow() }
        binding.includeShortEpg.buttonBlue.setOnClickListener { toggleFavMode() }
        setupCategoryList()

        // Runs while the nav-graph model has not set isCategoryListSet. The id passed on is that
        // of the last genre with censored == 1 in the cached list, or "-1" when there is none or
        // the list is not loaded.
        if (!tvViewModel.isCategoryListSet) {
            var tvRecentGenreId: String = "-1"
            val genreJs = tvViewModel.genreList.value?.data as GenreJs?
            genreJs?.genres?.let { genres ->
                for (genre in genres) {
                    if (genre.censored == 1) tvRecentGenreId = genre.id
                }
            }
            // The recent channels are loaded on the IO dispatcher, away from the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                tvViewModel.loadRecentChannels(tvRecentGenreId)
            }
        }

        setupChannelList()

        initPlayer()

        // On a false connectivity value, initPlayer is called. It rebuilds only if the stored
        // player differs from currentPlayer.
        tvViewModel.isConnected.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected == false) {
                initPlayer()
            }
        }

        // This scope is separate from lifecycleScope so the loop can be cancelled on its own in
        // onDestroy; the view's pause cancels each resumed round.
        scopePlayerCheck = CoroutineScope(Job() + Dispatchers.Main)
        // Shared across loop rounds. The first check in which the player is playing resets it to
        // 0.
        var failCount = 0
        // Re-checks the chosen player every second and replays the channel when it stopped
        // (while the view is resumed)
        scopePlayerCheck.launch(Dispatchers.Main) { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Runs until isSetupTvFragment is cleared or repeatOnLifecycle cancels the round when
            // the view leaves RESUMED.
            while (isSetupTvFragment) {
                // Picks up a player choice changed elsewhere, and after onPause has released the
                // player it builds a new one.
                initPlayer()
                delay(1000L)
                try {
                    // Nothing is replayed until a channel has been clicked at least once, which is
                    // when playedChannel is set. Five failed checks in a row, about five seconds in
                    // which a stream may still buffer, reload the channel URL, which fetches a
                    // fresh link.
                    if (chosenPlayer == SelectPlayer.DEFAULTPLAYER && !player.isPlaying &&
                        this@TvFragment::playedChannel.isInitialized ||
                        chosenPlayer == SelectPlayer.EXOPLAYER && !playerExo.isPlaying &&
                        this@TvFragment::playedChannel.isInitialized ||
                        chosenPlayer == SelectPlayer.VLCPLAYER && !vlcPlayer.isPlaying &&
                        this@TvFragment::playedChannel.isInitialized
                    ) {
                        // Checks 1 to 4 do nothing. Check 5 reloads the link, and so does check 10
                        // if the player is still not playing.
                        failCount++
                        if (failCount % 5 == 0) lifecycleScope.launch {
                            loadChannelUrl(playedChannel.channelId!!)
                        }
                    } else {
                        failCount = 0
                    }
                } catch (e: Exception) {
                    // Any exception thrown by a check is logged, and the loop goes on to its next
                    // round.
                    Timber.e(e)
                }
            }
        } }

        val portalUrl = Json { isLenient = true }.decodeFromString<String>(
            SharedPrefs.getPreferences(userId().toString(), requireContext())
                .getString("portal_url", "")!!
        )
        // Observed with an empty observer, which keeps this LiveData active while the view lives.
        // Its values are not used here.
        tvViewModel.getAllChannels(portalUrl).observe(viewLifecycleOwner) { }

        // Started and cancelled at once, only so moveChannel can cancel channelPlayTimer before
        // the first real zap.
        channelPlayTimer = object : CountDownTimer(100, 50) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {}
        }.start()
        channelPlayTimer.cancel()

        // Same for the recently watched timer, which channelClickListener cancels on each click.
        recentlyWatchTimer = object : CountDownTimer(100, 50) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {}
        }.start()
        recentlyWatchTimer.cancel()

        // Same for the info bar timer, which moveChannel and hideInfoBar cancel.
        infoBarTimer = object : CountDownTimer(100, 50) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {}
        }.start()
        infoBarTimer.cancel()

        // Any touch on the screen shows the main menu. Returning true consumes every touch on this
        // layout.
        binding.tvFragmentLayout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.tvMainMenu.show()
            }
            true
        }
    }

    /**
     * Receives wrapped key events posted on the default EventBus while the fragment is registered.
     */
    @Subscribe
    @SuppressLint("CheckResult")
    fun onKeyEvent(event: KeyEventWrapper) {
        // A held key repeats with repeatCount above 0. A wrapper without a KeyEvent counts as a
        // first press.
        val isFirstPress = (event.keyEvent?.repeatCount ?: 0) == 0

        when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                // OK opens the channel list only on a first press and only when the list is fully
                // gone.
                if (!isFirstPress) return
                if (!binding.tvChannelList.isGone) return
                hideInfoBar()
                binding.tvChannelList.show()
                binding.tvChannelList.startAnimation(animations.slideUp)
                binding.tvChannelList.requestFocus()
            }

            // Menu toggles the main menu drawer.
            KeyEvent.KEYCODE_MENU -> {
                if (binding.tvMainMenu.isVisible) {
                    binding.tvMainMenu.hide()
                } else {
                    binding.tvMainMenu.show()
                }
            }

            // Red acts only on a first press. Green, yellow and blue also act on every repeat of a
            // held key.
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_PROG_RED -> {
                if (isFirstPress) onEditKey()
            }

            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PROG_GREEN -> {
                showEpg()
            }

            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_PROG_YELLOW -> {
                onClickYellow()
            }

            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_PROG_BLUE -> {
                toggleFavMode()
            }

            KeyEvent.KEYCODE_DPAD_UP -> {
                // Use channel up/down only when the drawers are closed
                if (binding.tvChannelList.isGone && binding.tvMainMenu.isGone) {
                    // With no drawer open, DPAD up zaps to the next channel.
                    moveChannel(1)
                    return
                }
                // At the top row of a focused list, up jumps to the last row. For example, row 0
                // of 20 channels goes to row 19.
                if (currentChannelPosition == 0 && isChannelListFocused) {
                    scrollToSelection(lifecycleScope, binding.tvChannelList, tvChannelAdapter.count - 1)
                }
                if (categoryPosition == 0 && isCategoryFocused) {
                    scrollToSelection(lifecycleScope, binding.tvCategoryList, categoryAdapter.count - 1)
                }
                if (mainMenuPosition == 0 && isMainMenuFocused) {
                    scrollToSelection(lifecycleScope, binding.tvMainMenu, mainMenuAdapter.count - 1)
                }
            }

            // With no drawer open, DPAD down zaps to the previous channel.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (binding.tvChannelList.isGone && binding.tvMainMenu.isGone) {
                    moveChannel(-1)
                    return
                }
                // At the bottom row of a focused list, down jumps back to row 0.
                if (categoryPosition == categoryAdapter.count - 1 && isCategoryFocused) {
                    scrollToSelection(lifecycleScope, binding.tvCategoryList, 0)
                }
                if (currentChannelPosition == tvChannelAdapter.count - 1 && isChannelListFocused) {
                    scrollToSelection(lifecycleScope, binding.tvChannelList, 0)
                }
                if (mainMenuPosition == mainMenuAdapter.count - 1 && isMainMenuFocused) {
                    scrollToSelection(lifecycleScope, binding.tvMainMenu, 0)
                }
            }

            // Acts on a first press outside the main menu. If the channel list is open, it opens
            // the category and menu drawers at the stored normal-mode category. Otherwise it opens
            // the channel list at the playing row.
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (isFirstPress && !isMainMenuFocused) {
                    if (binding.tvChannelList.isVisible) {
                        binding.tvCategoryList.setSelection(
                            Json { isLenient = true }.decodeFromString<Int>(
                                SharedPrefs.getPreferences(userId().toString(), requireContext())
                                    .getString("last_tv_category_position", "")!!
                            )
                        )
                        binding.tvCategoryList.show()
                        binding.tvMainMenu.show()
                        return
                    }
                    hideInfoBar()
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.tvChannelList.setSelection(channelIndex)
                    }
                    binding.tvChannelList.show()
                    binding.tvChannelList.startAnimation(animations.slideUp)
                    binding.tvChannelList.requestFocus()
                }
            }

            // From the main menu, right opens the category and channel lists and moves focus to
            // the category list.
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (isMainMenuFocused) {
                    binding.tvCategoryList.requestFocus()
                    binding.tvCategoryList.show()
                    binding.tvChannelList.show()
                    return
                }
                // From the category list, the channel list is selected at the playing row only if
                // the list holds the played channel's genre. That is judged by its first item and
                // skipped for the favourites category title. In every other case row 0 is
                // selected.
                if (isCategoryFocused) {
                    var isPlayedCategory = false
                    if (categoryAdapter.items.getOrNull(selectedCategoryPosition)?.title !=
                        getString(R.string.favorite_tv_category_name)
                    ) {
                        if (tvChannelAdapter.count > 0 && this::playedChannel.isInitialized) {
                            isPlayedCategory = playedChannel.tvGenreId == tvChannelAdapter.getItem(0).tvGenreId
                        }
                    }
                    if (isPlayedCategory) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.tvChannelList.setSelection(channelIndex)
                        }
                        return
                    }
                    lifecycleScope.launch(Dispatchers.Main) {
                        binding.tvChannelList.setSelection(0)
                    }
                }
            }
        }
    }

    /**
     * Opens the EPG screen for the channel at currentChannelPosition, passed as a Parcelable.
     */
    fun showEpg() {
        val bundle = Bundle()
        bundle.putParcelable("epgChannel", tvChannelAdapter.getItem(currentChannelPosition) as Parcelable)
        navigateTo(R.id.action_tvFragment_to_epgFragment, bundle)
    }

    /**
     * Inflates and binds the layout and registers for key events. It also creates the EPG handler
     * on the thread that runs onCreateView, and publishes this instance in currentInstance.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tv, container, false)
        binding = DataBindingUtil.bind(view)!!
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A no-op runnable makes the first removeCallbacks call valid before any EPG load has been
        // posted.
        handlerShortEpg = Handler()
        runnableShortEpg = Runnable { }
        binding.tvFragmentLayout.height
        // Every new view replaces the static reference with the latest instance.
        currentInstance = this
        return view
    }

    fun hideInfoBar() {
        binding.includeInfobar.infoBar.hide()
        infoBarTimer.cancel()
    }

    /**
     * Each of these nested classes holds only the fragment it is built with.
     */
    class TvChannelClickListener(val fragment: TvFragment)
    class FavTvCategoryClickListener(val fragment: TvFragment)
    class ChannelHandler(@JvmField val outer: TvFragment)
    class ChannelCallback(@JvmField val outer: TvFragment)

    /**
     * currentInstance is lateinit, so reading it before any onCreateView has run throws.
     */
    companion object {
        lateinit var currentInstance: TvFragment
    }
}
