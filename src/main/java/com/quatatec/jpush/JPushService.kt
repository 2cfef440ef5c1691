/*
 * Empty subclass of JCommonService; all behaviour comes from the JPush base class.
 */
package com.quatatec.jpush

import cn.jpush.android.service.JCommonService

class JPushService :JCommonService() {
}
