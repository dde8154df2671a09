/*
 * Inflates the item_home_mine_keyboard layout and holds typed references to its
 * RoundedRelativeLayout root, an AppCompatImageView and a TextView. inflate ends in bind, which
 * finds iv_emoji and tv_personal_setting by id and then calls the constructor. rlContainer is not
 * looked up: bind sets it to the root itself, so on that path it and rootView are the same view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.pelviro.kbdheart.R;

public final class ItemHomeMineKeyboardBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  @NonNull
  public final TextView tvPersonalSetting;

  public ItemHomeMineKeyboardBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull AppCompatImageView ivEmoji, @NonNull RoundedRelativeLayout rlContainer,
      @NonNull TextView tvPersonalSetting) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.rlContainer = rlContainer;
    this.tvPersonalSetting = tvPersonalSetting;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeMineKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeMineKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the item root. Attaching follows by hand
    // and throws NullPointerException when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_mine_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeMineKeyboardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      // The root is cast in place of a lookup; a root of another type throws ClassCastException
      // here, before tv_personal_setting is checked.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.tv_personal_setting;
      TextView tvPersonalSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalSetting == null) {
        break missingId;
      }

      return new ItemHomeMineKeyboardBinding((RoundedRelativeLayout) rootView, ivEmoji, rlContainer,
          tvPersonalSetting);
    }
    // id still holds the id that failed, for example R.id.tv_personal_setting when only that child
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
