// Stand-in for the JPush client SDK's CmdMessage (cn.jpush.android.api).
package cn.jpush.android.api;

public class CmdMessage {
}
