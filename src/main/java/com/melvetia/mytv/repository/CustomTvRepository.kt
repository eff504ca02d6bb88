package com.melvetia.mytv.repository

import android.database.Cursor
import androidx.room.CoroutinesRoom
import app.db.AppDatabase
import app.db.dao.ChannelInsertCallable
import com.melvetia.mytv.api.model.channel.ChannelItem

/** The app's own TV data: favourite categories and channels, and the recently watched channels. */
class CustomTvRepository(val db: AppDatabase, val recentTitle: String) {
    val channelDao = db.channelDao
    val historyDao = db.channelDao
    val genreDao = db.genreDao
    val databaseHandler = DatabaseHandler(db)
}

class DatabaseHandler(private val db: AppDatabase) {
    suspend fun insertChannel(channel: ChannelItem) =
        CoroutinesRoom.execute(db, true, ChannelInsertCallable(db.channelDao, channel)) as Long

    /** Rows of fav_channel of a portal: the recently watched ones (newest first) or the favourites. */
    fun channels(portalUid: Long, recent: Boolean, favCategoryId: Long? = null): List<ChannelItem> = db.rows(
        "SELECT * FROM fav_channel WHERE portalUid = ? AND isRecentlyWatch = ? AND (? IS NULL OR favCategoryId = ?)" +
            " ORDER BY localId " + if (recent) "DESC" else "ASC", arrayOf(portalUid, recent, favCategoryId, favCategoryId)
    ) { channel() }

    fun loadFav(playlistId: Long) = channels(playlistId, false)

    private fun Cursor.channel() = ChannelItem(
        text("channelId"), text("name"), text("number"), text("url"), text("tvGenreId"), text("censored"),
        text("type"), long("localId"), long("portalUid"), long("favCategoryId"), long("isRecentlyWatch") == 1L
    )
}

/** The rows that a query answers, each read by [row]; the app's own tables are read this way. */
internal fun <T> AppDatabase.rows(sql: String, args: Array<Any?>, row: Cursor.() -> T) = query(sql, args).use { c ->
    generateSequence { if (c.moveToNext()) c.row() else null }.toList()
}

internal fun Cursor.text(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
internal fun Cursor.long(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
