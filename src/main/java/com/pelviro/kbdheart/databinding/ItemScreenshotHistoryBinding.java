/*
 * Binds item_screenshot_history, whose RoundedRelativeLayout root also acts as its container, to
 * two image views. inflate creates the tree and passes it to bind, which finds both images before
 * it casts the root and builds the binding.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.pelviro.kbdheart.R;

public final class ItemScreenshotHistoryBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  public ItemScreenshotHistoryBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull AppCompatImageView ivImg, @NonNull AppCompatImageView ivPreview,
      @NonNull RoundedRelativeLayout rlContainer) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivPreview = ivPreview;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenshotHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenshotHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Attaching
    // is done separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_screenshot_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenshotHistoryBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    // Lookups run iv_img, then iv_preview. If both are absent, only iv_img is reported, because
    // the block exits on the first null.
    missingId: {
      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // rlContainer aliases the root, so getRoot and rlContainer return one view. The cast fails
      // with ClassCastException if the layout root is of any other type.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      return new ItemScreenshotHistoryBinding((RoundedRelativeLayout) rootView, ivImg, ivPreview,
          rlContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
