// Stand-in for JiGuang JCore's JCollectionAuth (library not served here): nothing is collected, so the switch is a no-op.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
