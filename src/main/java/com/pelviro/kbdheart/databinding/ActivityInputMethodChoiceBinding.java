/*
 * Binds the activity_input_method_choice layout to typed final fields rooted at a
 * ConstraintLayout. Either inflate method ends in bind. bind looks up iv_back, iv_top_bg,
 * rv_im_mode, tv_start and tv_title in that order. It returns a binding only if all five are
 * found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityInputMethodChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Only the reference is held; nothing in this class sets an adapter or layout manager, so the
   * caller must supply them before the list can show items.
   */
  @NonNull
  public final RecyclerView rvImMode;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views without checks; bind is the path that guarantees none of them is null.
   */
  public ActivityInputMethodChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivTopBg, @NonNull RecyclerView rvImMode,
      @NonNull TextView tvStart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.rvImMode = rvImMode;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputMethodChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. Passing parent with attachToParent false still yields
   * parent-suited layout params, while true also needs a non-null parent for addView.
   */
  @NonNull
  public static ActivityInputMethodChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_method_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if iv_back and iv_top_bg exist but rv_im_mode does not, the lookups of tv_start
   * and tv_title are skipped and the message names rv_im_mode.
   */
  @NonNull
  public static ActivityInputMethodChoiceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.rv_im_mode;
      RecyclerView rvImMode = ViewBindings.findChildViewById(rootView, id);
      if (rvImMode == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrongly typed root with every child present
      // still fails here with ClassCastException.
      return new ActivityInputMethodChoiceBinding((ConstraintLayout) rootView, ivBack, ivTopBg,
          rvImMode, tvStart, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
