// Stand-in for ByteDance's encryptor interface (com.bytedance.mpaas), which no registry serves.
package com.bytedance.mpaas;

public interface IEncryptor {
    byte[] encrypt(byte[] data, int length);
}
