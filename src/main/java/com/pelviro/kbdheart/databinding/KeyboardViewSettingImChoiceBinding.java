/*
 * Binds the views of the keyboard_view_setting_im_choice layout to typed final fields: two image
 * views, a RecyclerView and the root ConstraintLayout. Both inflate overloads inflate the layout
 * and pass the root to bind. bind looks up each child by id and builds the binding only when all
 * of them are found; otherwise it throws. getRoot returns the same root view that bind received.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class KeyboardViewSettingImChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImChoiceBack;

  @NonNull
  public final ImageView ivSwitchInputMethod;

  @NonNull
  public final ConstraintLayout rlSettingContainer;

  @NonNull
  public final RecyclerView rvImMode;

  public KeyboardViewSettingImChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImChoiceBack, @NonNull ImageView ivSwitchInputMethod,
      @NonNull ConstraintLayout rlSettingContainer, @NonNull RecyclerView rvImMode) {
    this.rootView = rootView;
    this.ivImChoiceBack = ivImChoiceBack;
    this.ivSwitchInputMethod = ivSwitchInputMethod;
    this.rlSettingContainer = rlSettingContainer;
    this.rvImMode = rvImMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewSettingImChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewSettingImChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies the
    // layout params. Attaching happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.keyboard_view_setting_im_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewSettingImChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports the first child
    // that was not found.
    missingId: {
      id = R.id.iv_im_choice_back;
      ImageView ivImChoiceBack = ViewBindings.findChildViewById(rootView, id);
      if (ivImChoiceBack == null) {
        break missingId;
      }

      id = R.id.iv_switch_input_method;
      ImageView ivSwitchInputMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchInputMethod == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout; no
      // lookup or null check applies to this field.
      ConstraintLayout rlSettingContainer = (ConstraintLayout) rootView;

      id = R.id.rv_im_mode;
      RecyclerView rvImMode = ViewBindings.findChildViewById(rootView, id);
      if (rvImMode == null) {
        break missingId;
      }

      return new KeyboardViewSettingImChoiceBinding((ConstraintLayout) rootView, ivImChoiceBack,
          ivSwitchInputMethod, rlSettingContainer, rvImMode);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name. For example, if
    // the list is absent, the message ends in id/rv_im_mode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
