/*
 * Binds the screenshot error page, a NestedScrollView root that contains the screenshot-error
 * layout as a nested part, along with an image stage, a rounded image and three LinearLayouts for
 * the actions. bind finds the nested part's root by ID and hands it to
 * IncludeScreenshotErrorBinding.bind, so the page holder carries a complete sub-holder for that
 * part. The inflate overloads and direct bind calls share this one path. A missing child at either
 * level stops binding with an exception.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class IncludeScreenshotErrorPageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Typed holder for the nested error part; its own root is the view with ID error_header inside
   * this page.
   */
  @NonNull
  public final IncludeScreenshotErrorBinding errorHeader;

  @NonNull
  public final FrameLayout errorImageStage;

  @NonNull
  public final RoundedImageView ivErrorImage;

  @NonNull
  public final LinearLayout llErrorActions;

  @NonNull
  public final LinearLayout llErrorRetry;

  @NonNull
  public final LinearLayout llErrorReupload;

  public IncludeScreenshotErrorPageBinding(@NonNull NestedScrollView rootView,
      @NonNull IncludeScreenshotErrorBinding errorHeader,
      @NonNull FrameLayout errorImageStage, @NonNull RoundedImageView ivErrorImage,
      @NonNull LinearLayout llErrorActions, @NonNull LinearLayout llErrorRetry,
      @NonNull LinearLayout llErrorReupload) {
    this.rootView = rootView;
    this.errorHeader = errorHeader;
    this.errorImageStage = errorImageStage;
    this.ivErrorImage = ivErrorImage;
    this.llErrorActions = llErrorActions;
    this.llErrorRetry = llErrorRetry;
    this.llErrorReupload = llErrorReupload;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeScreenshotErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeScreenshotErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other holders, the view is attached through addView so that root is the
    // NestedScrollView itself, which bind casts.
    View root = inflater.inflate(R.layout.include_screenshot_error_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeScreenshotErrorPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_header;
      // Looked up as a plain View because it is bound through the nested class rather than stored
      // directly.
      View errorHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }
      // The nested bind runs before the rest of this page's children are searched; if iv_error or
      // tv_error_message is absent inside the part, its exception propagates from here and names
      // that inner ID, and the page's later lookups never happen.
      IncludeScreenshotErrorBinding binding_errorHeader = IncludeScreenshotErrorBinding.bind(errorHeader);

      id = R.id.error_image_stage;
      FrameLayout errorImageStage = ViewBindings.findChildViewById(rootView, id);
      if (errorImageStage == null) {
        break missingId;
      }

      id = R.id.iv_error_image;
      RoundedImageView ivErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorImage == null) {
        break missingId;
      }

      id = R.id.ll_error_actions;
      LinearLayout llErrorActions = ViewBindings.findChildViewById(rootView, id);
      if (llErrorActions == null) {
        break missingId;
      }

      id = R.id.ll_error_retry;
      LinearLayout llErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (llErrorRetry == null) {
        break missingId;
      }

      id = R.id.ll_error_reupload;
      LinearLayout llErrorReupload = ViewBindings.findChildViewById(rootView, id);
      if (llErrorReupload == null) {
        break missingId;
      }

      return new IncludeScreenshotErrorPageBinding((NestedScrollView) rootView, binding_errorHeader,
          errorImageStage, ivErrorImage, llErrorActions, llErrorRetry, llErrorReupload);
    }
    // Reports only IDs checked directly on this page: error_header and the five lookups after it,
    // in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
