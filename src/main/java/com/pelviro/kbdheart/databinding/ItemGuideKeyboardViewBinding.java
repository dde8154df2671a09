/*
 * Inflates the item_guide_keyboard_view layout and holds typed references to its
 * RoundedRelativeLayout root, an ImageView, a LinearLayout and a TextView. inflate ends in bind,
 * which checks iv_emoji, ll_key and tv_key_name in that order before calling the constructor. bind
 * fills the rlContainer field with the root itself rather than with a looked-up child, so after
 * bind it and rootView are the same view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.pelviro.kbdheart.R;

public final class ItemGuideKeyboardViewBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout llKey;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  @NonNull
  public final TextView tvKeyName;

  public ItemGuideKeyboardViewBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull ImageView ivEmoji, @NonNull LinearLayout llKey,
      @NonNull RoundedRelativeLayout rlContainer, @NonNull TextView tvKeyName) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.llKey = llKey;
    this.rlContainer = rlContainer;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; the root is attached by hand below,
    // and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_guide_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideKeyboardViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ll_key;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      // rlContainer needs no id lookup, because the root is cast directly. A root of another type
      // throws ClassCastException here, after iv_emoji and ll_key were found but before
      // tv_key_name is checked.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      return new ItemGuideKeyboardViewBinding((RoundedRelativeLayout) rootView, ivEmoji, llKey,
          rlContainer, tvKeyName);
    }
    // This line is reached only through a break, so id names the missing child, and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
