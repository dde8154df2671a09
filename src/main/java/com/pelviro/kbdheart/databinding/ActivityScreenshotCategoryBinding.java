/*
 * Gives typed access to the back image, the list and the title of the screenshot category layout.
 * inflate loads the layout, optionally adds it to a parent, and hands the root to bind. bind
 * checks iv_back, rv_category and tv_title in that order and builds the object only when all three
 * exist; otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityScreenshotCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ActivityScreenshotCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iv_back, @NonNull RecyclerView rv_category,
      @NonNull AppCompatTextView tv_title) {
    this.rootView = rootView;
    this.ivBack = iv_back;
    this.rvCategory = rv_category;
    this.tvTitle = tv_title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenshotCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false yields a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenshotCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching
    // happens explicitly below.
    View root = inflater.inflate(R.layout.activity_screenshot_category, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenshotCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The check order decides which id is reported. If both rv_category and tv_title are missing,
    // the message names rv_category, because the block is left at the first failure.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView iv_back = ViewBindings.findChildViewById(rootView, id);
      if (iv_back == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rv_category = ViewBindings.findChildViewById(rootView, id);
      if (rv_category == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tv_title = ViewBindings.findChildViewById(rootView, id);
      if (tv_title == null) {
        break missingId;
      }

      // bind accepts any view holding these ids, but this cast throws a ClassCastException unless
      // that view is a ConstraintLayout.
      return new ActivityScreenshotCategoryBinding((ConstraintLayout) rootView, iv_back,
          rv_category, tv_title);
    }
    // The int id becomes a name such as package:id/tv_title for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
