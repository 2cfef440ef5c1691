package com.telrolin.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.view.View
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {
    /** Decodes base64 image data, with or without a "data:image/...;base64," prefix; null when it is no image. */
    fun base64ToBitmap(base64: String): Bitmap? {
        val bytes = Base64.decode(base64.substringAfter(","), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /** Draws the laid-out view into a bitmap of its size. */
    fun createBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Saves the bitmap as JPEG into the shared Pictures folder and asks the media scanner to list it. */
    fun saveBitmapToLocal(context: Context, bitmap: Bitmap, fileName: String) {
        val file = File(FileUtil.creatExternalStoragePath(fileName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    }
}
