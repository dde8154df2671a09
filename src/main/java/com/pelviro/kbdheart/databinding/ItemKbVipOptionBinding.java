/*
 * Binds the item_kb_vip_option layout to typed fields: a RelativeLayout root, a ConstraintLayout
 * with id cl_container, and six TextViews. inflate creates the view tree and hands the root to
 * bind. bind resolves cl_container and then the six text views, stopping at the first one missing
 * and throwing a NullPointerException that carries its resource name. bind keeps the root twice,
 * as rootView and as rlContainer.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKbVipOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Set from the root itself in bind, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDailyCost;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvHeadTag;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceUnit;

  public ItemKbVipOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvDailyCost, @NonNull TextView tvDiscountPrice, @NonNull TextView tvHeadTag,
      @NonNull TextView tvOptionTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rlContainer = rlContainer;
    this.tvDailyCost = tvDailyCost;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvHeadTag = tvHeadTag;
    this.tvOptionTitle = tvOptionTitle;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKbVipOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbVipOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root layout params from parent. The
    // explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_kb_vip_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbVipOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      // cl_container is the first lookup, so a layout missing both it and a text view reports
      // cl_container.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a RelativeLayout throws ClassCastException here,
      // after cl_container has been found.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_daily_cost;
      TextView tvDailyCost = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCost == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_head_tag;
      TextView tvHeadTag = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTag == null) {
        break missingId;
      }

      id = R.id.tv_option_title;
      TextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_unit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      return new ItemKbVipOptionBinding((RelativeLayout) rootView, clContainer, rlContainer,
          tvDailyCost, tvDiscountPrice, tvHeadTag, tvOptionTitle, tvPrice, tvPriceUnit);
    }
    // Only reached by a break, with id left at the failed lookup. For example, a missing
    // tv_head_tag stops the search before tv_option_title, tv_price and tv_price_unit, and yields
    // a message ending in "id/tv_head_tag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
