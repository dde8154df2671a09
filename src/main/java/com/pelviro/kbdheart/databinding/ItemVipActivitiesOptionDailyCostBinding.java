/*
 * Binds the item_vip_activities_option_daily_cost layout to typed references: inflate builds the
 * view tree, then bind looks up each required child by id and packs them into one holder whose
 * public final fields give callers direct access without casts. The holder keeps only these
 * references, and getRoot returns the top ConstraintLayout so a caller can attach it or hand it to
 * a list. If any required child is absent, binding stops with an exception that names the first
 * missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVipActivitiesOptionDailyCostBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the given view to ConstraintLayout, so a layout whose root
   * has another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvActualPrice;

  @NonNull
  public final TextView tvBottomTag;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final View viewOriginPriceLine;

  /**
   * Stores the references exactly as given and checks none of them; bind is the path that makes
   * sure each one exists before calling this.
   */
  public ItemVipActivitiesOptionDailyCostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvActualPrice,
      @NonNull TextView tvBottomTag, @NonNull TextView tvOptionTitle,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice, @NonNull TextView tvPrompt,
      @NonNull View viewOriginPriceLine) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvActualPrice = tvActualPrice;
    this.tvBottomTag = tvBottomTag;
    this.tvOptionTitle = tvOptionTitle;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvPrompt = tvPrompt;
    this.viewOriginPriceLine = viewOriginPriceLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipActivitiesOptionDailyCostBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipActivitiesOptionDailyCostBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the returned view is the
    // layout root rather than the parent. The parent is still passed so that its layout params
    // apply, and addView then attaches the root by hand.
    View root = inflater.inflate(R.layout.item_vip_activities_option_daily_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipActivitiesOptionDailyCostBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id always holds
    // the id of the lookup that just ran, so after a break it names the missing view.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tv_actual_price;
      TextView tvActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPrice == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tag;
      TextView tvBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTag == null) {
        break missingId;
      }

      id = R.id.tv_option_title;
      TextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.view_origin_price_line;
      View viewOriginPriceLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOriginPriceLine == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups found a view, so every field of the
      // holder is non-null.
      return new ItemVipActivitiesOptionDailyCostBinding((ConstraintLayout) rootView, clContainer,
          tvActualPrice, tvBottomTag, tvOptionTitle, tvOriginPrice, tvPrice, tvPrompt,
          viewOriginPriceLine);
    }
    // For example, if both tv_actual_price and tv_prompt are absent, the break happens at the
    // tv_actual_price check, so only that name is reported. getResourceName turns the int id into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
