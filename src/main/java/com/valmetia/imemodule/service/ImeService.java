package com.valmetia.imemodule.service;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.valmetia.imemodule.keyboard.InputView;

/**
 * 输入法服务基类。也可在 Activity 中直接 new 出来（虚拟键盘）：此时没有 Context，
 * 由宿主设置 mInputView 后调用 onStartInputView。
 */
public class ImeService extends InputMethodService {

    private InputView mInputView;

    /** 未创建键盘视图时抛出 IllegalStateException */
    public InputView getMInputView() {
        if (mInputView == null) throw new IllegalStateException("mInputView has not been initialized");
        return mInputView;
    }

    public void setMInputView(InputView inputView) {
        mInputView = inputView;
    }

    @Override
    public View onCreateInputView() {
        mInputView = new InputView(this, this, null);
        return mInputView;
    }

    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        getMInputView().startInput(editorInfo);
    }
}
