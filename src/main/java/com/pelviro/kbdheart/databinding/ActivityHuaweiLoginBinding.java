/*
 * Gives typed access to a login activity's layout, whose root FrameLayout also serves as
 * flContainer. That layout holds one looked-up child, rllLoading. Both inflate methods end in
 * bind, which casts the root, finds rll_loading by id, and throws a NullPointerException naming
 * rll_loading if it is absent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class ActivityHuaweiLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RoundedLinearLayout rllLoading;

  public ActivityHuaweiLoginBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull RoundedLinearLayout rllLoading) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.rllLoading = rllLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuaweiLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked; attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static ActivityHuaweiLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_huawei_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweiLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Reused rather than looked up, so flContainer and rootView are the same object. A root of
      // any other type throws ClassCastException here.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.rll_loading;
      RoundedLinearLayout rllLoading = ViewBindings.findChildViewById(rootView, id);
      if (rllLoading == null) {
        break missingId;
      }

      return new ActivityHuaweiLoginBinding((FrameLayout) rootView, flContainer, rllLoading);
    }
    // rll_loading is the only id ever assigned, so this message can name nothing else.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
