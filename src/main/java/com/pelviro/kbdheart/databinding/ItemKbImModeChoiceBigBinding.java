/*
 * Binds the views of the item_kb_im_mode_choice_big layout to typed final fields. inflate builds
 * the view tree and passes its root to bind. bind looks up each required child by id in a fixed
 * order and either builds the binding or throws, naming the first child it could not find. The
 * root doubles as clImModeContainer, so that field and rootView hold the same object.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKbImModeChoiceBigBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up: bind takes this straight from the root view.
   */
  @NonNull
  public final ConstraintLayout clImModeContainer;

  @NonNull
  public final ImageView ivImMode;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  public ItemKbImModeChoiceBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImModeContainer, @NonNull ImageView ivImMode,
      @NonNull ImageView ivSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clImModeContainer = clImModeContainer;
    this.ivImMode = ivImMode;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKbImModeChoiceBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbImModeChoiceBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without attaching
    // the view. Attachment is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_kb_im_mode_choice_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbImModeChoiceBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout clImModeContainer = (ConstraintLayout) rootView;

      id = R.id.iv_im_mode;
      ImageView ivImMode = ViewBindings.findChildViewById(rootView, id);
      if (ivImMode == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemKbImModeChoiceBigBinding((ConstraintLayout) rootView, clImModeContainer,
          ivImMode, ivSelect, tvName);
    }
    // id still holds the lookup that failed; for example, a layout lacking only iv_select gives a
    // message ending in "id/iv_select".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
