/*
 * Binds item_screenshot_result, whose ShadowLayout root doubles as the result-item container, to
 * one image view and two text views. inflate creates the tree and passes it to bind. bind casts
 * the root first and then checks the three children, so either kind of mismatch surfaces when the
 * binding is made.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;
import com.lihang.ShadowLayout;

public final class ItemScreenshotResultBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ShadowLayout clResultItem;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final AppCompatTextView tvResult;

  @NonNull
  public final TextView tvStrategy;

  public ItemScreenshotResultBinding(@NonNull ShadowLayout rootView,
      @NonNull ShadowLayout clResultItem, @NonNull AppCompatImageView ivCopy,
      @NonNull AppCompatTextView tvResult, @NonNull TextView tvStrategy) {
    this.rootView = rootView;
    this.clResultItem = clResultItem;
    this.ivCopy = ivCopy;
    this.tvResult = tvResult;
    this.tvStrategy = tvStrategy;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenshotResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenshotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_screenshot_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenshotResultBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    missingId: {
      // The cast is the first step, so a root that is not a ShadowLayout throws ClassCastException
      // before any child lookup. clResultItem and rootView end up as the same object.
      ShadowLayout clResultItem = (ShadowLayout) rootView;

      id = R.id.iv_copy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      // The result is assigned to AppCompatTextView, so a view under tv_result of another type
      // throws ClassCastException here instead of taking the null break.
      id = R.id.tv_result;
      AppCompatTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_strategy;
      TextView tvStrategy = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategy == null) {
        break missingId;
      }

      return new ItemScreenshotResultBinding((ShadowLayout) rootView, clResultItem, ivCopy,
          tvResult, tvStrategy);
    }
    // This is reached only through a break, with id holding the view that was absent.
    // getResourceName turns that id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
