// Stand-in for the ad-union base SDK's ad info (com.quatatec.unitionadbase.model).
package com.quatatec.unitionadbase.model;

import android.view.View;

public class AdInfoModel {
    public String adUnion;
    public String placementId;
    public View view;
    public boolean isBxmSquare;
}
