/*
 * Exercises AppDatabase's DAO callables, insertion and update adapters and shared prepared
 * statements, then checks the outcome by reading tables with raw SQL. Every DAO call goes through
 * run, which executes it in a Room transaction and blocks until it ends; rows and sql bypass Room
 * entirely. JUnit makes a new instance per test method, so each test starts from its own database,
 * closed afterwards. Row ids therefore count from 1 in each test.
 */
package app.db

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import org.robolectric.RuntimeEnvironment
import app.db.dao.*
import app.db.entity.Stalker
import app.db.entity.series.SeriesHistoryRow
import app.db.entity.tv.TvGenre
import app.db.entity.vod.VodWatchHistoryEntity
import com.melvetia.mytv.api.model.channel.ChannelItem
import com.melvetia.mytv.api.model.genre.GenreItem
import com.melvetia.mytv.api.model.movie.MovieItem
import com.melvetia.mytv.api.model.moviecategory.MovieCategoryItem
import com.melvetia.mytv.api.model.series.SeriesItem
import com.melvetia.mytv.api.model.seriescategory.SeriesCategoryItem
import com.melvetia.mytv.db.entity.Portal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val db = AppDatabase.create(RuntimeEnvironment.getApplication(), null)

    @After
    fun close() = db.close()

    /**
     * inTransaction is true, so each callable runs in its own transaction. The cast is unchecked,
     * so a wrong T fails only where the result is used.
     */
    private fun <T> run(callable: Callable<*>): T = runBlocking {
        @Suppress("UNCHECKED_CAST")
        CoroutinesRoom.execute(db, true, callable) as T
    }

    /**
     * Every column is read with getString, so integers come back as text (1 as "1") and NULL as
     * null. The sequence ends at the first moveToNext that returns false, and use closes the
     * cursor.
     */
    private fun rows(sql: String, vararg args: Any?): List<List<String?>> =
        db.openHelper.writableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
        }

    /**
     * Raw SQL, for setup and changes that no DAO call here makes.
     */
    private fun sql(sql: String) = db.openHelper.writableDatabase.execSQL(sql)

    @Test
    fun channelsInsertDeleteAndRecentCleanup() {
        val dao = db.channelDao
        // Row ids come out 1, 2 and 3 for channels 7, 9 and 3; the id assertion and the delete
        // below rely on this.
        val id = run<Long>(ChannelInsertCallable(dao, ChannelItem("7", "News", playlistId = 1, isRecentlyWatch = true)))
        run<Long>(ChannelInsertCallable(dao, ChannelItem("9", "News", playlistId = 1, isRecentlyWatch = true)))
        run<Long>(ChannelInsertCallable(dao, ChannelItem("3", "News", playlistId = 2, isRecentlyWatch = true)))
        assertEquals(1L, id)
        run<Int>(SharedStatementCallable(db, dao.recentCleanupStatement, 1))
        // portal 1 keeps only the highest channelId of "News"; portal 2's row stays
        assertEquals(listOf(listOf("1", "9"), listOf("2", "3")),
            rows("SELECT portalUid, channelId FROM fav_channel ORDER BY portalUid"))
        // Deletes by local row id, not by channelId: 3 is the row of channel "3" on portal 2, so
        // only channel 9 is left.
        run<Any>(ChannelDeleteByIdCallable(dao, 3))
        assertEquals(listOf(listOf("9")), rows("SELECT channelId FROM fav_channel"))
    }

    @Test
    fun genresInsertQueryClearAndDelete() {
        // Both genres have null ids, so they get 1 and 2; the portal 2 genre inserted next gets 3.
        val ids = run<List<Long>>(TvGenreInsertAllCallable(db.tvGenreDao, listOf(
            TvGenre(null, 1, null, null, "Sport", true, 0, 2), TvGenre(null, 1, "k", "w", "Kids", false, 1, 3))))
        assertEquals(listOf(1L, 2L), ids)
        assertEquals(3L, run<Long>(TvGenreInsertCallable(db.tvGenreDao, TvGenre(null, 2, null, null, null, false, 0, 0))))
        // activeSub is set to 2, not 1, so the check below shows that any nonzero value reads back
        // as true.
        sql("UPDATE tv_genre SET activeSub = 2 WHERE tvGenreId = 2")
        // categoriesQuery(1) returns only portal 1's genres, here in id order 1, 2.
        val genres = run<List<GenreItem>>(GenreQueryCallable(db.genreDao, db.genreDao.categoriesQuery(1)))
        assertEquals(listOf(1L, 2L), genres.map { it.categoryId })
        assertNull(genres[0].alias)
        assertNull(genres[0].workerId)
        assertEquals("w", genres[1].workerId)
        assertEquals(true, genres[1].activeSub)
        assertEquals(1, genres[1].censored)
        // NULL title and alias of portal 2's genre come back as "" title (non-null) and null alias
        val other = run<List<GenreItem>>(GenreQueryCallable(db.genreDao, db.genreDao.categoriesQuery(2)))
        assertEquals("", other.single().title)

        // deleteStatement bound with 1 removes the genre whose tvGenreId is 1. clearStatement
        // bound with 1 then removes the rest of portal 1, leaving only portal 2's genre 3.
        run<Int>(SharedStatementCallable(db, db.tvGenreDao.deleteStatement, 1))
        assertEquals(listOf(listOf("2"), listOf("3")), rows("SELECT tvGenreId FROM tv_genre ORDER BY tvGenreId"))
        run<Int>(SharedStatementCallable(db, db.tvGenreDao.clearStatement, 1))
        assertEquals(listOf(listOf("3")), rows("SELECT tvGenreId FROM tv_genre"))

        sql("INSERT INTO tv_channel_position (portalUid, genreId, position) VALUES (1, '5', 1), (1, '6', 2)")
        // The genre id is bound as the text "5", matching the text values inserted above, so only
        // that row goes.
        run<Int>(SharedStatementCallable(db, db.tvGenreDao.positionDeleteStatement, "5"))
        assertEquals(listOf(listOf("6")), rows("SELECT genreId FROM tv_channel_position"))
    }

    @Test
    fun moviesAndMovieCategories() {
        val dao = db.movieDao
        val first = run<Long>(MovieInsertCallable(dao, MovieItem("10", "Up", playlistId = 1, isRecentlyWatch = true)))
        run<Long>(MovieInsertCallable(dao, MovieItem("11", "Up", playlistId = 1, isRecentlyWatch = true)))
        run<Long>(MovieInsertCallable(dao, MovieItem("12", "Fav", playlistId = 1)))
        run<Long>(MovieInsertCallable(dao, MovieItem("13", "Other", playlistId = 2, isRecentlyWatch = true)))
        // The update adapter finds the row by localId first and rewrites it with favCategoryId 5.
        dao.updateAdapter.let { run<Int>(Callable { it.handle(MovieItem("10", "Up", playlistId = 1, localId = first, favCategoryId = 5, isRecentlyWatch = true)) }) }
        assertEquals(listOf(listOf("5")), rows("SELECT favCategoryId FROM fav_movies WHERE localId = ?", first))
        // Cleanup of portal 1 drops movie 10 and keeps 11, the other recent "Up", although 10 now
        // has a favourite category. Movie 12 is not recent and 13 belongs to portal 2, so both
        // stay.
        run<Int>(SharedStatementCallable(db, dao.cleanupStatement, 1))
        assertEquals(listOf("11", "12", "13"), rows("SELECT movieId FROM fav_movies ORDER BY movieId").map { it[0] })
        // Deleting portal 1's recent movies now takes 11 and leaves portal 2's recent movie 13.
        run<Int>(SharedStatementCallable(db, dao.deleteRecentStatement, 1))
        assertEquals(listOf("12", "13"), rows("SELECT movieId FROM fav_movies ORDER BY movieId").map { it[0] })
        // Bound with 2, the clear statement removes 13, the only row of portal 2.
        run<Int>(SharedStatementCallable(db, dao.clearStatement, 2))
        assertEquals(listOf("12"), rows("SELECT movieId FROM fav_movies").map { it[0] })

        val categories = db.movieCategoryDao
        val a = run<Long>(MovieCategoryInsertCallable(categories, MovieCategoryItem("1", "Drama", playlistId = 1)))
        val b = run<Long>(MovieCategoryInsertCallable(categories, MovieCategoryItem("2", "Comedy", playlistId = 1)))
        run<Long>(MovieCategoryInsertCallable(categories, MovieCategoryItem("3", "War", playlistId = 1)))
        // The item has only localId set and its other fields at their defaults, yet row a is still
        // deleted, so deletion by entity matches on localId.
        run<Any>(MovieCategoryDeleteCallable(categories, MovieCategoryItem(localId = a)))
        run<Any>(MovieCategoryDeleteByIdCallable(categories, b))
        assertEquals(listOf(listOf("War")), rows("SELECT title FROM movie_category"))
    }

    @Test
    fun seriesCategoriesHistoryAndWatchHistory() {
        val dao = db.seriesDao
        val id = run<Long>(SeriesInsertCallable(dao, SeriesItem("4", "Lost", playlistId = 1)))
        // Each flag or position update takes the value first and the localId second.
        run<Any>(SeriesFavUpdateCallable(dao, 1, id))
        run<Any>(SeriesWatchUpdateCallable(dao, 1, id))
        run<Any>(WatchPositionUpdateCallable(dao, 3600, id))
        assertEquals(listOf(listOf("1", "1", "3600")), rows("SELECT isFavorite, isRecentlyWatch, position FROM fav_series"))
        // Delete returns the number of rows removed: 1, then 0 once the row is gone.
        assertEquals(1, run<Int>(SeriesDeleteCallable(dao, SeriesItem(localId = id))))
        assertEquals(0, run<Int>(SeriesDeleteCallable(dao, SeriesItem(localId = id))))

        val categories = db.seriesCategoryDao
        run<Long>(Callable { categories.insertionAdapter.insertAndReturnId(SeriesCategoryItem(5L, 1L, "a", "w", "Drama", null)) })
        // a second insert of the same category is ignored: the first title stays
        assertEquals(-1L, run<Long>(Callable { categories.insertionAdapter.insertAndReturnId(SeriesCategoryItem(5L, 1L, null, null, "X", 1)) }))
        // The same first value 5 under second value 2 is accepted, so the conflict that ignored
        // the insert above is not on 5 alone.
        run<Long>(Callable { categories.insertionAdapter.insertAndReturnId(SeriesCategoryItem(5L, 2L, null, null, "Other", 1)) })
        val read = run<List<SeriesCategoryItem>>(SeriesCategoryQueryCallable(categories, categories.categoriesQuery(1)))
        // categoriesQuery(1) returns only the item whose second value is 1. It equals the first
        // insert field by field, including the null last field.
        assertEquals(listOf(SeriesCategoryItem(5L, 1L, "a", "w", "Drama", null)), read)

        val history = db.seriesHistoryDao
        run<Long>(Callable { history.insertionAdapter.insertAndReturnId(SeriesHistoryRow(null, 1, 4, 2, 9, 0, 0)) })
        run<Long>(Callable { history.insertionAdapter.insertAndReturnId(SeriesHistoryRow(null, 2, 5, 1, 1, 0, 0)) })
        // acquire reserves one argument slot, and bindLong(1, 1) binds the value 1 to that first,
        // 1-based, placeholder.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM series_history WHERE portalUid = ?", 1).apply { bindLong(1, 1) }
        val back = run<List<SeriesHistoryRow>>(SeriesHistoryQueryCallable(history, query))
        assertEquals(listOf(9), back.map { it.episodeId })
        // Bound with 1, the delete statement removes portal 1's history and keeps portal 2's row.
        run<Int>(SharedStatementCallable(db, history.deleteStatement, 1))
        assertEquals(listOf(listOf("2")), rows("SELECT portalUid FROM series_history"))

        val vod = db.vodWatchHistoryDao
        val uid = run<Long>(Callable { vod.insertionAdapter.insertAndReturnId(VodWatchHistoryEntity(null, 1, 77, 10, 100)) })
        run<Long>(Callable { vod.insertionAdapter.insertAndReturnId(VodWatchHistoryEntity(null, 1, 78, 20, 200)) })
        // OR REPLACE: the same uid again replaces the row instead of failing
        run<Long>(Callable { vod.insertionAdapter.insertAndReturnId(VodWatchHistoryEntity(uid, 1, 77, 60, 100)) })
        // The replaced row keeps uid 1, so ordering by uid still puts vodId 77, now at position
        // 60, first.
        assertEquals(listOf(listOf("77", "60"), listOf("78", "20")), rows("SELECT vodId, position FROM vod_watch_history ORDER BY uid"))
        // Deletion by uid goes through watchHistoryDao but acts on vod_watch_history.
        run<Any>(WatchHistoryDeleteByIdCallable(db.watchHistoryDao, uid))
        assertEquals(listOf(listOf("78", "20")), rows("SELECT vodId, position FROM vod_watch_history"))
    }

    @Test
    fun portalsAndStalker() {
        val dao = db.portalDao
        // Portal 1 is the first row, so its uid is 1, which the later assertion checks.
        val one = run<Long>(Callable { dao.portalInsertAdapter.insertAndReturnId(Portal(null, "Portal 1", "http://a", "", "", true, true)) })
        val two = run<Long>(Callable { dao.portalInsertAdapter.insertAndReturnId(Portal(null, "Portal 2", "http://b", "", "", false, true)) })
        run<Int>(Callable { dao.portalUpdateAdapter.handle(Portal(two, "Renamed", "http://b", "", "", false, true)) })
        // The activation adapter leaves the name "Renamed" in place despite the null fields, so it
        // writes only some columns. Together with deactivateStatement bound to two, it leaves
        // portal two active and portal 1 inactive.
        run<Int>(Callable { dao.portalActivateUpdateAdapter.handle(Portal(two, null, null, null, null, false, false)) })
        run<Int>(SharedStatementCallable(db, dao.deactivateStatement, two))
        assertEquals(listOf(listOf("Portal 1", "0"), listOf("Renamed", "1")),
            rows("SELECT name, is_active FROM portal ORDER BY uid"))
        assertEquals(1L, one)

        // fake_Stalker is seeded with raw SQL; the update adapter then matches rows on uid.
        sql("INSERT INTO fake_Stalker (uid, mac, isConnect) VALUES (1, 'old', 0), (2, 'x', 0)")
        assertEquals(1, run<Int>(Callable { dao.stalkerUpdateAdapter.handle(Stalker(1, "00:1A:79:00:00:01", true)) }))
        // A null uid matches no row, so nothing changes and 0 is returned. Row 2 keeps its values,
        // and booleans read back as 1 and 0.
        assertEquals(0, run<Int>(Callable { dao.stalkerUpdateAdapter.handle(Stalker(null, "none", true)) }))
        assertEquals(listOf(listOf("1", "00:1A:79:00:00:01", "1"), listOf("2", "x", "0")),
            rows("SELECT uid, mac, isConnect FROM fake_Stalker ORDER BY uid"))
    }
}
