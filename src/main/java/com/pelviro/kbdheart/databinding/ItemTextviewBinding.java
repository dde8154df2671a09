/*
 * Wraps the item_textview layout, whose root is a single TextView, in a binding that exposes only
 * that root. Both inflate overloads end in bind, which rejects a null argument and casts the root
 * without looking up any children.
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

public final class ItemTextviewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextviewBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below silently and produce a binding with a null view, so it
    // is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTextviewBinding((TextView) rootView);
  }
}
