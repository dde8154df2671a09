/*
 * Inflates item_keyboard_setting_vip, a layout whose only bound view is its ConstraintLayout root,
 * exposed both as rootView and as clBecomeVip. With no children to find, bind only checks for null
 * and casts, so it has no missing-id error path.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class ItemKeyboardSettingVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBecomeVip;

  public ItemKeyboardSettingVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBecomeVip) {
    this.rootView = rootView;
    this.clBecomeVip = clBecomeVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardSettingVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardSettingVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; a true attachToParent adds it afterwards and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_keyboard_setting_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardSettingVipBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this guard is what rejects a null root, throwing with
    // the message rootView. A root of the wrong type still fails later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout clBecomeVip = (ConstraintLayout) rootView;

    return new ItemKeyboardSettingVipBinding((ConstraintLayout) rootView, clBecomeVip);
  }
}
