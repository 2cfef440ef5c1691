/*
 * Reads install-attribution data for a package from the app market's content provider and forwards
 * it as a custom analytics event. getTrackId queries the provider, takes the first row, and picks
 * column positions by how many columns the row has. The cursor is closed in finally whatever the
 * outcome. If a trackId was read, it is parsed as JSON, and when channel, callback and taskid are
 * all present the same event map is sent to both TidalHealthXNPlusAPI and UMFactrory. The raw
 * trackId string is returned whether or not parsing or reporting succeeded.
 */
package com.telrolin.tidalhealth.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.arouter.utils.TextUtils;
import com.telrolin.common.util.LogUtil;
import com.telrolin.common.util.TidalHealthXNPlusAPI;
import com.telrolin.common.util.umeng.UMFactrory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为渠道进行上报归因
 */
public class HuaweiADUtil {

    /**
     * Column positions in the provider row; index 3 is never read.
     */
    private static final int INDEX_REFERRER = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_START_DOWNLOAD_TIME = 2;
    private static final int INDEX_TRACKID = 4;

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    private static final String TAG = "HuaweiADUtil";

    /**
     * 从华为应用市场读取归因信息并上报，返回 trackId
     */
    public static String getTrackId(String packageName, Context context) {
        LogUtil.INSTANCE.d("HuaweiADUtil:开始上报华为归因信息");

        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver resolver = context.getContentResolver();
        // The package name is passed as the selection-argument array, with no selection string.
        String[] selection = new String[]{
                packageName,
        };
        Cursor cursor = null;
        String enterAppGalleryTime = null;
        String startDownloadTime = null;
        String trackId = null;
        try {
            cursor = resolver.query(uri, null, null, selection, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "packageName=" + packageName);
                // More than four columns means index 4 exists: a five-column row yields trackId
                // from column 4, while a three- or four-column row falls to the next branch and
                // takes trackId from column 0 instead.
                if (cursor.getColumnCount() > 4) {
                    Log.i(TAG, "referrer=" + cursor.getString(INDEX_REFERRER));
                    enterAppGalleryTime = cursor.getString(INDEX_ENTER_AG_TIME);
                    startDownloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME);
                    trackId = cursor.getString(INDEX_TRACKID);
                } else if (cursor.getColumnCount() > 2) {
                    trackId = cursor.getString(INDEX_REFERRER);
                    Log.i(TAG, "referrer=" + cursor.getString(INDEX_REFERRER));
                    enterAppGalleryTime = cursor.getString(INDEX_ENTER_AG_TIME);
                    startDownloadTime = cursor.getString(INDEX_START_DOWNLOAD_TIME);
                } else {
                    // appgallery not support
                    Log.e(TAG, "appgallery not support");
                }
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Skipped when no row was returned or the row has two or fewer columns, since trackId then
        // stays null and null is returned.
        if (!TextUtils.isEmpty(trackId)) {
            // JSON 格式，解析后上报；缺少 callback 或 taskid 时抛出 JSONException
            try {
                JSONObject obj = new JSONObject(trackId);
                String channel = obj.getString("channel");
                // The values are discarded; these calls only throw JSONException when a key is
                // absent, which skips the reporting below.
                obj.get("callback");
                obj.get("taskid");
                LogUtil.INSTANCE.d("attributionMap:" + obj);
                // 上报 channel 及安装时间等归因信息
                Map<String, Object> map = new HashMap<>();
                map.put("pressInstallBtnTime", enterAppGalleryTime);
                map.put("installStartTime", startDownloadTime);
                map.put("channel", channel);
                map.put("trackId", trackId);
                // The same event name and map go to both sinks, one after the other.
                TidalHealthXNPlusAPI.Companion.getInstance().onCustom("cx_huawei",(Map)map);
                UMFactrory.INSTANCE.onEvent("cx_huawei", (Map) map);

            } catch (JSONException e) {
                // A parse failure or missing key is only printed, and trackId is still returned
                // unchanged.
                e.printStackTrace();
            }
        }

        return trackId;
    }
}
