// Stand-in for the obfuscated name of okio.RealBufferedSink: hands on to okio's buffered sink.
package k1

import okio.BufferedSink

class w(sink: BufferedSink) : j, BufferedSink by sink {
    /** write(ByteString) */
    fun F(byteString: m) = write(byteString.a)

    /** writeLong */
    fun d(v: Long) = writeLong(v)
}
