// Stand-in for RxDownload4's merged HttpUtil/FileUtil functions.
@file:JvmName("h")

package m1.a.a

import java.io.File
import retrofit2.Response

/** Response.contentLength() */
fun b(response: Response<*>) = response.headers()["Content-Length"]?.toLongOrNull() ?: -1L

/** Response.sliceCount(rangeSize) */
fun j(response: Response<*>, rangeSize: Long): Long {
    val totalSize = b(response)
    return totalSize / rangeSize + if (totalSize % rangeSize == 0L) 0 else 1
}

/** File.shadow() */
fun i(file: File) = File(file.canonicalPath + ".download")

/** File.tmp() */
fun l(file: File) = File(file.canonicalPath + ".tmp")
