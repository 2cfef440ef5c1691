// Stand-in for the JPush client SDK's notification message (cn.jpush.android.api).
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
