// Stand-in for the JPush client SDK's CustomMessage (cn.jpush.android.api).
package cn.jpush.android.api;

public class CustomMessage {
}
