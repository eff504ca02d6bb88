/*
 * Checks four dispatch classes that choose their action from an integer index: DownloadTaskAction,
 * TaskStatusRunnable, PolymorphicDescriptorBuilder and TvChannelRunnable. Each test builds the
 * objects a branch works on, runs it, then checks effects on files, preferences, notifications,
 * serial descriptors or coroutine continuations. manager() pairs a Task with the
 * preferences-backed storage and a new pool, and the status helper reads the three objects a
 * manager exposes.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import i1.b.n.o1_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import okhttp3.Headers
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import p1.a.c.c.q
import p1.a.c.c.s
import p1.a.c.d.h0
import p1.a.c.d.c as Pool
import p1.a.c.g.a as MemoryStorage
import p1.a.c.g.c as Storage
import p1.a.c.h.a as Task

@RunWith(RobolectricTestRunner::class)
class LibraryLambdasTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val storage = Storage(app)

    /**
     * Empty class used only as the polymorphic base in the descriptor test.
     */
    class Base

    private fun manager(task: Task = Task("http://host/movie.mp4")) = h0(task, storage, Pool())
    private fun statuses(m: h0) = listOf(m.a(), m.b(), m.c()).map { it.status }

    @Test
    fun deleteRemovesTaskFilesRecordsAndNotification() {
        val dir = tmp.newFolder()
        val files = listOf("", ".download", ".tmp").map { File(dir, "movie.mp4$it").apply { writeText("x") } }
        val m = manager()
        val key = m.h_2.hashCode().toString()
        MemoryStorage.a_3[m.h_2] = Task("http://host/movie.mp4", "movie.mp4", dir.path)
        storage.a().edit().putString(key, "movie.mp4\n${dir.path}").commit()
        (m.l as Pool).a(m)
        listOf(m.a(), m.b(), m.c()).forEach { it.f() }
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(m.h_2.hashCode(), Notification())
        assertEquals(1, shadowOf(notifications).size())

        DownloadTaskAction(3, m).invoke()

        assertTrue((m.l as Pool).a.isEmpty())
        assertFalse(m.running)
        assertTrue(files.none { it.exists() })
        assertFalse(m.h_2 in MemoryStorage.a_3)
        assertFalse(storage.a().contains(key))
        assertEquals(listOf(null, null, null), statuses(m))
        assertEquals(0, shadowOf(notifications).size())
    }

    @Test
    fun startAndStopKeepFilesAndOtherStates() {
        // Index 4 adds the manager to the pool and marks it running, index 5 removes it and keeps
        // the file. Index 1 runs its lambda once, and index 0 clears l on the object it holds.
        val file = tmp.newFile()
        val m = manager(Task("http://host/a", file.name, file.parent))
        val pool = m.l as Pool
        DownloadTaskAction(4, m).invoke()
        assertTrue(m in pool.a && m.running)
        DownloadTaskAction(5, m).invoke()
        assertTrue(pool.a.isEmpty() && !m.running && file.exists())

        var runs = 0
        DownloadTaskAction(1, { ++runs }).invoke()
        assertEquals(1, runs)
        val liveData = c1.p.i().apply { l = Any() }
        DownloadTaskAction(0, liveData).invoke()
        assertNull(liveData.l)
        assertThrows(NullPointerException::class.java) { DownloadTaskAction(6, m).invoke() }
    }

    @Test
    fun writesRangeTmpFileAndClosesSinkOnError() {
        val tmpFile = File(tmp.root, "movie.mp4.tmp")
        val download = s().apply { d = tmpFile }
        DownloadTaskAction(2, q(download, Response.success(null, Headers.of("Content-Length", "10")), p1.a.c.h.d(4))).invoke()

        val header = "a1b2c3d4e5f6".chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val expected = ByteBuffer.allocate(6 + 14 * 8).put(header)
        longArrayOf(10, 3, 0, 0, 0, 3, 1, 4, 4, 7, 2, 8, 8, 9).forEach { expected.putLong(it) }
        assertArrayEquals(expected.array(), tmpFile.readBytes())
        assertSame(tmpFile, download.e!!.c)
        assertEquals(10L to 3L, download.e!!.a.let { it.a to it.b })

        // 1000 segment records overflow the sink's buffer: writing them to /dev/full fails inside the content writer
        val full = s().apply { d = File("/dev/full") }
        val error = assertThrows(IOException::class.java) {
            DownloadTaskAction(2, q(full, Response.success(null, Headers.of("Content-Length", "1000")), p1.a.c.h.d(1))).invoke()
        }
        // closing flushes the rest, fails again, and that failure is attached to the rethrown error
        assertEquals(1, error.suppressed.size)
    }

    @Test
    fun statusRunnablesReachTheirHandler() {
        for (index in 0..5) {
            val m = manager()
            TaskStatusRunnable(index, m).run()
            val status = if (index % 2 == 0) "completed" else "paused"
            assertEquals(List(3) { if (it == index / 2) status else null }, statuses(m))
        }
        assertThrows(NullPointerException::class.java) { TaskStatusRunnable(6, manager()).run() }
    }

    @Test
    fun buildsPolymorphicAndTripleDescriptors() {
        val polymorphic = buildClassSerialDescriptor("P") {
            PolymorphicDescriptorBuilder(0, PolymorphicSerializer(Base::class)).invoke(this)
        }
        assertEquals(listOf("type", "value"), polymorphic.elementNames.toList())
        assertSame(String.serializer().descriptor, polymorphic.getElementDescriptor(0))
        val value = polymorphic.getElementDescriptor(1)
        assertEquals("kotlinx.serialization.Polymorphic<Base>" to SerialKind.CONTEXTUAL, value.serialName to value.kind)

        val serializers = listOf(Int.serializer(), String.serializer(), Long.serializer())
        val triple = buildClassSerialDescriptor("T") {
            PolymorphicDescriptorBuilder(1, o1_2(serializers[0], serializers[1], serializers[2])).invoke(this)
        }
        assertEquals(listOf("first", "second", "third"), triple.elementNames.toList())
        assertEquals(serializers.map { it.descriptor }, (0..2).map(triple::getElementDescriptor))
        assertThrows(NullPointerException::class.java) { PolymorphicDescriptorBuilder(2, null).invoke(null) }
    }

    @Test
    fun tvChannelRunnableResumesContinuations() {
        val resumed = kotlinx.coroutines.runBlocking {
            kotlinx.coroutines.suspendCancellableCoroutine<Any> { c ->
                TvChannelRunnable(2, kotlinx.coroutines.Dispatchers.Unconfined, c).run()
            }
        }
        assertSame(Unit, resumed)
        val failure = runCatching {
            kotlinx.coroutines.runBlocking {
                kotlin.coroutines.suspendCoroutine<Unit> { c -> TvChannelRunnable(3, c, IOException("gone")).run() }
            }
        }.exceptionOrNull()
        assertEquals("gone", failure?.message)
        assertThrows(NullPointerException::class.java) { TvChannelRunnable(4, null, null).run() }
    }
}
