/*
 * Holds typed references to the views of the item_subscribe_option_year layout so callers can
 * reach them without repeated ID lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by ID and throws a NullPointerException naming the
 * first one it cannot find. An instance keeps no state beyond its final view references, which are
 * set once in the constructor.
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

public final class ItemSubscribeOptionYearBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Same object as rootView: bind casts the root itself into this field instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvOptionTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final View viewOptionBg;

  public ItemSubscribeOptionYearBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvOptionTitle, @NonNull TextView tvPrice, @NonNull TextView tvPriceDesc,
      @NonNull TextView tvPrompt, @NonNull View viewOptionBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rlContainer = rlContainer;
    this.tvOptionTitle = tvOptionTitle;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvPrompt = tvPrompt;
    this.viewOptionBg = viewOptionBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeOptionYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeOptionYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is
    // always false here and done below only on request, so attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.item_subscribe_option_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeOptionYearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the view that
    // was missing; if both tv_price and tv_prompt are absent, the message names tv_price because
    // it is checked first.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a root of any other type fails here with a
      // ClassCastException instead of the missing-ID error.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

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

      id = R.id.tv_price_desc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.view_option_bg;
      View viewOptionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewOptionBg == null) {
        break missingId;
      }

      return new ItemSubscribeOptionYearBinding((RelativeLayout) rootView, clContainer,
          rlContainer, tvOptionTitle, tvPrice, tvPriceDesc, tvPrompt, viewOptionBg);
    }
    // Reached only through a break. The numeric ID is turned into its resource name so the message
    // shows a readable entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
