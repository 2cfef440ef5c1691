/*
 * Builds parts of outgoing HTTP requests: the common header map that HeadsInterceptor reads, JSON
 * bodies from fastjson objects, and signed multipart upload bodies. Header values come from
 * device, channel and stored-account data and pass through getOkHttp3HeadValue so OkHttp accepts
 * them. Each upload body pairs the file part with a sign field derived from the file's lowercased
 * MD5 and the upload key.
 */
package com.telrolin.common.http

import com.alibaba.fastjson.JSONObject
import com.telrolin.common.CommonApplication
import com.telrolin.common.util.ChannelUtils
import com.telrolin.common.util.DBUtil
import com.telrolin.common.util.DeviceUtil
import com.telrolin.common.util.FileUtil
import com.telrolin.common.util.MD5Utils
import com.telrolin.common.util.filterEmoji
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

object HttpRequestUtil {
    /**
     * 获取公共请求头
     */
    fun getHttpHeades(): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["versionCode"] = getOkHttp3HeadValue(DeviceUtil.getVersionCode(CommonApplication.commonAppContext))
        map["versionName"] = getOkHttp3HeadValue(DeviceUtil.getVersionName(CommonApplication.commonAppContext))
        map["appId"] = getOkHttp3HeadValue(DeviceUtil.getApplicationId(CommonApplication.commonAppContext))
        map["clientType"] = "android"
        map["channel"] = getOkHttp3HeadValue(ChannelUtils.getChannel(CommonApplication.commonAppContext))
        map["osVersion"] = getOkHttp3HeadValue(DeviceUtil.getBuildVersion())
        map["osModel"] = getOkHttp3HeadValue(DeviceUtil.getPhoneModel())
        map["osBrand"] = getOkHttp3HeadValue(DeviceUtil.getPhoneBrand())
        map["deviceId"] = getOkHttp3HeadValue(DeviceUtil.getAndroidID(CommonApplication.commonAppContext))
        // With no present account record the token falls back to an empty string, and the
        // Authorization key is still put into the map.
        val customDB = DBUtil.getPresentCustomDB()
        val token = customDB?.token ?: ""
        map["Authorization"] = getOkHttp3HeadValue(token)
        return map
    }



    /*json类型参数的请求体*/
    fun getRequestBodyForJson(params: JSONObject): RequestBody {
        // The whole object is serialised with toJSONString and sent as UTF-8 JSON.
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            params.toJSONString()
        )
    }

    /*json类型参数的请求体*/
    fun getCommonRequestBodyForJson(params: JSONObject): RequestBody {
        return RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            params.toJSONString()
        )
    }

    /*文件上传体*/
    fun getRequestBodyForFile(file: File): RequestBody {
        // The digest is lowercased before the key is appended, so the sign covers the lowercased
        // digest followed by the upload key.
        val md5 = FileUtil.getFileMD5(file)?.toLowerCase(Locale.ROOT)
        val sign = MD5Utils.encryptToMD5(md5 + NetWorkConfig.getUploadMd5Key())

        val fileBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The form field name is always "file", and the file's own name is sent as the filename.
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)

        val commonParams = HashMap<String, String>()
        commonParams["sign"] = sign

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addPart(part)
        for (s in commonParams.entries) {
            builder.addFormDataPart(s.key, s.value)
        }
        return builder.build()
    }

    /*文件上传体*/
    fun getRequestBodyForFile(file: File, fileName: String): RequestBody {
        val md5 = FileUtil.getFileMD5(file)?.toLowerCase(Locale.ROOT)
        val sign = MD5Utils.encryptToMD5(md5 + NetWorkConfig.getUploadMd5Key())

        val fileBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", fileName, fileBody)

        val commonParams = HashMap<String, String>()
        commonParams["sign"] = sign

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addPart(part)
        for (s in commonParams.entries) {
            builder.addFormDataPart(s.key, s.value)
        }
        return builder.build()
    }

    /**
     * 过滤不符合okhttp规范的请求头字符
     */
    private fun getOkHttp3HeadValue(value: String): String {
        var v = value
        // The loop keeps scanning after a match, but the result depends only on whether any
        // character fails.
        for (i in value.indices) {
            val c = value[i]
            if (c <= '\u001f' && c != '\t' || c >= '\u007f') {
                v = "formatError"
            }
        }
        return filterEmoji(v)
    }
}
