// Stand-in for ByteDance AppLog's logger callback (com.bytedance.applog).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
