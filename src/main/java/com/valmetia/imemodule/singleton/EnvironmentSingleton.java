package com.valmetia.imemodule.singleton;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 键盘尺寸，按当前屏幕计算。
 */
public class EnvironmentSingleton {

    public static final EnvironmentSingleton instance = new EnvironmentSingleton();

    public static EnvironmentSingleton getInstance() {
        return instance;
    }

    /** 系统导航栏高度，由宿主按窗口 insets 写入 */
    public int systemNavbarWindowsBottom;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** 按键区高度：竖屏为屏幕高度的 30%，横屏为 42% */
    public int getSkbHeight() {
        DisplayMetrics m = metrics();
        return (int) (m.heightPixels * (m.widthPixels > m.heightPixels ? 0.42f : 0.3f));
    }

    /** 候选栏高度 */
    public int getHeightForCandidates() {
        return Math.round(50 * metrics().density);
    }

    /** 候选栏加按键区的高度 */
    public int getInputAreaHeight() {
        return getHeightForCandidates() + getSkbHeight();
    }
}
