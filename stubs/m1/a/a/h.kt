// Stand-in for RxDownload4's merged HttpUtil/FileUtil functions.
@file:JvmName("h")

package m1.a.a

import java.io.File
import n1.m1_2

/** Response.contentLength() */
fun b(response: m1_2) = response.a["Content-Length"]?.toLongOrNull() ?: -1L

/** Response.sliceCount(rangeSize) */
fun j(response: m1_2, rangeSize: Long): Long {
    val totalSize = b(response)
    return totalSize / rangeSize + if (totalSize % rangeSize == 0L) 0 else 1
}

/** File.shadow() */
fun i(file: File) = File(file.canonicalPath + ".download")

/** File.tmp() */
fun l(file: File) = File(file.canonicalPath + ".tmp")
