/*
 * Wraps the tab_character_market layout, whose root is itself a TextView. bind exposes that single
 * view twice: as rootView and as tvName. inflate creates the view and passes it to bind, which
 * does no child lookups.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class TabCharacterMarketBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same object as rootView, since the root TextView is the named view.
   */
  @NonNull
  public final TextView tvName;

  public TabCharacterMarketBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabCharacterMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabCharacterMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.tab_character_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabCharacterMarketBinding bind(@NonNull View rootView) {
    // A null root would otherwise get through both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as tvName instead of being searched for among its children, because a
    // TextView has no children.
    TextView tvName = (TextView) rootView;

    return new TabCharacterMarketBinding((TextView) rootView, tvName);
  }
}
