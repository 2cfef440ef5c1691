// Stand-in for the JPush client SDK's JPushMessage (cn.jpush.android.api).
package cn.jpush.android.api;

public class JPushMessage {
}
