package com.ixrivio.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ixrivio.base.databinding.CommonBaseTitleBarBinding;

/**
 * Title bar (common_base_title_bar): back icon, centred title and a right-hand text button.
 * Java, because callers use the title both as property and as setTitle(..).
 * The back icon finishes the host activity unless setBackOnClick gives another action.
 */
public class BaseTitleBar extends RelativeLayout {
    private final CommonBaseTitleBarBinding binding;

    public BaseTitleBar(Context context) {
        this(context, null);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CommonBaseTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.titleBarBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public String getTitle() {
        return binding.titleBarTitle.getText().toString();
    }

    public void setTitle(String title) {
        binding.titleBarTitle.setText(title);
    }

    public TextView getTitleView() {
        return binding.titleBarTitle;
    }

    public View getSubmitButton() {
        return binding.titleBarRight;
    }

    public void setTitleBarBackgroundColor(@ColorRes int colorRes) {
        binding.titleBarRoot.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleBarBackgroundColor(String color) {
        binding.titleBarRoot.setBackgroundColor(Color.parseColor(color));
    }

    public void setTitleTextColor(@ColorRes int colorRes) {
        binding.titleBarTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitleTextColor(String color) {
        binding.titleBarTitle.setTextColor(Color.parseColor(color));
    }

    public void setBackImageView(@DrawableRes int resId) {
        binding.titleBarBack.setImageResource(resId);
    }

    public void setBackOnClick(View.OnClickListener listener) {
        binding.titleBarBack.setOnClickListener(listener);
    }
}
