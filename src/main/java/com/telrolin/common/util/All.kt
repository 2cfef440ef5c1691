/*
 * Extension helpers for a string cache, time formatting, display labels and input checks. Both
 * SharedPreferences helpers use one private file named by CREDIT_CUSTOMER, so a value put under a
 * key is read back under that key. The four parse helpers all gate on isNumeric at the end of the
 * file and fall back to 0 for anything it rejects, so malformed text never throws.
 */
package com.telrolin.common.util

import android.content.Context
import android.content.SharedPreferences
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

const val CREDIT_CUSTOMER = "credit_customer"//缓存数据名称
const val CUSTOMER = "customer"

/**
 * 向SharedPreferences写字符数据
 */
fun Context.sharedPreferencesPutString (key: String, value: String){//向SharedPreferences写字符数据
    // commit writes synchronously on the calling thread, and its success flag is discarded.
    val sp: SharedPreferences = getSharedPreferences(CREDIT_CUSTOMER, Context.MODE_PRIVATE)
    val edit = sp.edit()
    edit.putString(key, value)
    edit.commit()
}

/**
 * 获取SharedPreferences的字符数据
 */
fun Context.sharedPreferencesGetString (key: String): String {//获取SharedPreferences的字符数据
    val sp: SharedPreferences = getSharedPreferences(CREDIT_CUSTOMER, Context.MODE_PRIVATE)
    // A missing key gives an empty string, so callers cannot tell an absent key from one stored as
    // empty.
    if (sp.contains(key)) {
        return sp.getString(key,"")!!
    }else{
        return ""
    }
}

/**
 * 获取当前时间
 */
fun String.getCurrentDateTime(): String{//获取当前时间
    val sysTime = System.currentTimeMillis()
    // The receiver is the SimpleDateFormat pattern applied to the current time; an invalid pattern
    // throws IllegalArgumentException.
    var sdf = SimpleDateFormat(this, Locale.CHINA)
    return sdf.format(sysTime).toString()
}

/**
 * 获取性别字符串
 */
fun String.getSexStr(): String{
    // Only the exact string "1" maps to 男; any other text, including "" and "0", maps to 女.
    return if ("1"==this){
        "男"
    }else{
        "女"
    }
}


fun Int.getSexStr():String{
    return if (this==1){
        "男"
    } else{
        "女"
    }
}

/**
 * 对数据进行处理，大于1w的数按照0.0w的规则进行转换
 */
fun Int.paseTenThousand(): String{
    var tvNumerical = "0"
    var df = DecimalFormat("0.0")
    // Values of 10000 or more are divided by 10000 and shown with one decimal plus w, so 12345
    // gives "1.2w" and 10000 gives "1.0w"; 9999 and negatives print unchanged.
    tvNumerical = if (this>=10000){
        df.format(this.toFloat() / 10000)+"w"
    }else{
        this.toString()
    }
    return tvNumerical
}

/**
 * 身份证校验
 */
fun  String.checkIdCard(): Boolean{
    // Accepts 17 digits followed by a digit or an uppercase X; lowercase x fails, and no checksum
    // is computed.
    var pattern = Pattern.compile("^\\d{17}[\\dX]$")
    var matcher = pattern.matcher(this)
    return matcher.matches()
}

/**
 * 手机号码的校验
 */
fun String.isMobileNO(): Boolean{
    // Eleven digits starting with 1; the lookahead rejects only the all-ones string.
    val p = Pattern.compile("^(?!1{11})1[0-9]{10}$")
    return p.matcher(this).matches()
}

/**
 * 邮箱校验
 */
fun String.checkEmailAddress(): Boolean{//邮箱校验
    val p = Pattern.compile("^([a-zA-Z0-9_\\-]+)@((\\[[0-9]{1,3}" + "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\" + ".)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
    return p.matcher(this).matches()
}

/**
 * Long类型字符串转Long
 */
fun String.parseLong(): Long{//long字符串转Long
    var mLong: Long = 0
    // Anything isNumeric rejects, including negatives and "0", yields 0, as do decimals and
    // values outside the Long range.
    if ("" != this && this.isNumeric()) {
        mLong = this.toLongOrNull() ?: 0
    }
    return mLong
}


/**
 * Double类型字符串转Double
 */
fun String.parseDouble(): Double{//Double字符串转Double
    var mDouble = 0.0
    if ("" != this && this.isNumeric()) {
        mDouble = this.toDouble()
    }
    return mDouble
}


/**
 * Float类型字符串转Float
 */
fun String.parseFloat(): Float{//Float字符串转Float
    var mFloat = 0f
    if ("" != this && this.isNumeric()) {
        mFloat = this.toFloat()
    }
    return mFloat
}


/**
 * 字符串转Int
 */
fun String.parseInt(): Int{//字符串转Int
    var mInt = 0
    // Decimals and values outside the Int range yield 0.
    if ("" != this && this.isNumeric()) {
        mInt = this.toIntOrNull() ?: 0
    }
    return mInt
}

/**
 * 判断字符串是否为数字类型
 */
fun String.isNumeric(): Boolean{
    // Needs at least one nonzero digit and digits on both sides of any dot: "12", "0.5" and "10.0"
    // pass; "0", "0.0", ".5", "3." and any sign fail.
    return Pattern.compile("^(([0-9]+\\.[0-9]*[1-9][0-9]*)|([0-9]*[1-9][0-9]*\\.[0-9]+)|([0-9]*[1-9][0-9]*))\$").matcher(this).matches()
}

/**
 * 过滤Emoji表情符号
 */
fun filterEmoji(source: String): String{//過濾emoji表情符號
   var inputStr = source
    val pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]|[\uE000-\uF8FF]", Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(inputStr)
    // find runs first so the string is rebuilt only when something matches; replaceAll then
    // removes every match.
    if (matcher.find()) inputStr = matcher.replaceAll("")
    return inputStr
}

/**
 * @returns Uri 的授权字符串    
 */
fun  Context.AUTHARITYNAME (): String{
    // Returns the same value as getAuthArityName: the package name followed by ".fileProvider".
    return this.packageName + ".fileProvider"
}

fun getAuthArityName(context: Context): String{
    return "${context.packageName}.fileProvider"
}
