/*
 * Binds the loading-progress layout, whose FrameLayout root also serves as the frameLoading field
 * and which must contain a ProgressBar. Inflation and direct binding both flow through bind, which
 * throws if the progress bar is absent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class IncludeLoadingProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLoading;

  @NonNull
  public final ProgressBar loadingProgress;

  public IncludeLoadingProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLoading, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.frameLoading = frameLoading;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingProgressBinding bind(@NonNull View rootView) {
    // The root itself is the loading frame, so no lookup is needed and frameLoading and rootView
    // refer to the same view; a root that is not a FrameLayout fails with ClassCastException here,
    // before any ID is checked.
    FrameLayout frameLoading = (FrameLayout) rootView;

    int id;
    // Only one child is searched for, so id always names loading_progress when the block is left
    // by break.
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new IncludeLoadingProgressBinding((FrameLayout) rootView, frameLoading,
          loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
