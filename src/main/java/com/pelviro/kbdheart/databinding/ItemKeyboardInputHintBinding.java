/*
 * Binds the item_keyboard_input_hint layout, whose root is a RoundedFrameLayout holding a
 * HorizontalScrollView and a TextView. inflate builds the tree and bind resolves hsv_pin_yin and
 * then tv_pinyin, throwing a NullPointerException with the resource name of the first one missing.
 * The root serves as both rootView and rlPinYinContainer.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.pelviro.kbdheart.R;

public final class ItemKeyboardInputHintBinding implements ViewBinding {
  @NonNull
  public final RoundedFrameLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvPinYin;

  /**
   * Taken from the root by bind instead of by id.
   */
  @NonNull
  public final RoundedFrameLayout rlPinYinContainer;

  @NonNull
  public final TextView tvPinyin;

  public ItemKeyboardInputHintBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull HorizontalScrollView hsvPinYin,
      @NonNull RoundedFrameLayout rlPinYinContainer, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.hsvPinYin = hsvPinYin;
    this.rlPinYinContainer = rlPinYinContainer;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardInputHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardInputHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. When attachToParent is true the root is added to it
    // explicitly, so parent must not be null then.
    View root = inflater.inflate(R.layout.item_keyboard_input_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardInputHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      id = R.id.hsv_pin_yin;
      HorizontalScrollView hsvPinYin = ViewBindings.findChildViewById(rootView, id);
      if (hsvPinYin == null) {
        break missingId;
      }

      // A root that is not a RoundedFrameLayout throws ClassCastException here, after hsv_pin_yin
      // is found but before tv_pinyin is searched.
      RoundedFrameLayout rlPinYinContainer = (RoundedFrameLayout) rootView;

      id = R.id.tv_pinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      return new ItemKeyboardInputHintBinding((RoundedFrameLayout) rootView, hsvPinYin,
          rlPinYinContainer, tvPinyin);
    }
    // id still holds the failed lookup, so a layout with the scroll view but no tv_pinyin reports
    // tv_pinyin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
