// Stands in for AndroidPicker 1.5 (cn.qqtheme.framework.util.DateUtils).
package cn.qqtheme.framework.util;

public class DateUtils {
    /** 7 gives "07"; numbers from 10 on stay as they are. */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
