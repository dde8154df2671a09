/*
 * Binds item_screenshot_home_page, a ConstraintLayout-rooted layout, to two image views, one plain
 * View and two text views. inflate creates the tree and hands it to bind. bind resolves the five
 * children in a fixed order and only then casts the root, so an instance exists only once all five
 * are found.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemScreenshotHomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  /**
   * Typed as plain View, so callers get only View methods, such as visibility and background,
   * without a cast.
   */
  @NonNull
  public final View titleUnderline;

  @NonNull
  public final TextView tvPageSubtitle;

  @NonNull
  public final TextView tvPageTitle;

  public ItemScreenshotHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight,
      @NonNull View titleUnderline, @NonNull TextView tvPageSubtitle,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.titleUnderline = titleUnderline;
    this.tvPageSubtitle = tvPageSubtitle;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenshotHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenshotHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_screenshot_home_page, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenshotHomePageBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    // Lookups go left image, right image, underline, subtitle, title. For example, if both
    // tv_page_subtitle and tv_page_title are missing, the block exits at the subtitle, so only
    // that id is named and the title is never searched.
    missingId: {
      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.title_underline;
      View titleUnderline = ViewBindings.findChildViewById(rootView, id);
      if (titleUnderline == null) {
        break missingId;
      }

      id = R.id.tv_page_subtitle;
      TextView tvPageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
      // type can throw ClassCastException.
      return new ItemScreenshotHomePageBinding((ConstraintLayout) rootView, ivLeft, ivRight,
          titleUnderline, tvPageSubtitle, tvPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
