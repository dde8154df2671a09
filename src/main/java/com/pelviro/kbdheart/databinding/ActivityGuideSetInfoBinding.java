/*
 * Binds the views of the activity_guide_set_info layout to typed final fields. inflate always ends
 * in bind, and bind looks up children by id and throws on the first one that is missing. The root
 * ConstraintLayout is also exposed as clContainer, so two fields point at the same object. Only
 * four children are looked up: iv_back, iv_next_finger, tv_next and viewpager.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.CustomNoTouchViewPager;
import com.pelviro.kbdheart.R;

public final class ActivityGuideSetInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivNextFinger;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final CustomNoTouchViewPager viewpager;

  /**
   * bind passes the root for both rootView and clContainer, so those two fields hold the same
   * view.
   */
  public ActivityGuideSetInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivNextFinger, @NonNull AppCompatTextView tvNext,
      @NonNull CustomNoTouchViewPager viewpager) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivBack = ivBack;
    this.ivNextFinger = ivNextFinger;
    this.tvNext = tvNext;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideSetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. When attachToParent is true, parent must be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityGuideSetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_set_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideSetInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // clContainer is not looked up; the root itself is cast. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, before any id is checked.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_next_finger;
      AppCompatImageView ivNextFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivNextFinger == null) {
        break missingId;
      }

      id = R.id.tv_next;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // findChildViewById is generic, so assigning its result to CustomNoTouchViewPager inserts a
      // cast. A view with this id but of another type throws ClassCastException rather than
      // reaching the missing-view path.
      CustomNoTouchViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityGuideSetInfoBinding((ConstraintLayout) rootView, clContainer, ivBack,
          ivNextFinger, tvNext, viewpager);
    }
    // Only reached by a break, so id is the first of the four ids that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
