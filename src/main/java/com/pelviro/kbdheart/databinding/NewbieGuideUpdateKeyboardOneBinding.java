/*
 * Wraps the newbie_guide_update_keyboard_one layout, exposing only its LinearLayout root. bind
 * looks up no children and only checks for null and casts the root. inflate creates the tree and
 * optionally attaches it before delegating to bind.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class NewbieGuideUpdateKeyboardOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public NewbieGuideUpdateKeyboardOneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params; if attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.newbie_guide_update_keyboard_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardOneBinding bind(@NonNull View rootView) {
    // Checked here because a null root would otherwise survive the cast and be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Needs a LinearLayout root; any other type throws a ClassCastException.
    return new NewbieGuideUpdateKeyboardOneBinding((LinearLayout) rootView);
  }
}
