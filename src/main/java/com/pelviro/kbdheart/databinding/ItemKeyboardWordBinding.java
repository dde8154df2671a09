/*
 * Binds item_keyboard_word, whose root is a single TextView, and exposes it both as rootView and
 * as tvWord. bind needs no child lookups: it rejects a null root and casts the view, throwing
 * ClassCastException if the root is not a TextView.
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

public final class ItemKeyboardWordBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvWord;

  public ItemKeyboardWordBinding(@NonNull TextView rootView, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching; when attachToParent is true it is added here, so
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_keyboard_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardWordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast result becomes both fields, so tvWord and rootView are always the same object when
    // built through bind.
    TextView tvWord = (TextView) rootView;

    return new ItemKeyboardWordBinding((TextView) rootView, tvWord);
  }
}
