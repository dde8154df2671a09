/*
 * Wraps the screen_launch layout, holding its ConstraintLayout root and the FrameLayout found
 * under fl_container. inflate builds the tree and hands it to bind. bind resolves fl_container and
 * either returns the instance or throws an exception naming the missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ScreenLaunchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The child FrameLayout under fl_container; bind guarantees it is present before an instance
   * exists.
   */
  @NonNull
  public final FrameLayout flContainer;

  public ScreenLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned; addView attaches it when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLaunchBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before searching so that a break carries it to the error message below.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws a
      // ClassCastException.
      return new ScreenLaunchBinding((ConstraintLayout) rootView, flContainer);
    }
    // Reached only if fl_container is absent; its resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
