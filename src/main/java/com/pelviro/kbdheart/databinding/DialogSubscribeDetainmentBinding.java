/*
 * Wraps the inflated dialog_subscribe_detainment layout so its nineteen child views can be reached
 * as typed final fields. Both inflate overloads end in bind, and bind is the only place the fields
 * are found. It looks up each child by ID in a fixed order and builds the object only when every
 * lookup returns a view. The root must be a FrameLayout, and an absent child stops construction
 * with an exception that names the first missing ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class DialogSubscribeDetainmentBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is the same object bind received and getRoot returns, and
   * every other field was found somewhere beneath it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clPrice;

  @NonNull
  public final FrameLayout flClose;

  /**
   * Typed as TextView, so the view at iv_btn must be a TextView or a subclass. Any other class
   * makes the assignment in bind throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final TextView ivBtn;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivOfferTitle;

  @NonNull
  public final LinearLayout llDiscountCountdown;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final RoundedTextView tvCountdown;

  @NonNull
  public final TextView tvCountdownHour;

  @NonNull
  public final TextView tvCountdownMinute;

  @NonNull
  public final TextView tvCountdownSecond;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvReceiveHint;

  @NonNull
  public final TextView tvRenewalHint;

  @NonNull
  public final TextView tvSpecialPriceTag;

  public DialogSubscribeDetainmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clPrice,
      @NonNull FrameLayout flClose, @NonNull TextView ivBtn, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivOfferTitle, @NonNull LinearLayout llDiscountCountdown,
      @NonNull TextView tvAgreement, @NonNull RoundedTextView tvCountdown,
      @NonNull TextView tvCountdownHour, @NonNull TextView tvCountdownMinute,
      @NonNull TextView tvCountdownSecond, @NonNull TextView tvDesc, @NonNull TextView tvDiscount,
      @NonNull TextView tvOriginPrice, @NonNull TextView tvPrice, @NonNull TextView tvReceiveHint,
      @NonNull TextView tvRenewalHint, @NonNull TextView tvSpecialPriceTag) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clPrice = clPrice;
    this.flClose = flClose;
    this.ivBtn = ivBtn;
    this.ivClose = ivClose;
    this.ivOfferTitle = ivOfferTitle;
    this.llDiscountCountdown = llDiscountCountdown;
    this.tvAgreement = tvAgreement;
    this.tvCountdown = tvCountdown;
    this.tvCountdownHour = tvCountdownHour;
    this.tvCountdownMinute = tvCountdownMinute;
    this.tvCountdownSecond = tvCountdownSecond;
    this.tvDesc = tvDesc;
    this.tvDiscount = tvDiscount;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvReceiveHint = tvReceiveHint;
    this.tvRenewalHint = tvRenewalHint;
    this.tvSpecialPriceTag = tvSpecialPriceTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no parent LayoutParams, and the view is
   * returned unattached.
   */
  @NonNull
  public static DialogSubscribeDetainmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it.
   */
  @NonNull
  public static DialogSubscribeDetainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build LayoutParams from parent yet still
    // return the layout's own root. Attaching here would return parent instead, and bind would
    // receive the wrong view.
    View root = inflater.inflate(R.layout.dialog_subscribe_detainment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If rootView is not a ViewGroup, findChildViewById returns null at once and bind reports
   * cl_content as missing.
   */
  @NonNull
  public static DialogSubscribeDetainmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failed ID. For
    // example, with cl_content and cl_price present but fl_close absent, the third break exits
    // with id = R.id.fl_close, and the sixteen later lookups never run.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when none matches.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_price;
      ConstraintLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      TextView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_offer_title;
      AppCompatImageView ivOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferTitle == null) {
        break missingId;
      }

      id = R.id.ll_discount_countdown;
      LinearLayout llDiscountCountdown = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountCountdown == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      RoundedTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_countdown_hour;
      TextView tvCountdownHour = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownHour == null) {
        break missingId;
      }

      id = R.id.tv_countdown_minute;
      TextView tvCountdownMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownMinute == null) {
        break missingId;
      }

      id = R.id.tv_countdown_second;
      TextView tvCountdownSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownSecond == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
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

      id = R.id.tv_receive_hint;
      TextView tvReceiveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveHint == null) {
        break missingId;
      }

      id = R.id.tv_renewal_hint;
      TextView tvRenewalHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewalHint == null) {
        break missingId;
      }

      id = R.id.tv_special_price_tag;
      TextView tvSpecialPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialPriceTag == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups have succeeded. The FrameLayout cast is checked
      // only now, so a root of another type throws ClassCastException after the children were
      // already found.
      return new DialogSubscribeDetainmentBinding((FrameLayout) rootView, clContent, clPrice,
          flClose, ivBtn, ivClose, ivOfferTitle, llDiscountCountdown, tvAgreement, tvCountdown,
          tvCountdownHour, tvCountdownMinute, tvCountdownSecond, tvDesc, tvDiscount, tvOriginPrice,
          tvPrice, tvReceiveHint, tvRenewalHint, tvSpecialPriceTag);
    }
    // getResourceName returns the package-qualified name, of the form package:id/fl_close for the
    // case above, and it is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
