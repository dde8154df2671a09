/*
 * Inflates the include_home_newbie_welfare layout and packages its FrameLayout root and six
 * descendant views found by ID into a binding. bind exposes the root both as rootView and as
 * flNewbieWelfare, then looks up the children in order. It throws a NullPointerException naming
 * the first ID it can't find.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.AppCompatTypefaceTextView;
import com.pelviro.kbdheart.R;

public final class IncludeHomeNewbieWelfareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flNewbieWelfare;

  @NonNull
  public final AppCompatTypefaceTextView tvNewbiePrice;

  @NonNull
  public final TextView tvNewbiePriceSymbol;

  @NonNull
  public final TextView tvNewbieTag;

  @NonNull
  public final TextView tvNewbieUse;

  @NonNull
  public final FrameLayout tvNewbieWelfare;

  @NonNull
  public final TextView tvNewbieWelfareTitle;

  public IncludeHomeNewbieWelfareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flNewbieWelfare, @NonNull AppCompatTypefaceTextView tvNewbiePrice,
      @NonNull TextView tvNewbiePriceSymbol, @NonNull TextView tvNewbieTag,
      @NonNull TextView tvNewbieUse, @NonNull FrameLayout tvNewbieWelfare,
      @NonNull TextView tvNewbieWelfareTitle) {
    this.rootView = rootView;
    this.flNewbieWelfare = flNewbieWelfare;
    this.tvNewbiePrice = tvNewbiePrice;
    this.tvNewbiePriceSymbol = tvNewbiePriceSymbol;
    this.tvNewbieTag = tvNewbieTag;
    this.tvNewbieUse = tvNewbieUse;
    this.tvNewbieWelfare = tvNewbieWelfare;
    this.tvNewbieWelfareTitle = tvNewbieWelfareTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeHomeNewbieWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeHomeNewbieWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back; a given parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.include_home_newbie_welfare, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeHomeNewbieWelfareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root itself, not from a lookup, because findChildViewById never matches
      // rootView, only its descendants. This cast runs before any ID check, so a root that isn't a
      // FrameLayout throws ClassCastException even when all children exist.
      FrameLayout flNewbieWelfare = (FrameLayout) rootView;

      id = R.id.tv_newbie_price;
      AppCompatTypefaceTextView tvNewbiePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbiePrice == null) {
        break missingId;
      }

      id = R.id.tv_newbie_price_symbol;
      TextView tvNewbiePriceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbiePriceSymbol == null) {
        break missingId;
      }

      id = R.id.tv_newbie_tag;
      TextView tvNewbieTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieTag == null) {
        break missingId;
      }

      id = R.id.tv_newbie_use;
      TextView tvNewbieUse = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieUse == null) {
        break missingId;
      }

      id = R.id.tv_newbie_welfare;
      // tv_newbie_welfare must be a FrameLayout in the XML; the assignment casts the result and
      // throws ClassCastException on another type.
      FrameLayout tvNewbieWelfare = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieWelfare == null) {
        break missingId;
      }

      id = R.id.tv_newbie_welfare_title;
      TextView tvNewbieWelfareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieWelfareTitle == null) {
        break missingId;
      }

      return new IncludeHomeNewbieWelfareBinding((FrameLayout) rootView, flNewbieWelfare,
          tvNewbiePrice, tvNewbiePriceSymbol, tvNewbieTag, tvNewbieUse, tvNewbieWelfare,
          tvNewbieWelfareTitle);
    }
    // For example, if tv_newbie_use is absent, the price, price-symbol and tag checks pass, then
    // the break leaves id at R.id.tv_newbie_use, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
