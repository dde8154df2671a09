/*
 * Builds the platform's accessibility touch-delegate info from a caller's map, handing the map
 * straight to the framework constructor without checking or changing it.
 */
package app.ui.support.view;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class TouchDelegates {
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
