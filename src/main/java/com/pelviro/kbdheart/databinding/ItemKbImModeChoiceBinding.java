/*
 * Gives typed access to the item_kb_im_mode_choice layout. inflate creates the views and bind
 * resolves the three required children, iv_im_mode, iv_select and tv_name, checked in that order.
 * A missing child stops binding at that point and raises a NullPointerException carrying its
 * resource name. The ConstraintLayout root is stored twice, as rootView and as clImModeContainer.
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

public final class ItemKbImModeChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImModeContainer;

  @NonNull
  public final ImageView ivImMode;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvName;

  public ItemKbImModeChoiceBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemKbImModeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached and inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbImModeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The view is added to parent below, which needs a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_kb_im_mode_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbImModeChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      // The root is cast, not searched for; a root of any other type fails with ClassCastException
      // before any child lookup.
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

      return new ItemKbImModeChoiceBinding((ConstraintLayout) rootView, clImModeContainer, ivImMode,
          ivSelect, tvName);
    }
    // Reached only through a break, so id names the first child found missing, and later children
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
