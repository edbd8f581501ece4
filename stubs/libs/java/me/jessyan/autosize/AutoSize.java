// Stand-in for AndroidAutoSize: start-up hook; the stand-in adapts nothing.
package me.jessyan.autosize;

import android.content.Context;

public class AutoSize {
    public static void initCompatMultiProcess(Context context) {}
}
