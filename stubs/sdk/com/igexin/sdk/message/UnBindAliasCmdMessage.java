// Stand-in for the Getui push SDK's unbind alias result (com.igexin.sdk.message).
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011, sn, code);
    }
}
