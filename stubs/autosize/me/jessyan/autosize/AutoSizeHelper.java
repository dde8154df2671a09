// Stand-in for AndroidAutoSize's set-up call (library not served here): screen adaptation is left off.
package me.jessyan.autosize;

import android.app.Application;

public class AutoSizeHelper {
    public static void initAutoSize(Application application) {
    }
}
