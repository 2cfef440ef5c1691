/*
 * Hashes a string with MD5 over its default-charset bytes and formats the 16-byte digest as 32
 * lowercase hex digits, of which the middle 16 are returned unless the flag is false; MD5 forwards
 * to encryptToMD5, which passes the digest to byte2hex.
 */
package com.telrolin.common.util

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MD5Utils {

    /**
     * 对字符串md5加密
     */
    fun MD5(str: String, needSubString: Boolean? = true): String {
        return encryptToMD5(str, needSubString)
    }

    fun encryptToMD5(info: String, needSubString: Boolean? = true): String {
        var digest: ByteArray? = null
        try {
            val md5: MessageDigest = MessageDigest.getInstance("MD5")
            digest = md5.digest(info.toByteArray(Charset.defaultCharset()))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return byte2hex(digest, needSubString)
    }

    private fun byte2hex(input: ByteArray?, needSubString: Boolean? = true): String {
        var hash = ""
        for (aByte in input!!) {
            // Masking with 0xFF maps negative bytes to 0..255, and a lone digit is zero-padded, so
            // 0x0A gives "0a".
            var temp = Integer.toHexString(aByte.toInt() and 0xFF)
            if (temp.length == 1) {
                hash += "0" + temp
            } else {
                hash += temp
            }
        }
        try {
            // A null flag makes !! throw here, so the catch returns all 32 digits.
            if (needSubString!!) {
                return hash.substring(8, 24) //截取16位
            }
        } catch (e: Exception) {
            return hash
        }
        return hash
    }
}
