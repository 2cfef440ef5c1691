/*
 * Application subclass whose onCreate only defers to CommonApplication's onCreate.
 */
package com.telrolin.tidalhealth

import com.telrolin.common.CommonApplication

class AppContext : CommonApplication() {

    private val TAG = AppContext::class.java.name
    override fun onCreate() {
        super.onCreate()
    }
}
