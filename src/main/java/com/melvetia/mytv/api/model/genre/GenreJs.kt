package com.melvetia.mytv.api.model.genre

/** The portal's TV genres. */
data class GenreJs(val genres: List<GenreItem>?)
