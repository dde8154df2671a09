/*
 * Binds a feedback holder layout, a FrameLayout root holding one AppCompatImageView, ivHolder.
 * inflate builds the layout and passes it to bind, which throws NullPointerException naming the id
 * if that child is missing.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class AdapterFeedbackHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivHolder;

  public AdapterFeedbackHolderBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivHolder) {
    this.rootView = rootView;
    this.ivHolder = ivHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeedbackHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeedbackHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, then adds root to parent only when asked; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_feedback_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeedbackHolderBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_holder;
      // Only the descendants of rootView are searched, so the image view cannot be the root
      // itself.
      AppCompatImageView ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws.
      return new AdapterFeedbackHolderBinding((FrameLayout) rootView, ivHolder);
    }
    // On this path id still holds R.id.iv_holder, the only id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
