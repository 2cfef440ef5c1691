package com.telrolin.common.util.wx

import java.security.MessageDigest

object MD5 {
    /** The MD5 of the bytes as lowercase hex. */
    fun getMessageDigest(buffer: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(buffer).joinToString("") { "%02x".format(it) }
}
