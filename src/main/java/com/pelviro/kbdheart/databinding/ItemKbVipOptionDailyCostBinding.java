/*
 * Gives typed access to the item_kb_vip_option_daily_cost layout, which has the same required
 * views as the vip option item: a RelativeLayout root, the cl_container ConstraintLayout and six
 * TextViews. After inflate has built the tree, bind resolves them in a fixed order. The first
 * missing one aborts binding with a NullPointerException naming its resource. bind fills
 * rlContainer and rootView with the same root object.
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

public final class ItemKbVipOptionDailyCostBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * bind passes the root itself here, so it is the same view as rootView when the binding is built
   * through bind.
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

  public ItemKbVipOptionDailyCostBinding(@NonNull RelativeLayout rootView,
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
  public static ItemKbVipOptionDailyCostBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent there are no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbVipOptionDailyCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes the layout params. Attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kb_vip_option_daily_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbVipOptionDailyCostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException once cl_container has been found.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      // The six text views follow in a fixed order, each a required child; any null ends the block
      // with id naming that view.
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

      return new ItemKbVipOptionDailyCostBinding((RelativeLayout) rootView, clContainer,
          rlContainer, tvDailyCost, tvDiscountPrice, tvHeadTag, tvOptionTitle, tvPrice, tvPriceUnit);
    }
    // For example, a layout lacking tv_price_unit passes every earlier check and gives a message
    // ending in "id/tv_price_unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
