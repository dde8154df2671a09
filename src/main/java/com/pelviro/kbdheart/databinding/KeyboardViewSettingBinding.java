/*
 * Binds the keyboard_view_setting layout to typed fields: two images, a LinearLayout of items, a
 * title and the ConstraintLayout root. inflate builds the tree and passes the root to bind. bind
 * looks up iv_back, iv_change_kb_layout, ll_setting_items and tv_keyboard_setting_title in order,
 * casts the root between the third and fourth, and throws naming the first id it cannot find.
 * rlSettingContainer and rootLayout refer to the same root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class KeyboardViewSettingBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivChangeKbLayout;

  /**
   * Bound as the container only; its child rows are whatever the layout or later code places in
   * it.
   */
  @NonNull
  public final LinearLayout llSettingItems;

  @NonNull
  public final ConstraintLayout rlSettingContainer;

  @NonNull
  public final TextView tvKeyboardSettingTitle;

  public KeyboardViewSettingBinding(ConstraintLayout rootLayout, ImageView ivBack,
      ImageView ivChangeKbLayout, LinearLayout llSettingItems,
      ConstraintLayout rlSettingContainer, TextView tvKeyboardSettingTitle) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.ivChangeKbLayout = ivChangeKbLayout;
    this.llSettingItems = llSettingItems;
    this.rlSettingContainer = rlSettingContainer;
    this.tvKeyboardSettingTitle = tvKeyboardSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KeyboardViewSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.keyboard_view_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_change_kb_layout;
      ImageView ivChangeKbLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeKbLayout == null) {
        break missingId;
      }

      id = R.id.ll_setting_items;
      LinearLayout llSettingItems = ViewBindings.findChildViewById(rootView, id);
      if (llSettingItems == null) {
        break missingId;
      }

      // The root cast comes after three successful lookups, so a wrong root type is seen only once
      // those children exist.
      ConstraintLayout rlSettingContainer = (ConstraintLayout) rootView;

      id = R.id.tv_keyboard_setting_title;
      TextView tvKeyboardSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardSettingTitle == null) {
        break missingId;
      }

      return new KeyboardViewSettingBinding((ConstraintLayout) rootView, ivBack, ivChangeKbLayout,
          llSettingItems, rlSettingContainer, tvKeyboardSettingTitle);
    }
    // For example, if iv_change_kb_layout is missing, id still holds R.id.iv_change_kb_layout, and
    // the message ends in ":id/iv_change_kb_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
