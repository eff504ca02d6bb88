package com.melvetia.mytv.player

import kotlinx.serialization.Serializable

/** The player chosen in the select_player setting. */
@Serializable
enum class SelectPlayer { NULL, DEFAULTPLAYER, EXOPLAYER, VLCPLAYER }
