/*
 * Inflates the item_keyboard_setting layout, whose root is a RoundedConstraintLayout, and exposes
 * an icon and two text views found inside it. bind looks up the children by id in a fixed order.
 * It either returns a complete binding or throws, naming the first child that is absent.
 * rlContainer and rootView are the same root view under two names.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.pelviro.kbdheart.R;

public final class ItemKeyboardSettingBinding implements ViewBinding {
  @NonNull
  public final RoundedConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RoundedConstraintLayout rlContainer;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  public ItemKeyboardSettingBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull RoundedConstraintLayout rlContainer,
      @NonNull TextView tvHint, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlContainer = rlContainer;
    this.tvHint = tvHint;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_keyboard_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardSettingBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor to the shared error path below,
    // with id still naming the view that failed.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since child lookup never matches the root itself.
      // Placing this cast between lookups does not change which id gets reported.
      RoundedConstraintLayout rlContainer = (RoundedConstraintLayout) rootView;

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemKeyboardSettingBinding((RoundedConstraintLayout) rootView, ivIcon, rlContainer,
          tvHint, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
