/*
 * Wraps the result-actions layout, a LinearLayout root holding a FrameLayout and three TextViews,
 * and exposes each child as a final field. Callers either inflate the layout through one of the
 * two inflate methods or hand an existing view to bind. Both paths end in bind, which looks up
 * every child by ID and builds the holder only when all four are found.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class IncludeKbScreenshotResultActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvScreenShot;

  @NonNull
  public final TextView tvSend;

  public IncludeKbScreenshotResultActionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDelete, @NonNull TextView tvClear, @NonNull TextView tvScreenShot,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.flDelete = flDelete;
    this.tvClear = tvClear;
    this.tvScreenShot = tvScreenShot;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeKbScreenshotResultActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeKbScreenshotResultActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards with addView, so root is
    // the layout's own LinearLayout rather than the parent, which keeps the cast in bind valid;
    // the parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.include_kb_screenshot_result_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeKbScreenshotResultActionsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id holding the first child that was not found; lookups run in field order, fl_delete
    // first and tv_send last.
    missingId: {
      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_screen_shot;
      TextView tvScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShot == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new IncludeKbScreenshotResultActionsBinding((LinearLayout) rootView, flDelete, tvClear,
          tvScreenShot, tvSend);
    }
    // Converts the numeric ID of the missing child into its resource name for the message; a
    // layout lacking tv_clear, for example, fails here after fl_delete was found, and the message
    // names tv_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
