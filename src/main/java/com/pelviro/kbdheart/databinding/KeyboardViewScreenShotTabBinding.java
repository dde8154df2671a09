/*
 * Binds the keyboard_view_screen_shot_tab layout: a ConstraintLayout root holding a back image and
 * a RecyclerView. inflate builds the tree and passes the root to bind. bind finds iv_back and then
 * rv_tab, casting the root in between, and throws naming the first id not found.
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

public final class KeyboardViewScreenShotTabBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout rlSettingContainer;

  /**
   * Only the view reference is bound here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvTab;

  public KeyboardViewScreenShotTabBinding(ConstraintLayout rootLayout, ImageView ivBack,
      ConstraintLayout rlSettingContainer, RecyclerView rvTab) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.rlSettingContainer = rlSettingContainer;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KeyboardViewScreenShotTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewScreenShotTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_view_screen_shot_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewScreenShotTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root itself is the container, so it is cast rather than looked up. This is the same
      // object later stored in rootLayout.
      ConstraintLayout rlSettingContainer = (ConstraintLayout) rootView;

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      return new KeyboardViewScreenShotTabBinding((ConstraintLayout) rootView, ivBack,
          rlSettingContainer, rvTab);
    }
    // For example, with rv_tab absent, id holds R.id.rv_tab, and the message ends in ":id/rv_tab".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
