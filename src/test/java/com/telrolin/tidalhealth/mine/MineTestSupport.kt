package com.telrolin.tidalhealth.mine

import android.provider.Settings
import com.telrolin.common.http.NetWorkConfig
import com.telrolin.tidalhealth.AppTestRunner
import org.robolectric.RuntimeEnvironment

/** A fresh backend and a device id for the app's login, as a phone has. */
fun freshBackend() {
    AppTestRunner.server.reset()
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
        Settings.Secure.ANDROID_ID, "mine-test-device")
}

/** The app's own API, to read back what the backend stand-in stored. */
val api get() = NetWorkConfig.createQuataTecService()
