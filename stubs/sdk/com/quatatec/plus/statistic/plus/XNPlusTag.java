// Stand-in for the XNPlus analytics SDK's data tags (com.quatatec.plus.statistic.plus).
package com.quatatec.plus.statistic.plus;

public enum XNPlusTag {
    TAG_BIG_DATA
}
