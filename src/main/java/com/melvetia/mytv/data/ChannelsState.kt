package com.melvetia.mytv.data

/** The state of a portal request: its type, a message for the user and the data. */
class ChannelsState<T>(@JvmField val type: Type, @JvmField val message: String?, @JvmField val data: T?) {
    enum class Type { SUCCESS, ERROR, LOADING }

    override fun toString() = "ChannelsState($type, $message, $data)"

    companion object {
        fun <T> success(data: T?) = ChannelsState(Type.SUCCESS, null, data)
        fun <T> error(message: String?) = ChannelsState<T>(Type.ERROR, message, null)
        fun <T> loading() = ChannelsState<T>(Type.LOADING, null, null)
    }
}
