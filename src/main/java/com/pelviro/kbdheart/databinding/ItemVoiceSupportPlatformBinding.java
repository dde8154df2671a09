/*
 * Holds direct references to the item_voice_support_platform layout: a ConstraintLayout root,
 * which is also exposed as clRoot, plus an icon ImageView and a name TextView. The inflate
 * overloads inflate the layout, optionally attach it, and call bind. bind casts the root and then
 * looks up the two children by ID. It throws an exception naming the first missing ID if either
 * child is absent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVoiceSupportPlatformBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  public ItemVoiceSupportPlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceSupportPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceSupportPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, and attaching is done by the addView below; a true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_support_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceSupportPlatformBinding bind(@NonNull View rootView) {
    // clRoot is the root view itself, taken by a cast. findChildViewById only searches below the
    // root, so the root's own ID could not be found by a lookup. This cast runs before any lookup,
    // so a root of the wrong type fails with ClassCastException before any missing-ID check.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id;
    // iv_icon is checked before tv_name. A failed lookup breaks out with id still set, so the
    // exception below names the first missing view.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and clRoot are the same object, so both fields point at one ConstraintLayout.
      return new ItemVoiceSupportPlatformBinding((ConstraintLayout) rootView, clRoot, ivIcon,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
