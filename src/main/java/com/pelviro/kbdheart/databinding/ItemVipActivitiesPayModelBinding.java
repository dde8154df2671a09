/*
 * Binds the item_vip_activities_pay_model layout, whose root is a RoundedRelativeLayout holding an
 * icon, a radio image and a pay-mode label. Either inflate creates the tree and passes it to bind,
 * or a caller with an existing view calls bind directly; bind resolves the children in a fixed
 * order and builds the holder. The holder shares nothing beyond its view references, and an absent
 * child ends binding with an exception naming its id.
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

public final class ItemVipActivitiesPayModelBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivRadio;

  /**
   * This is the same object as rootView, because bind fills both from the one cast root.
   */
  @NonNull
  public final RoundedRelativeLayout rrlContainer;

  @NonNull
  public final TextView tvPayMode;

  public ItemVipActivitiesPayModelBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivRadio,
      @NonNull RoundedRelativeLayout rrlContainer, @NonNull TextView tvPayMode) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivRadio = ivRadio;
    this.rrlContainer = rrlContainer;
    this.tvPayMode = tvPayMode;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipActivitiesPayModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipActivitiesPayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout itself, and addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.item_vip_activities_pay_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipActivitiesPayModelBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_radio;
      AppCompatImageView ivRadio = ViewBindings.findChildViewById(rootView, id);
      if (ivRadio == null) {
        break missingId;
      }

      // No lookup happens here: the container is the root view itself, cast, so this step can
      // never break out, but a root of another type throws ClassCastException.
      RoundedRelativeLayout rrlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.tv_pay_mode;
      TextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      return new ItemVipActivitiesPayModelBinding((RoundedRelativeLayout) rootView, ivIcon, ivRadio,
          rrlContainer, tvPayMode);
    }
    // Only the first missing id in check order is reported. For example, a layout lacking both
    // iv_radio and tv_pay_mode reports iv_radio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
