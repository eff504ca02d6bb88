package com.melvetia.mytv.data

/** The outcome of one step of loading the portal. */
sealed class Resource<out T>(val data: T?) {
    class Success<T>(data: T?) : Resource<T>(data)

    companion object {
        fun <T> success(data: T?): Resource<T> = Success(data)
    }
}
