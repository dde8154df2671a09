/*
 * Inflates item_my_keyboard and binds its ConstraintLayout root together with five child views
 * found by id. Every child is required, including the plain View viewSpace. bind looks them up in
 * field order and either hands all of them to the constructor or throws, naming the first one
 * absent. Both inflate overloads end in bind, and bind can also wrap a view inflated elsewhere.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class ItemMyKeyboardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared and assigned in bind as a FrameLayout, so the view under iv_cut in the layout must be
   * a FrameLayout or the lookup assignment fails its cast.
   */
  @NonNull
  public final FrameLayout ivCut;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final RoundedLinearLayout rlContainer;

  @NonNull
  public final TextView tvPersonalSetting;

  @NonNull
  public final View viewSpace;

  public ItemMyKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout ivCut,
      @NonNull ImageView ivEmoji, @NonNull RoundedLinearLayout rlContainer,
      @NonNull TextView tvPersonalSetting, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.ivCut = ivCut;
    this.ivEmoji = ivEmoji;
    this.rlContainer = rlContainer;
    this.tvPersonalSetting = tvPersonalSetting;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating detached, so a true value with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.item_my_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the shared error path below report exactly the view whose
    // search returned null.
    missingId: {
      id = R.id.iv_cut;
      FrameLayout ivCut = ViewBindings.findChildViewById(rootView, id);
      if (ivCut == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RoundedLinearLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_personal_setting;
      TextView tvPersonalSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalSetting == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The root is only cast here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only once every child has been found.
      return new ItemMyKeyboardBinding((ConstraintLayout) rootView, ivCut, ivEmoji, rlContainer,
          tvPersonalSetting, viewSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
