/*
 * Static logging helpers that pass each message to the Logger library, tagged with the simple name
 * of the calling class; d and dd log at debug level, ee and e at error level, and json logs a JSON
 * string.
 */
package com.telrolin.common.util.logger;

import com.orhanobut.logger.Logger;

/**
 *   log
 */
public class L {

    private L() {
    }

    public static void d(String log, Object... objects) {
        Logger.t(getClassName()).d(log, objects);
    }
    public static void dd(String log, Object... objects) {
        Logger.t(getClassName()).d(log, objects);
    }

    public static void ee(String log, Object... objects) {
        Logger.t(getClassName()).e(log, objects);
    }

    public static void e(Throwable throwable, String log, Object... objects) {
        Logger.t(getClassName()).e(throwable, log, objects);
    }

    public static void json(String json) {
        Logger.t(getClassName()).json(json);
    }

    private static String getClassName() {
        String result;
        //获取当前栈帧，可获取当前类的信息
        String thisClass = new Exception().getStackTrace()[2].getClassName();
        result = thisClass.substring(thisClass.lastIndexOf(".") + 1, thisClass.length());
        // Cuts inner or anonymous suffixes, e.g. a.b.Main$1 becomes Main$1 and then Main.
        int index = result.indexOf("$");
        if (index != -1) {
            result = result.substring(0, index);
        }

        return result;
    }

}
