package com.valmetia.imemodule.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmetia.imemodule.R;
import com.valmetia.imemodule.service.ImeService;
import com.valmetia.imemodule.singleton.EnvironmentSingleton;
import com.valmetia.imemodule.utils.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 键盘视图：候选工具条插槽、按键区、功能面板容器（flContentContainer）、引导层与键盘内 Toast。
 * editText 不为空时为虚拟键盘，按键写入该输入框；否则写入 service 当前的 InputConnection。
 */
public class InputView extends RelativeLayout {

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final ImeService service;
    private final EditText editText;
    private final RelativeLayout mSkbRoot;
    private final LinearLayout candidatesBar;
    private final LinearLayout keyArea;
    private final FrameLayout flContentContainer;
    private final FrameLayout flGuideContainer;
    private final View keyboardHolder;
    private final TextView tvToast;
    private EditorInfo editorInfo;
    private InputConnection editTextConnection;
    private Function0<Unit> kbHeightUpdateListener;
    private Runnable hideToast;
    private int appliedHeight;

    public InputView(Context context, ImeService service, EditText editText) {
        super(context);
        this.service = service;
        this.editText = editText;

        mSkbRoot = new RelativeLayout(context);
        mSkbRoot.setId(R.id.ll_input_keyboard_container);
        mSkbRoot.setBackgroundColor(0xFFECEEF1);
        addView(mSkbRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        candidatesBar = new LinearLayout(context);
        candidatesBar.setId(R.id.candidates_bar);
        mSkbRoot.addView(candidatesBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // 拼音组合栏的位置；按键直接上屏，不组合拼音，所以一直隐藏
        View pinYinContainer = new FrameLayout(context);
        pinYinContainer.setId(R.id.pin_yin_container);
        pinYinContainer.setVisibility(GONE);
        mSkbRoot.addView(pinYinContainer, belowCandidates());

        keyArea = buildKeys(context);
        keyArea.setId(R.id.skb_input_keyboard_view);
        mSkbRoot.addView(keyArea, belowCandidates());

        flContentContainer = new FrameLayout(context);
        flContentContainer.setId(R.id.skb_content_container);
        flContentContainer.setVisibility(GONE);
        mSkbRoot.addView(flContentContainer, belowCandidates());

        keyboardHolder = new View(context);
        keyboardHolder.setId(R.id.iv_keyboard_holder);
        LayoutParams holderLp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        holderLp.addRule(ALIGN_PARENT_BOTTOM);
        mSkbRoot.addView(keyboardHolder, holderLp);

        flGuideContainer = new FrameLayout(context);
        flGuideContainer.setId(R.id.fl_guide_container);
        flGuideContainer.setVisibility(GONE);
        addView(flGuideContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvToast = new TextView(context);
        tvToast.setId(R.id.tv_toast);
        tvToast.setTextColor(Color.WHITE);
        tvToast.setBackgroundColor(0xCC000000);
        int pad = dp(10);
        tvToast.setPadding(pad, pad / 2, pad, pad / 2);
        tvToast.setVisibility(GONE);
        LayoutParams toastLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toastLp.addRule(CENTER_IN_PARENT);
        addView(tvToast, toastLp);

        applyMetrics();
    }

    private LayoutParams belowCandidates() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        lp.addRule(BELOW, R.id.candidates_bar);
        return lp;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout buildKeys(Context context) {
        LinearLayout area = new LinearLayout(context);
        area.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(3);
        area.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < LETTER_ROWS.length; i++) {
            LinearLayout row = addRow(area);
            for (char c : LETTER_ROWS[i].toCharArray()) {
                String letter = String.valueOf(c);
                addKey(row, letter, 1f, v -> commit(letter));
            }
            if (i == LETTER_ROWS.length - 1) addKey(row, "删除", 1.5f, v -> delete());
        }
        LinearLayout bottom = addRow(area);
        addKey(bottom, "空格", 5f, v -> commit(" "));
        addKey(bottom, "回车", 1.5f, v -> enter());
        return area;
    }

    private LinearLayout addRow(LinearLayout area) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        area.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return row;
    }

    private void addKey(LinearLayout row, String label, float weight, OnClickListener action) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(action);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        lp.setMargins(dp(3), dp(3), dp(3), dp(3));
        row.addView(key, lp);
    }

