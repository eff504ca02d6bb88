// Stand-ins for RxDownload4's RangeDownloader (s, its download q), RangeTmpFile (w), FileHeader (u), FileContent (t).
package p1.a.c.c

import java.io.File
import retrofit2.Response

class s {
    @JvmField var d: File? = null
    @JvmField var e: w? = null
}

class q(@JvmField val h_2: s, @JvmField val i: Response<*>, @JvmField val j: p1.a.c.h.d)

class u {
    @JvmField var a = 0L
    @JvmField var b = 0L
}

class t {
    /** write(sink, totalSize, totalSegments, segmentSize): one record (index, start, current, end) per segment */
    fun b(sink: okio.BufferedSink, totalSize: Long, totalSegments: Long, segmentSize: Long) {
        for (index in 0 until totalSegments) {
            val start = index * segmentSize
            val end = if (index == totalSegments - 1) totalSize - 1 else start + segmentSize - 1
            sink.writeLong(index).writeLong(start).writeLong(start).writeLong(end)
        }
    }
}

class w(@JvmField val c: File) {
    @JvmField val a = u()
    @JvmField val b = t()
}
