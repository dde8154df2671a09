/*
 * Inflates the item_keyboard_key_bottom_function layout and holds typed references to its
 * LinearLayout root and five child views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which finds each child by id and passes them to the
 * constructor. bind can also be called directly on a view inflated elsewhere. A binding is only
 * built when every field can be filled; the first missing child aborts with an exception that
 * names its resource.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKeyboardKeyBottomFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flKeyLanguage;

  @NonNull
  public final ImageView ivKeyLanguage;

  @NonNull
  public final TextView tvKeyCharacter;

  @NonNull
  public final TextView tvKeySend;

  @NonNull
  public final TextView tvKeySpace;

  public ItemKeyboardKeyBottomFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flKeyLanguage, @NonNull ImageView ivKeyLanguage,
      @NonNull TextView tvKeyCharacter, @NonNull TextView tvKeySend, @NonNull TextView tvKeySpace) {
    this.rootView = rootView;
    this.flKeyLanguage = flKeyLanguage;
    this.ivKeyLanguage = ivKeyLanguage;
    this.tvKeyCharacter = tvKeyCharacter;
    this.tvKeySend = tvKeySend;
    this.tvKeySpace = tvKeySpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardKeyBottomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardKeyBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params for the root. When
    // attachToParent is true the root is added afterwards, so parent must then be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_keyboard_key_bottom_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardKeyBottomFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so when a break leaves this block, id holds the
    // first child not found. The children are checked in field order.
    missingId: {
      id = R.id.fl_key_language;
      FrameLayout flKeyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (flKeyLanguage == null) {
        break missingId;
      }

      id = R.id.iv_key_language;
      ImageView ivKeyLanguage = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyLanguage == null) {
        break missingId;
      }

      id = R.id.tv_key_character;
      TextView tvKeyCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyCharacter == null) {
        break missingId;
      }

      id = R.id.tv_key_send;
      TextView tvKeySend = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySend == null) {
        break missingId;
      }

      id = R.id.tv_key_space;
      TextView tvKeySpace = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySpace == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemKeyboardKeyBottomFunctionBinding((LinearLayout) rootView, flKeyLanguage,
          ivKeyLanguage, tvKeyCharacter, tvKeySend, tvKeySpace);
    }
    // getResourceName returns the package:type/entry form, so if only tv_key_send is missing, the
    // message ends in id/tv_key_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