    /** 虚拟键盘为 editText 的连接，否则为服务当前的连接 */
    private InputConnection connection() {
        if (editText != null) {
            if (editTextConnection == null) editTextConnection = editText.onCreateInputConnection(new EditorInfo());
            return editTextConnection;
        }
        return service == null ? null : service.getCurrentInputConnection();
    }

    private void commit(String text) {
        InputConnection ic = connection();
        if (ic != null) ic.commitText(StringUtils.converted2FlowerTypeface(text), 1);
    }

    private void delete() {
        InputConnection ic = connection();
        if (ic == null) return;
        if (TextUtils.isEmpty(ic.getSelectedText(0))) ic.deleteSurroundingText(1, 0);
        else ic.commitText("", 1);
    }

    private void enter() {
        InputConnection ic = connection();
        if (ic == null) return;
        int options = editorInfo == null ? 0 : editorInfo.imeOptions;
        int action = options & EditorInfo.IME_MASK_ACTION;
        if ((options & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0 && action > EditorInfo.IME_ACTION_NONE) {
            ic.performEditorAction(action);
        } else {
            ic.commitText("\n", 1);
        }
    }

    /** 开始在新的输入框输入 */
    public void startInput(EditorInfo info) {
        editorInfo = info;
        KeyboardManager.getInstance().setCurrent(this);
        applyMetrics();
    }

    void finishComposing() {
        InputConnection ic = connection();
        if (ic != null) ic.finishComposingText();
    }

    private int keyboardHeight() {
        EnvironmentSingleton env = EnvironmentSingleton.getInstance();
        return env.getInputAreaHeight() + env.systemNavbarWindowsBottom;
    }

    /** 按屏幕尺寸设置各区高度，高度变化时通知监听 */
    private void applyMetrics() {
        EnvironmentSingleton env = EnvironmentSingleton.getInstance();
        candidatesBar.getLayoutParams().height = env.getHeightForCandidates();
        keyArea.getLayoutParams().height = env.getSkbHeight();
        flContentContainer.getLayoutParams().height = env.getSkbHeight();
        keyboardHolder.getLayoutParams().height = env.systemNavbarWindowsBottom;
        int height = keyboardHeight();
        requestLayout();
        boolean changed = appliedHeight != 0 && appliedHeight != height;
        appliedHeight = height;
        if (changed && kbHeightUpdateListener != null) kbHeightUpdateListener.invoke();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyMetrics();
    }

    /** 高度固定为键盘高度，面板按 ALIGN_PARENT_BOTTOM 贴底 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(keyboardHeight(), MeasureSpec.EXACTLY));
    }

    public void setKbHeightUpdateListener(Function0<Unit> listener) {
        kbHeightUpdateListener = listener;
    }

    /** 把宿主的候选工具条放进候选栏（LinearLayout） */
    public void addCandidateToolBarView(View view) {
        candidatesBar.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showInputMethodView() {
        keyArea.setVisibility(VISIBLE);
    }

    public void hideInputMethodView() {
        keyArea.setVisibility(GONE);
    }

    /** 键盘内 Toast，delayMillis 后隐藏并回调 */
    public void showToast(String content, long delayMillis, Function0<Unit> callback) {
        if (hideToast != null) removeCallbacks(hideToast);
        tvToast.setText(content);
        tvToast.setVisibility(VISIBLE);
        tvToast.bringToFront();
        hideToast = () -> {
            tvToast.setVisibility(GONE);
            hideToast = null;
            if (callback != null) callback.invoke();
        };
        postDelayed(hideToast, delayMillis);
    }

    public FrameLayout getFlContentContainer() {
        return flContentContainer;
    }

    public FrameLayout getFlGuideContainer() {
        return flGuideContainer;
    }

    public View getMSkbRoot() {
        return mSkbRoot;
    }

    public EditText getEditText() {
        return editText;
    }
}
