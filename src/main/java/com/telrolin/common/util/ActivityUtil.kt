package com.telrolin.common.util

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Process
import android.text.TextUtils
import java.util.Stack

/**
 * Keeps a stack of live activities and finishes them by class, by name, or all at once. Callers
 * push with addActivity and pop with removeActivity or the finish methods, which remove an entry
 * before calling finish. The last element is taken as the current activity. It can also check the
 * foreground task and exit the process.
 */
object ActivityUtil {

    private val TAG = "ActivityUtil"

    /**
     * 堆栈中的Activity目录
     */
    private var mActivityStack: Stack<Activity> = Stack<Activity>()

    /**
     * 添加Activity 到堆栈
     */
    fun addActivity(activity: Activity) {
        mActivityStack.add(activity)
    }

    val activityCount: Int
        get() = if (mActivityStack != null) mActivityStack.size else 0

    fun removeActivity(activity: Activity?) {
        if (activity != null && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity)
        }
    }

    /**
     * 获取堆栈中最后一个压入的Activity
     */
    fun getCurrentActivity(): Activity? {
        if (mActivityStack.isEmpty()) {
            return null
        }
        // Returns the most recently added activity that is still on the stack.
        return mActivityStack.lastElement()
    }

    fun getActivity(cls: Class<*>): Activity? {
        for (activity in mActivityStack) {
            if (activity.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    /**
     * Scans from top to bottom without stopping, so with duplicates the last assignment wins. That
     * returns the match nearest the bottom, compared on localClassName ignoring case.
     */
    fun getActivity(clsName: String): Activity? {
        var mActivity: Activity? = null
        if (mActivityStack.size > 0) {
            for (i in mActivityStack.size - 1 downTo 0) {
                val localClassName = mActivityStack[i].localClassName
                if (localClassName.equals(clsName, ignoreCase = true)) {
                    mActivity = mActivityStack[i]
                }
            }
        }
        return mActivity
    }

    /**
     * 结束当前Activity
     */
    fun finishCurrentActivity() {
        // Stack.lastElement throws NoSuchElementException on an empty stack, so at least one
        // activity must be registered.
        finishActivity(mActivityStack.lastElement())
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity?) {
        // Only activities on the stack are finished; a null or unknown activity is ignored.
        if (activity != null && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity)
            activity.finish()
        }
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(clazz: Class<*>) {
        for (activity in mActivityStack) {
            if (activity.javaClass == clazz) {
                finishActivity(activity)
                // finishActivity removes from the stack being iterated, so the loop must stop at
                // once or the iterator would fail.
                break
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Walks indices from top to bottom, so each removal only shifts entries already visited.
        for (i in mActivityStack.size - 1 downTo 0) {
            if (mActivityStack[i] != null) {
                finishActivity(mActivityStack[i])
            }
        }
        mActivityStack.clear()
    }

    fun finishAllActivityExcept(clazz: Class<*>) {

        // Uses the same top-down index walk; every instance of clazz stays on the stack.
        for (i in mActivityStack.size - 1 downTo 0) {
            if (mActivityStack[i] != null && mActivityStack[i].javaClass != clazz) {
                finishActivity(mActivityStack[i])
            }
        }
    }

    /**
     * 判断某个activity是否在前台 module.Activity
     *
     * @param context   上下文
     * @param className 完整类名
     */
    fun isForeground(context: Context?, className: String): Boolean {
        if (context == null || TextUtils.isEmpty(className)) return false
        val am: ActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list: List<ActivityManager.RunningTaskInfo>? = am.getRunningTasks(1)
        if (list != null && list.size > 0) {
            var cpn: ComponentName? = list.get(0).topActivity//栈顶即前台
            // Keeps only the simple name after the last dot. For example, top "com.x.MainActivity"
            // gives "MainActivity", which matches className "module.MainActivity" because contains
            // ignores case.
            var name = cpn!!.className.split(".").last()
            LogUtil.d("isForeground:$name")
            if (className.contains(name, true)) {
                return true
            }
        }
        return false
    }

    /**
     * 退出应用程序
     */
    fun exitApp(status: Int? = 0) {
        LogUtil.e("exitApp")
        try {
            finishAllActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // A nonzero status kills the process before System.exit is reached, while status 0
            // goes straight to System.exit(0).
            if (status != 0) {
                Process.killProcess(Process.myPid())
            }
            System.exit(status!!)
        }
    }

}
