/*
 * Binds the dialog_loading layout: a FrameLayout root with a rounded container, a ProgressBar and
 * a description text. Either inflate overload hands the new tree to bind, which resolves the three
 * views by ID and throws if any is absent, so a returned instance has all fields set.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as RoundedLinearLayout, so the loading_container view must be that class; another
   * type fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final RoundedLinearLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingImage;

  @NonNull
  public final TextView tvDescription;

  public DialogLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedLinearLayout loadingContainer, @NonNull ProgressBar loadingImage,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingImage = loadingImage;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done afterwards so the
    // returned view stays the layout root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as loading_container, loading_image, tv_description, each storing its ID in id
    // first; if loading_image is missing, the break keeps that ID and the thrown message names
    // loading_image.
    missingId: {
      id = R.id.loading_container;
      RoundedLinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ProgressBar loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogLoadingBinding((FrameLayout) rootView, loadingContainer, loadingImage,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
