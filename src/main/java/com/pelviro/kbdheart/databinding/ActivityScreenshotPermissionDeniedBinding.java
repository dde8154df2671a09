/*
 * Wraps the permission prompt layout, whose FrameLayout root holds a close ImageButton and three
 * TextViews for title, description and open action. inflate builds the view tree, optionally adds
 * it to a parent, and passes the root to bind. bind resolves the four children in a fixed order
 * and stores them in final fields. If any child is absent, it throws a NullPointerException naming
 * the first missing id, and no binding object is created.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityScreenshotPermissionDeniedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton ivPermissionPromptClose;

  @NonNull
  public final TextView tvPermissionPromptDescription;

  @NonNull
  public final TextView tvPermissionPromptOpen;

  @NonNull
  public final TextView tvPermissionPromptTitle;

  /**
   * Three parameters share the TextView type, so swapping their order still compiles; bind passes
   * them in field declaration order, description before open before title.
   */
  public ActivityScreenshotPermissionDeniedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton iv_permission_prompt_close,
      @NonNull TextView tv_permission_prompt_description,
      @NonNull TextView tv_permission_prompt_open, @NonNull TextView tv_permission_prompt_title) {
    this.rootView = rootView;
    this.ivPermissionPromptClose = iv_permission_prompt_close;
    this.tvPermissionPromptDescription = tv_permission_prompt_description;
    this.tvPermissionPromptOpen = tv_permission_prompt_open;
    this.tvPermissionPromptTitle = tv_permission_prompt_title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenshotPermissionDeniedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a root with no parent layout params that is not added to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenshotPermissionDeniedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root itself, which bind needs,
    // instead of the parent.
    View root = inflater.inflate(R.layout.activity_screenshot_permission_denied, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenshotPermissionDeniedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it holds the first missing view. With the
    // close button present and the description absent, the message names
    // tv_permission_prompt_description.
    missingId: {
      id = R.id.iv_permission_prompt_close;
      ImageButton iv_permission_prompt_close = ViewBindings.findChildViewById(rootView, id);
      if (iv_permission_prompt_close == null) {
        break missingId;
      }

      id = R.id.tv_permission_prompt_description;
      TextView tv_permission_prompt_description = ViewBindings.findChildViewById(rootView, id);
      if (tv_permission_prompt_description == null) {
        break missingId;
      }

      id = R.id.tv_permission_prompt_open;
      TextView tv_permission_prompt_open = ViewBindings.findChildViewById(rootView, id);
      if (tv_permission_prompt_open == null) {
        break missingId;
      }

      id = R.id.tv_permission_prompt_title;
      TextView tv_permission_prompt_title = ViewBindings.findChildViewById(rootView, id);
      if (tv_permission_prompt_title == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated root is not a FrameLayout.
      return new ActivityScreenshotPermissionDeniedBinding((FrameLayout) rootView,
          iv_permission_prompt_close, tv_permission_prompt_description, tv_permission_prompt_open,
          tv_permission_prompt_title);
    }
    // getResourceName gives a readable name such as package:id/tv_permission_prompt_open for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
