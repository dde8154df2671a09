/*
 * Binds the item_vip_activities_option layout, whose ConstraintLayout root holds a nested
 * ConstraintLayout and six text views, all required. Either inflate overload creates the root
 * unattached, adds it to the parent only on request, and then calls bind. bind resolves the seven
 * children in declared order. It returns a fully populated binding, or throws a
 * NullPointerException naming the first child it could not find.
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

public final class ItemVipActivitiesOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, separate from rootView: rootView is the layout root, while this one
   * is found by the cl_container id beneath it.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final TextView tvBottomTag;

  @NonNull
  public final TextView tvDailyPrice;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrompt;

  public ItemVipActivitiesOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull TextView tvBottomTag,
      @NonNull TextView tvDailyPrice, @NonNull TextView tvOptionTitle,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvBottomTag = tvBottomTag;
    this.tvDailyPrice = tvDailyPrice;
    this.tvOptionTitle = tvOptionTitle;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipActivitiesOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipActivitiesOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the returned root is the layout's
    // own. addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vip_activities_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipActivitiesOptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The reported id is the first gap in this order: cl_container, tv_bottom_tag,
      // tv_daily_price, tv_option_title, tv_origin_price, tv_price, tv_prompt.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tag;
      TextView tvBottomTag = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTag == null) {
        break missingId;
      }

      id = R.id.tv_daily_price;
      TextView tvDailyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyPrice == null) {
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

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemVipActivitiesOptionBinding((ConstraintLayout) rootView, clContainer,
          tvBottomTag, tvDailyPrice, tvOptionTitle, tvOriginPrice, tvPrice, tvPrompt);
    }
    // id holds the last assigned resource id. For example, if only tv_price is absent,
    // getResourceName expands tv_price to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
