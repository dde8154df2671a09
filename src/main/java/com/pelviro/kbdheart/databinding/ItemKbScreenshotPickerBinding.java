/*
 * Binds the item_kb_screenshot_picker layout, whose FrameLayout root holds two ImageViews and a
 * TextView. inflate creates the tree and forwards the root to bind. bind looks up iv_photo,
 * iv_selected and tv_example in turn and constructs the binding only when all three are present;
 * otherwise it throws with the missing id's resource name.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKbScreenshotPickerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvExample;

  public ItemKbScreenshotPickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivSelected, @NonNull TextView tvExample) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivSelected = ivSelected;
    this.tvExample = tvExample;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKbScreenshotPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbScreenshotPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // When attachToParent is true the root is added explicitly, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_kb_screenshot_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbScreenshotPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      // Looked up among rootView's descendants; a null result leaves the block with id set to the
      // missing view.
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      // The cast is done last, so a root that is not a FrameLayout fails only after all three
      // children are found.
      return new ItemKbScreenshotPickerBinding((FrameLayout) rootView, ivPhoto, ivSelected,
          tvExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
