/*
 * Binds the item_new_special_offer_permission layout to three image views and one text view held
 * in final fields, so callers do not repeat lookups. Both inflate overloads end in bind, so a
 * layout whose children or root type do not match fails when the binding is created, not later.
 * The binding holds no other state.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemNewSpecialOfferPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFreeUser;

  @NonNull
  public final AppCompatImageView ivPerIcon;

  @NonNull
  public final AppCompatImageView ivVipUser;

  @NonNull
  public final TextView tvPerTitle;

  public ItemNewSpecialOfferPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFreeUser, @NonNull AppCompatImageView ivPerIcon,
      @NonNull AppCompatImageView ivVipUser, @NonNull TextView tvPerTitle) {
    this.rootView = rootView;
    this.ivFreeUser = ivFreeUser;
    this.ivPerIcon = ivPerIcon;
    this.ivVipUser = ivVipUser;
    this.tvPerTitle = tvPerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewSpecialOfferPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewSpecialOfferPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs, rather than
    // the parent. When a parent is given, it is used only to build matching layout params.
    View root = inflater.inflate(R.layout.item_new_special_offer_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewSpecialOfferPermissionBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    // Each lookup sets id first and leaves the block on null, so the exception names the first
    // view missing in the order free, icon, vip, title. For example, if iv_vip_user is absent, the
    // two views already found are dropped and the message names iv_vip_user.
    missingId: {
      id = R.id.iv_free_user;
      AppCompatImageView ivFreeUser = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeUser == null) {
        break missingId;
      }

      id = R.id.iv_per_icon;
      AppCompatImageView ivPerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPerIcon == null) {
        break missingId;
      }

      id = R.id.iv_vip_user;
      AppCompatImageView ivVipUser = ViewBindings.findChildViewById(rootView, id);
      if (ivVipUser == null) {
        break missingId;
      }

      id = R.id.tv_per_title;
      TextView tvPerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPerTitle == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all four lookups have succeeded.
      return new ItemNewSpecialOfferPermissionBinding((ConstraintLayout) rootView, ivFreeUser,
          ivPerIcon, ivVipUser, tvPerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
