/*
 * Reads a portal's favourite VOD categories and favourite movies with direct SQL and maps the
 * columns by name. It deletes a favourite by localId through a shared statement that Room's
 * coroutine executor runs.
 */
package com.melvetia.mytv.repository

import androidx.room.CoroutinesRoom
import app.db.AppDatabase
import app.db.dao.SharedStatementCallable
import androidx.room.SharedSQLiteStatement
import com.melvetia.mytv.api.model.movie.MovieItem
import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem

/** The favourite movies (fav_movies) and favourite VOD categories (movie_category) of a portal. */
class CustomVodRepository(val db: AppDatabase) {
    val historyDao = db.movieDao
    val favoriteDao = db.movieDao
    /**
     * The delete is compiled once and reused by each deleteFavorite call.
     */
    private val deleteStatement = object : SharedSQLiteStatement(db) {
        override fun createQuery() = "DELETE FROM fav_movies WHERE localId = ?"
    }

    fun categories(portalUid: Long) = db.rows("SELECT * FROM movie_category WHERE portalUid = ? ORDER BY localId", arrayOf(portalUid)) {
        // A null censored column becomes 0.
        MovieCategoryItem(text("categoryId"), text("title"), text("alias"), long("censored")?.toInt() ?: 0, long("localId"), long("portalUid"))
    }

    /**
     * Only non-history rows are read (isRecentlyWatch = 0). favCategoryId is compared with '=',
     * and in SQL that matches no row for null, so a null id gives an empty list.
     */
    fun favorites(portalUid: Long, favCategoryId: Long?) = db.rows(
        "SELECT * FROM fav_movies WHERE portalUid = ? AND isRecentlyWatch = 0 AND favCategoryId = ? ORDER BY localId",
        arrayOf(portalUid, favCategoryId)
    ) { MovieItem(text("movieId"), text("name"), text("url"), text("categoryId"), long("localId"), long("portalUid"), long("favCategoryId")) }

    /**
     * The true argument runs the delete inside a transaction.
     */
    suspend fun deleteFavorite(localId: Long) = CoroutinesRoom.execute(db, true, SharedStatementCallable(db, deleteStatement, localId))
}
