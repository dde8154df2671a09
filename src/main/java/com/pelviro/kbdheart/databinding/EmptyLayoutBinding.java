/*
 * Wraps the empty_layout layout, whose top-level RelativeLayout is the only view exposed. bind
 * does no child lookup and just casts the root, so rootView and rlEmpty refer to the same object.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlEmpty;

  public EmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlEmpty) {
    this.rootView = rootView;
    this.rlEmpty = rlEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, bind here does no ID lookups, so a null root is rejected up front
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes rlEmpty; a root that is not a RelativeLayout throws
    // ClassCastException here.
    RelativeLayout rlEmpty = (RelativeLayout) rootView;

    return new EmptyLayoutBinding((RelativeLayout) rootView, rlEmpty);
  }
}
