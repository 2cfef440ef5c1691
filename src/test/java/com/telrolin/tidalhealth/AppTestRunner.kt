package com.telrolin.tidalhealth

import android.os.Looper
import com.telrolin.backend.StandInServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Runs the tests on Robolectric with the backend stand-in started once per JVM, before any app starts, and
 * shared with the tests (its package is left out of Robolectric's class loader).
 */
class AppTestRunner(klass: Class<*>) : RobolectricTestRunner(klass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("com.telrolin.backend")
            // Umeng ships Java 7 classes without stack map frames; instrumenting them writes the frames the JVM verifies
            .addInstrumentedPackage("com.umeng")
            .build()

    override fun getTestLifecycleClass() = Lifecycle::class.java

    /** ARouter keeps the first Application it was given (one a process on a phone, one a test here), so each test hands it its own. */
    class Lifecycle : DefaultTestLifecycle() {
        override fun prepareTest(test: Any) {
            super.prepareTest(test)
            Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
                .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        }
    }

    companion object {
        val server: StandInServer by lazy { StandInServer.start() }

        init {
            server
        }

        /** Runs the main looper until [done] holds, while the app's background threads work. */
        fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
                Thread.sleep(20)
            }
        }
    }
}
