/*
 * Binds the item_tutorials_main_item_child layout: a ConstraintLayout root with ten required
 * children, namely a RoundedFrameLayout, a RoundedImageView, two AppCompatImageViews, four text
 * views and two plain Views. Both inflate overloads route the inflated root through bind, which is
 * also the entry point for a view inflated elsewhere. bind looks up every child before
 * constructing. A binding therefore either has all eleven fields set or is never created, and a
 * missing child ends in a NullPointerException naming its resource.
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

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemTutorialsMainItemChildBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedFrameLayout flPreviewContainer;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final RoundedImageView ivPreview;

  @NonNull
  public final AppCompatImageView ivVideoPlay;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvLookFull;

  @NonNull
  public final TextView tvNum;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup; callers get no
   * subclass methods without a cast.
   */
  @NonNull
  public final View viewActiveBar;

  @NonNull
  public final View viewMoreClickArea;

  public ItemTutorialsMainItemChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedFrameLayout flPreviewContainer, @NonNull AppCompatImageView ivMore,
      @NonNull RoundedImageView ivPreview, @NonNull AppCompatImageView ivVideoPlay,
      @NonNull TextView tvDescription, @NonNull TextView tvItemTitle, @NonNull TextView tvLookFull,
      @NonNull TextView tvNum, @NonNull View viewActiveBar, @NonNull View viewMoreClickArea) {
    this.rootView = rootView;
    this.flPreviewContainer = flPreviewContainer;
    this.ivMore = ivMore;
    this.ivPreview = ivPreview;
    this.ivVideoPlay = ivVideoPlay;
    this.tvDescription = tvDescription;
    this.tvItemTitle = tvItemTitle;
    this.tvLookFull = tvLookFull;
    this.tvNum = tvNum;
    this.viewActiveBar = viewActiveBar;
    this.viewMoreClickArea = viewMoreClickArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialsMainItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialsMainItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent. The parent still shapes the root's layout params, and attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorials_main_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialsMainItemChildBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in declared order. If both iv_more and tv_num were absent, the break at
      // iv_more leaves id at iv_more, and only that name is reported.
      id = R.id.fl_preview_container;
      RoundedFrameLayout flPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewContainer == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      RoundedImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      AppCompatImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_look_full;
      TextView tvLookFull = ViewBindings.findChildViewById(rootView, id);
      if (tvLookFull == null) {
        break missingId;
      }

      // The same R.id.tv_num constant is used by the item_tutorials binding. The lookup is scoped
      // to this rootView, so it finds only this layout's view.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.view_active_bar;
      View viewActiveBar = ViewBindings.findChildViewById(rootView, id);
      if (viewActiveBar == null) {
        break missingId;
      }

      id = R.id.view_more_click_area;
      View viewMoreClickArea = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreClickArea == null) {
        break missingId;
      }

      // All child lookups have succeeded by this point. The cast still requires a ConstraintLayout
      // root, and another root type throws ClassCastException.
      return new ItemTutorialsMainItemChildBinding((ConstraintLayout) rootView,
          flPreviewContainer, ivMore, ivPreview, ivVideoPlay, tvDescription, tvItemTitle,
          tvLookFull, tvNum, viewActiveBar, viewMoreClickArea);
    }
    // id holds the resource id of the first missing child, because each lookup assigns it before
    // checking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
