// Stand-in for SpiderMan (com.simple.spiderman), the crash-page library no registry serves: crashes go to the default handler.
package com.simple.spiderman;

import android.content.Context;

public class SpiderMan {
    public static void init(Context context) {
    }
}
