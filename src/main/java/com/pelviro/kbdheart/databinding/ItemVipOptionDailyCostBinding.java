/*
 * Binds the item_vip_option_daily_cost layout to a holder of typed views: a RelativeLayout root,
 * an inner ConstraintLayout, price and title texts, and two plain views. inflate creates the tree
 * and calls bind, while bind alone serves views that already exist. bind checks the required
 * children one by one in a fixed order and builds the holder only when all are present; otherwise
 * it throws with the resource name of the first missing one. getRoot exposes the RelativeLayout so
 * callers can attach it.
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
import com.solroro.kbdheart.view.StrokeTextView;
import com.pelviro.kbdheart.R;

public final class ItemVipOptionDailyCostBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * This is the same object as rootView, since bind sets both from the cast root.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * This must be a StrokeTextView in the layout; findChildViewById returns whatever view carries
   * the id, and assigning it to this type throws ClassCastException if the types differ.
   */
  @NonNull
  public final StrokeTextView tvDailyCost;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvOptionTitle;

  /**
   * This is typed as RoundedTextView, so the view with id tv_price must be of that class or a
   * subclass.
   */
  @NonNull
  public final RoundedTextView tvPrice;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final View viewDiscountLine;

  @NonNull
  public final View viewOptionBg;

  public ItemVipOptionDailyCostBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout rlContainer,
      @NonNull StrokeTextView tvDailyCost, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvOptionTitle, @NonNull RoundedTextView tvPrice,
      @NonNull TextView tvPrompt, @NonNull View viewDiscountLine, @NonNull View viewOptionBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rlContainer = rlContainer;
    this.tvDailyCost = tvDailyCost;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvOptionTitle = tvOptionTitle;
    this.tvPrice = tvPrice;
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
  public static ItemVipOptionDailyCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipOptionDailyCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes root the layout root. The parent, if given, only supplies layout
    // params until addView attaches the root.
    View root = inflater.inflate(R.layout.item_vip_option_daily_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipOptionDailyCostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all seven lookups one exit. id is updated before each lookup, so
    // after a break it still holds the failing id.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // Not a lookup: the root itself serves as the container, so this step cannot trigger the
      // missing-id path.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_daily_cost;
      StrokeTextView tvDailyCost = ViewBindings.findChildViewById(rootView, id);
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
      RoundedTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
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

      // Reached only after every lookup succeeded. The RelativeLayout cast used for rootView
      // already ran for rlContainer, so it cannot fail here.
      return new ItemVipOptionDailyCostBinding((RelativeLayout) rootView, clContainer, rlContainer,
          tvDailyCost, tvDiscountPrice, tvOptionTitle, tvPrice, tvPrompt, viewDiscountLine,
          viewOptionBg);
    }
    // Checks run in the order cl_container, tv_daily_cost, tv_discount_price, and so on, so with
    // both tv_price and view_option_bg absent, the message names tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
