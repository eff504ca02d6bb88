package com.melvetia.mytv.repository

import android.content.Context
import android.provider.Settings
import java.net.NetworkInterface

/** The device's MAC as the portal knows it: the network card's, or one made from the Android id (00:1A:79 boxes). */
class DeviceRepository(context: Context) {
    val mac: String by lazy {
        val card = listOf("eth0", "wlan0").firstNotNullOfOrNull {
            runCatching { NetworkInterface.getByName(it)?.hardwareAddress }.getOrNull()?.takeIf { it.size == 6 }
        }
        val bytes = card ?: (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
            .hashCode().let { byteArrayOf(0x00, 0x1A, 0x79, (it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) }
        bytes.joinToString(":") { "%02X".format(it) }
    }
}
