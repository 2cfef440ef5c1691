// Stand-in for the ad-union's Bianxianmao error codes (com.quatatec.unitionadalliance.bianxianmao.code).
package com.quatatec.unitionadalliance.bianxianmao.code;

public enum BXMErrorCode {
    BXM_INIT_ERROR("bxm_init_error", "变现猫初始化失败"),
    BXM_FLOAT_LOAD_ICON_ERROR("bxm_float_icon_error", "变现猫FloatIcon加载失败");

    public final String errorCode;
    public final String errorMsg;

    BXMErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
