/*
 * Binds the screenshot-error layout, a LinearLayout root holding an error image and a message
 * TextView. The root is exposed twice, as rootView and as rlError, and bind fills both from the
 * same view after checking that the image and the message exist.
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

public final class IncludeScreenshotErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final LinearLayout rlError;

  @NonNull
  public final TextView tvErrorMessage;

  public IncludeScreenshotErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivError, @NonNull LinearLayout rlError,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.rlError = rlError;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeScreenshotErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeScreenshotErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_screenshot_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeScreenshotErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_error;
      // Found children are cast to their field types on assignment, so the view with ID iv_error
      // must be an AppCompatImageView or a subclass.
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // rlError is the root itself rather than a found child, so no ID is assigned or checked for
      // it; a root that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view exception.
      LinearLayout rlError = (LinearLayout) rootView;

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new IncludeScreenshotErrorBinding((LinearLayout) rootView, ivError, rlError,
          tvErrorMessage);
    }
    // At this point id holds either iv_error or tv_error_message, whichever lookup returned null
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
