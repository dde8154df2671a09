/*
 * Binds the item_vip_option_price layout, whose RelativeLayout root holds an inner
 * ConstraintLayout, a daily-cost RoundedTextView, price, unit, title and prompt texts, and two
 * plain views. inflate builds the tree and hands the root to bind, and bind can also be called on
 * a view inflated elsewhere. bind resolves each required child in a fixed order, stopping at the
 * first one it cannot find, and returns a holder of final references. The holder has no behaviour
 * beyond getRoot, which returns the root for attaching.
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

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class ItemVipOptionPriceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * This is the same object as rootView; bind assigns both from the single cast root.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * This is typed as RoundedTextView, unlike the plain TextViews, so the tv_daily_cost view in the
   * layout must be of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedTextView tvDailyCost;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvPrice;

  /**
   * tv_price_unit is a required child like the others, so a layout without it cannot be bound at
   * all.
   */
  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final View viewDiscountLine;

  @NonNull
  public final View viewOptionBg;

  public ItemVipOptionPriceBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout rlContainer,
      @NonNull RoundedTextView tvDailyCost, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvOptionTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceUnit,
      @NonNull TextView tvPrompt, @NonNull View viewDiscountLine, @NonNull View viewOptionBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rlContainer = rlContainer;
    this.tvDailyCost = tvDailyCost;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvOptionTitle = tvOptionTitle;
    this.tvPrice = tvPrice;
    this.tvPriceUnit = tvPriceUnit;
    this.tvPrompt = tvPrompt;
    this.viewDiscountLine = viewDiscountLine;
    this.viewOptionBg = viewOptionBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipOptionPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipOptionPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root pointing at the inflated layout. The parent gives layout
    // params, and attaching is done separately with addView.
    View root = inflater.inflate(R.layout.item_vip_option_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipOptionPriceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id before searching, which lets the code after the block report
    // exactly which view broke the chain.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The root is reused as the container without a lookup, so this step can only fail through
      // the cast if the root is not a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_daily_cost;
      RoundedTextView tvDailyCost = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCost == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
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

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.view_discount_line;
      View viewDiscountLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountLine == null) {
        break missingId;
      }

      id = R.id.view_option_bg;
      View viewOptionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionBg == null) {
        break missingId;
      }

      // All eight lookups have succeeded when this line runs, so no field of the new holder is
      // null.
      return new ItemVipOptionPriceBinding((RelativeLayout) rootView, clContainer, rlContainer,
          tvDailyCost, tvDiscountPrice, tvOptionTitle, tvPrice, tvPriceUnit, tvPrompt,
          viewDiscountLine, viewOptionBg);
    }
    // With tv_price and tv_price_unit both missing, the check on tv_price comes first, so the
    // exception names only tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
