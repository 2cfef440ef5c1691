/*
 * Stateless helpers in one object: clipboard and hex conversion, package and process queries,
 * string validators and lenient number parsers. The nullable parse methods gate on isNumeric,
 * which accepts anything Double.parseDouble accepts. Empty or non-numeric text gives zero, and a
 * NumberFormatException from the later conversion gives null. getAndroidIdLastNum chains
 * DeviceUtil.getAndroidID, getStrLastNum and parseInt. isMainProcess relies on the private
 * getCurProcessName, and openApp uses isInstalled to choose between launching a package and
 * opening its market page.
 */
package com.telrolin.common.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 *    desc   : 一些其它工具方法
 */
object AppUtil {

    /**
     * 功能: 将 content置入剪切板
     */
    fun putStringToClipboard(context: Activity, content: String) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The content replaces whatever the primary clip held; "text" is only the clip's label.
        val clipData = ClipData.newPlainText("text", content)
        clipboardManager.setPrimaryClip(clipData)
    }

    /**
     * 功能: 字节数组转换16进制字符串
     */
    fun bytesToHexString(bArray: ByteArray?): String? {
        bArray ?: return null
        if (bArray.isEmpty())
            return ""

        // Each byte becomes exactly two uppercase hex digits, so the result is twice the input
        // length; the size given here is only the starting capacity.
        val sb = StringBuffer(bArray.size)
        var tmp: String? = null
        var i = 0
        val j = bArray.size
        while (i < j) {
            // Masking with 0xFF drops sign extension, so byte -1 gives "ff", not "ffffffff"; a
            // single digit such as "a" for 10 is padded to "0A".
            tmp = Integer.toHexString(0xFF and bArray[i].toInt())
            if (tmp.length < 2) {
                sb.append(0)
            }
            sb.append(tmp.toUpperCase())
            i++
        }
        return sb.toString()
    }


    /**
     * 功能: 16进制字符串转byte数组
     */
    fun hexStringToBytes(hexString: String): ByteArray? {
        // Odd lengths return null; an empty string gives an empty array.
        if (hexString.length % 2 != 0) {
            return null
        }
        val bytes = ByteArray(hexString.length / 2)
        var index = 0
        while (index < hexString.length) {
            //将每2位16进制整数组装成一个字节
            var b: Int

            // Character codes convert directly: '0'..'9' (48..57) subtract 48 and 'A'..'F'
            // (65..70) subtract 55, so 'A' becomes 10. Lowercase letters and any other character
            // return null.
            b = hexString[index].toInt()

            if (b in 48..57)
                b -= 48
            else if (b in 65..70)
                b = b - 55
            else
                return null
            // The first digit of a pair fills the high nibble, so "3C" gives 3 shl 4 = 48, then
            // plus 12 = 60.
            b = b shl 4

            index++
            val b2 = hexString[index].toInt()
            if (b2 in 48..57)
                b += b2 - 48
            else if (b2 in 65..70)
                b += b2 - 55
            else
                return null

            // index now points at the pair's second digit, so index / 2 is the pair number: index
            // 1 writes bytes[0], index 3 writes bytes[1]. Values above 127 wrap to negative bytes.
            bytes[index / 2] = b.toByte()
            index++
        }
        return bytes
    }

    /**
     * 功能：获取当前版本名称
     */
    fun getVersionName(context: Context): String? {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
    /**
     * 功能：获取AndroidManifest.xml下 application节点中 meta-data 数据
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppMetaData(context: Context, key: String): String {
        // An empty key returns before the package lookup; a missing package throws
        // NameNotFoundException to the caller.
        if (TextUtils.isEmpty(key)) {
            return ""
        }
        val applicationInfo: ApplicationInfo? = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        if (applicationInfo != null) {
            if (applicationInfo.metaData != null) {
                val resultData = applicationInfo.metaData.get(key)
                if (resultData != null) {
                    // Meta-data values may be numbers or booleans as well as strings, and toString
                    // renders each. An absent bundle or key gives "".
                    return resultData.toString()
                }
            }
        }
        return ""
    }


    /**
     * 功能: 获取当前日期
     */
    fun getCurrentDateTime(formatStr: String): String {//获取当前时间
        val sysTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat(formatStr, Locale.CHINA)
        return sdf.format(sysTime).toString()
    }


    /**
     * 功能:   得到终端机的deviceId
     */
    fun getDeviceId(context: Context): String {
        val reTermId: String
        // 检查读取手机信息权限
        val haspermit = context.packageManager.checkPermission(
            "android.permission.READ_PHONE_STATE", context.packageName
        )
        // The fixed id "123456" is returned when the permission is not granted, when the system
        // returns null, or when the read throws SecurityException.
        if (haspermit == PackageManager.PERMISSION_GRANTED) {
            val tm =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            reTermId = try {
                tm.deviceId ?: "123456"
            } catch (e: SecurityException) {
                "123456"
            }
        } else {
            reTermId = "123456"
        }
        return reTermId
    }

    /**
     * 功能: 身份证校验
     */
    fun checkIdCard(name: String): Boolean {
        var pattern = Pattern.compile("^\\d{17}[\\dX]$")
        var matcher = pattern.matcher(name)
        return matcher.matches()
    }


    /**
     * 功能: 手机号码的校验
     */
    fun isMobileNO(mobiles: String): Boolean {
        val p =
            Pattern.compile("^(?!1{11})1[0-9]{10}$")
        val m = p.matcher(mobiles)

        return m.matches()
    }

    /**
     * 功能: 邮箱账号校验
     */
    fun checkEmailAddress(emailAddress: String): Boolean {
        val p = Pattern.compile(
            "^([a-zA-Z0-9_\\-]+)@((\\[[0-9]{1,3}" + "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\" + ".)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"
        )
        return p.matcher(emailAddress).matches()
    }

    /**
     * 功能: long字符串转Long
     */
    fun parseLong(value: String?): Long? {
        try {
            // Text that Double.parseDouble accepts but Long.valueOf rejects, such as "1.5" or
            // "1e3", throws and returns null. Null, empty or non-numeric text returns 0.
            val result: Long = if (value != null && "" != value && isNumeric(value)) {
                java.lang.Long.valueOf(value)
            } else {
                0
            }
            return result
        } catch (e: NumberFormatException) {
            return null
        }

    }

    /**
     * 校验是否包含中文
     */
    fun isContainChinese(str: String?): Boolean {

        // True at the first character in the range U+4E00..U+9FA5; null is treated as an empty
        // string and gives false.
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(str ?: "")
        return if (m.find()) {
            true
        } else false
    }

    /**
     * 功能: float字符串转Float
     */
    fun parseFloat(value: String?): Float? {
        try {
            val result: Float?
            if (value == null || TextUtils.isEmpty(value)) {
                result = 0f
            } else if (isNumeric(value) || AppUtil.IsFloat(value)) {
                result = java.lang.Float.valueOf(value)
            } else {
                result = 0f
            }

            return result
        } catch (e: NumberFormatException) {
            return null
        }

    }


    /**
     * 功能: Double字符串转Double
     */
    fun parseDouble(value: String?): Double? {
        try {
            val result: Double?
            if (value == null || TextUtils.isEmpty(value)) {
                result = 0.0
            } else if (isNumeric(value) || AppUtil.IsDouble(value)) {
                result = java.lang.Double.valueOf(value)
            } else {
                result = 0.0
            }

            return result
        } catch (e: NumberFormatException) {
            return null
        }

    }


    /**
     * 功能: 字符串转Int
     */
    fun parseInt(value: String?): Int? {
        try {
            val result: Int?
            if (value == null || TextUtils.isEmpty(value)) {
                result = 0
            } else if (isNumeric(value)) {
                // Decimal text passes isNumeric but not Integer.valueOf, so "2.5" returns null, as
                // does a value beyond the Int range.
                result = Integer.valueOf(value)
            } else {
                result = 0
            }
            return result
        } catch (e: NumberFormatException) {
            return null
        }

    }


    /**
     * 功能: 判断字符串是否为数字类型
     */
    fun isNumeric(str: String): Boolean {
        try {
            // Any exception from parsing counts as non-numeric.
            java.lang.Double.parseDouble(str)
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * 功能：判断字符串是否为7、8、N位小数类型
     * str 判断的字符串
     */
    fun IsFloat(str: String): Boolean {
        // At least one nonzero digit is required, so "0" and "0.00" give false while "10.0" and
        // "0.5" give true.
        return if (!Pattern.compile(
                "^(([0-9]+\\.[0-9]*[1-9][0-9]*)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))\$"
            ).matcher(str).matches()
        ) {
            false

        } else {
            true
        }
    }


    /**
     * 功能：判断字符串是否为7、8、N位小数类型
     * str 判断的字符串
     */
    fun IsDouble(str: String): Boolean {
        // Every part is optional, so "", "-" and "." all match.
        return if (!Pattern.compile("^[+-]?\\d*[.]?\\d*$").matcher(str).matches()) {
            false
        } else {
            true
        }
    }



    /**
     * 检测设备是否安装应用
     * @param context  上下文
     * @param pkg 包名
     * @param cls   启动类名
     * @return 是否安装
     */
    fun checkAppInstalled(
        context: Context,
        pkg: String,
        cls: String
    ): Boolean {
        val packageManager = context.packageManager
        val intent = Intent()
        // The explicit component limits the query to that one activity, so the result is true only
        // if the package declares an activity with that class name.
        intent.component = ComponentName(pkg, cls)
        val resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL)
        return if (resolveInfos.size > 0) {
            true
        } else false

    }


    /**
     * 根据包名检查应用是否安装
     *
     * @param context
     * @param packageName 包名
     */
    fun isInstalled(context: Context, packageName: String): Boolean {
        // 1、获取PackageManager对象
        val packageManager = context.packageManager
        // 2、通过PackageManager对象获取安装包信息集合
        val packageInfoList = packageManager.getInstalledPackages(0)
        // 3、创建一个集合，用于存放底层应用的包名
        val packageNameList = ArrayList<String>()
        // 4、判断是否为空
        if (packageInfoList != null) {
            // 5、若不为空，采用循环遍历的方式，将所有底层应用的包名存放到所创建的集合当中
            for (i in packageInfoList.indices) {
                val packageNameTemp = packageInfoList[i].packageName
                packageNameList.add(packageNameTemp)
            }
        }

        // 6、判断要查看的App是否安装
        return if (packageNameList.contains(packageName)) {
            true
        } else {
            false
        }

    }


    /**
     * 打开app，未安装时跳转应用市场
     * packageName 包名
     */
    fun openApp(context: Activity, packageName: String): Unit {

        if (isInstalled(context, packageName)) {
            val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
            // A negative request code delivers no result back to the activity; a package with no
            // launch intent returns silently.
            context.startActivityForResult(intent, -1)
        } else {
            // The store listing opens through the market scheme; startActivity throws
            // ActivityNotFoundException if nothing handles it.
            val uri = Uri.parse("market://details?id=$packageName")
            val it = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(it)
        }
    }

    /**
     * 是否是中文
     */
    fun isChinese(str: String): Boolean {
        val pat = Pattern.compile("[\u4E00-\u9FA5]+")
        var type = false
        for (i in str.indices) {
            // Each character is tested alone, and the loop does not stop at the first hit: any one
            // match makes the result true.
            if (pat.matcher(str[i].toString() + "").matches()) {
                type = true
            }
        }
        return type
    }

    /**
     * 是否是英文字母
     */
    fun isEnglish(charaString: String) = charaString.matches("^[a-zA-Z]*".toRegex())

    /**
     * 是否为主程序
     * */
    fun isMainProcess(context: Context?): Boolean {
        context ?: return false
        val packageName = context.packageName
        // An app's default process carries the package name, so a process such as "pkg:remote"
        // compares unequal and gives false.
        if (packageName != getCurProcessName(context)) {
            return false
        }
        return true
    }

    private fun getCurProcessName(cxt: Context?): String {

        cxt ?: return ""
        val pid = Process.myPid();
        val actvityService =
            cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        if (actvityService != null) {
            val processes = actvityService.runningAppProcesses
            // The current pid is looked up among running processes; if it is not found, "" is
            // returned and isMainProcess reports false.
            for (info in processes) {
                info ?: continue// 防止空指针
                if (pid == info.pid) {
                    return info.processName
                }
            }
        }
        return ""
    }

    /**
     * 获取AndroidId从后往前的第一个数字
     * [context] 上下文
     * @return Int   AndroidId中最后一个数字，获取失败为0
     */
    fun getAndroidIdLastNum(context: Context): Int {
        var devicesLastnum = 0//AndroidId最后一位数字
        try {
            val androidId = DeviceUtil.getAndroidID(context)
            // Ids of three characters or fewer are skipped, leaving the result at 0.
            if (!androidId.isBlank() && androidId.length > 3) {
                // For an id ending in "a1b2c", getStrLastNum yields "2" and parseInt gives 2. An
                // id with no digit yields its first character, which parseInt turns into 0.
                val lastNum = parseInt(getStrLastNum(androidId))
                if (lastNum != null) {
                    devicesLastnum = lastNum
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtil.e("getDevicesLastNum:$devicesLastnum")
        return devicesLastnum
    }

    /**
     * 校验字符串从后往前的第一个数字
     * [str] 校验的字符串
     * @return String          校验后的字符串
     */
    fun getStrLastNum(str: String): String {
        var temp = "0"
        // Scans from the end and stops at the first digit; with no digit the loop ends holding the
        // first character, and an empty string returns "0".
        for (i in str.indices.reversed()) {
            temp = str[i].toString()
            println(temp)
            if (isNum(temp)) {
                break
            }
        }
        return temp
    }

    /**
     * 正则判断字符串是否是数字
     * [str] 校验的字符串
     * @return Boolean          true-数字    false-非数字
     */
    fun isNum(str: String?): Boolean {
        // The * quantifier also accepts an empty string; getStrLastNum passes single characters.
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    /**
     *  是否debug
     */
    fun IsDebug():Boolean{
      return  false
    }

    fun getAppShortName():String{
        return "Health"
    }
}
