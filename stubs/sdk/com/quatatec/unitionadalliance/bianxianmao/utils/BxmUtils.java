// Stand-in for the ad-union's Bianxianmao layout helper (com.quatatec.unitionadalliance.bianxianmao.utils): an ad is never shown here, so there is nothing to lay out.
package com.quatatec.unitionadalliance.bianxianmao.utils;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.model.AdInfoModel;

public class BxmUtils {
    public static void invokeBxmParams(LinearLayout outLayout, FrameLayout adContainer, AbsAdBusinessCallback callback, AdInfoModel adInfoModel) {
    }
}
