// Stand-in for ByteDance AppLog's encryptor (com.bytedance.applog.encryptor): nothing is sent, so the data is handed back as it is.
package com.bytedance.applog.encryptor;

public class EncryptorUtil {
    public static byte[] encrypt(byte[] data, int length) {
        return data;
    }
}
