package com.melvetia.mytv.utility.config

import kotlinx.serialization.Serializable

/** The players offered for live TV, VOD and series. */
@Serializable
data class AppConfig(val tvPlayer: PlayerConfig, val vodPlayer: PlayerConfig, val seriesPlayer: PlayerConfig)

@Serializable
data class PlayerConfig(val id: Int, val name: String)
