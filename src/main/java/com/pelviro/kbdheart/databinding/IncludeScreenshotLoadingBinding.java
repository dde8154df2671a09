/*
 * Binds the screenshot-loading layout, a LinearLayout root holding a loading image and a hint
 * TextView, and exposes the root both as rootView and as rlLoading. bind resolves the two children
 * by ID and throws, naming the first one missing.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class IncludeScreenshotLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final LinearLayout rlLoading;

  @NonNull
  public final TextView tvLoadingHint;

  public IncludeScreenshotLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLoading, @NonNull LinearLayout rlLoading,
      @NonNull TextView tvLoadingHint) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.rlLoading = rlLoading;
    this.tvLoadingHint = tvLoadingHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeScreenshotLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeScreenshotLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated LinearLayout rather than the parent because attachment happens
    // afterwards through addView, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.include_screenshot_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeScreenshotLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_loading is checked first and tv_loading_hint second, so when both are absent only
      // iv_loading is named in the exception.
      id = R.id.iv_loading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // rlLoading is taken from the root without a lookup, so it is always the same view as
      // rootView; the cast fails with ClassCastException if the root is some other view type.
      LinearLayout rlLoading = (LinearLayout) rootView;

      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      return new IncludeScreenshotLoadingBinding((LinearLayout) rootView, ivLoading, rlLoading,
          tvLoadingHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
