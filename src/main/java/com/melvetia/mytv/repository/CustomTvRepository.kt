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
    fun channels(portalUid: Long, recent: Boolean, favCategoryId: Long? = null): List<ChannelItem> = db.query(
        "SELECT * FROM fav_channel WHERE portalUid = ? AND isRecentlyWatch = ? AND (? IS NULL OR favCategoryId = ?)" +
            " ORDER BY localId " + if (recent) "DESC" else "ASC", arrayOf(portalUid, recent, favCategoryId, favCategoryId)
    ).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.channel() else null }.toList() }

    fun loadFav(playlistId: Long) = channels(playlistId, false)

    private fun Cursor.channel() = ChannelItem(
        text("channelId"), text("name"), text("number"), text("url"), text("tvGenreId"), text("censored"),
        text("type"), long("localId"), long("portalUid"), long("favCategoryId"), long("isRecentlyWatch") == 1L
    )

    private fun Cursor.text(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(column: String) = getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
}
