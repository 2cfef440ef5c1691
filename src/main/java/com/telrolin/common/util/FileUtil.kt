package com.telrolin.common.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.telrolin.common.CommonApplication
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

object FileUtil {
    /** The file's MD5 as lowercase hex, or null when it is not a readable file. */
    fun getFileMD5(file: File): String? {
        if (!file.isFile) return null
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** A folder of that name in the app's cache directory, created when missing. */
    fun getAppCacheDir(name: String): String {
        val dir = File(CommonApplication.commonAppContext.cacheDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    fun saveBitmapToCacheDir(bitmap: Bitmap, fileName: String, context: Context) {
        FileOutputStream(File(context.cacheDir, fileName)).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /** The path of fileName in the shared Pictures folder, which is created when missing. */
    fun creatExternalStoragePath(fileName: String): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileName).absolutePath
    }
}
