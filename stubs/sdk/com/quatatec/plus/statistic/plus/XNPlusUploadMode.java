// Stand-in for the XNPlus analytics SDK's upload modes (com.quatatec.plus.statistic.plus).
package com.quatatec.plus.statistic.plus;

public enum XNPlusUploadMode {
    MODE_DEBUG, MODE_RELEASE
}
