package com.valmetia.imemodule.keyboard;

import android.util.Log;

import com.valmetia.imemodule.application.ImeSdkApplication;
import com.valmetia.imemodule.prefs.AppPrefs;
import com.valmetia.imemodule.prefs.behavior.SkbMenuMode;

import java.lang.ref.WeakReference;

public class KeyboardManager {

    public static final KeyboardManager instance = new KeyboardManager();

    public static KeyboardManager getInstance() {
        return instance;
    }

    /** 最近开始输入的键盘 */
    private WeakReference<InputView> current = new WeakReference<>(null);

    void setCurrent(InputView inputView) {
        current = new WeakReference<>(inputView);
    }

    /** 记录所选键盘模式，选择页据 AppPrefs 的 pinyinModeRime 显示当前项 */
    public void switchKbMode(SkbMenuMode mode) {
        if (ImeSdkApplication.getOpenDebug()) Log.d("KeyboardManager", "switchKbMode " + mode);
        AppPrefs.getInstance().getInternal().getPinyinModeRime().setValue(mode.getRimeSchema());
    }

    /** 清除正在组合的文字 */
    public void cleanCandidate() {
        InputView inputView = current.get();
        if (inputView != null) inputView.finishComposing();
    }
}
