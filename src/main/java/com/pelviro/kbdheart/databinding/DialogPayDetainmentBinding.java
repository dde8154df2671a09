/*
 * Holds typed references to the views of the dialog_pay_detainment layout, so callers reach them
 * without doing their own lookups. An instance comes from inflate, which builds
 * R.layout.dialog_pay_detainment and passes the resulting root to bind, or from bind called
 * directly on a root inflated elsewhere. bind looks up nineteen child ids under that root and
 * hands the views to the constructor, which only stores them in final fields. If any id is not
 * found, no instance is created and bind throws with the resource name of that id. getRoot returns
 * the root ConstraintLayout.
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

import com.pelviro.kbdheart.R;

/**
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from; inflating again gives a new binding rather than updating this one.
 */
public final class DialogPayDetainmentBinding implements ViewBinding {
    /**
     * Root of the bound tree: the same object passed to bind, cast to ConstraintLayout. getRoot
     * hands it back, and it is the view a caller adds to a container.
     */
    public final ConstraintLayout rootLayout;
    /**
     * All children from here on are required, since bind builds a binding only when each one is
     * found. So none of these fields is null on an instance made by bind.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clPrice;

    @NonNull
    public final FrameLayout flClose;

    @NonNull
    public final FrameLayout flCoupon;

    /**
     * Typed as TextView although its id is iv_btn. The view found at that id must be a TextView or
     * subclass, or the assignment inside bind fails with ClassCastException.
     */
    @NonNull
    public final TextView ivBtn;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivDialogBg;

    @NonNull
    public final AppCompatImageView ivPriceArrow;

    /**
     * Countdown container. Its hour, minute and second text views are bound as separate fields
     * below, so callers reach them directly rather than through this layout's children.
     */
    @NonNull
    public final LinearLayout llDiscountCountdown;

    @NonNull
    public final TextView tvCountdownHour;

    @NonNull
    public final TextView tvCountdownMinute;

    @NonNull
    public final TextView tvCountdownSecond;

    @NonNull
    public final TextView tvCoupon;

    @NonNull
    public final TextView tvCouponPrefix;

    @NonNull
    public final TextView tvCouponUnit;

    @NonNull
    public final TextView tvCurrency;

    @NonNull
    public final TextView tvOfferTitle;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPriceLabel;

    /**
     * Stores the views exactly as given, with no checks. Many parameters share the TextView type,
     * so a call with arguments in the wrong order still compiles; keep the order aligned with the
     * call at the end of bind.
     */
    public DialogPayDetainmentBinding(ConstraintLayout rootLayout,
                                      @NonNull ConstraintLayout clContent,
                                      @NonNull ConstraintLayout clPrice,
                                      @NonNull FrameLayout flClose,
                                      @NonNull FrameLayout flCoupon,
                                      @NonNull TextView ivBtn,
                                      @NonNull AppCompatImageView ivClose,
                                      @NonNull AppCompatImageView ivDialogBg,
                                      @NonNull AppCompatImageView ivPriceArrow,
                                      @NonNull LinearLayout llDiscountCountdown,
                                      @NonNull TextView tvCountdownHour,
                                      @NonNull TextView tvCountdownMinute,
                                      @NonNull TextView tvCountdownSecond,
                                      @NonNull TextView tvCoupon,
                                      @NonNull TextView tvCouponPrefix,
                                      @NonNull TextView tvCouponUnit,
                                      @NonNull TextView tvCurrency,
                                      @NonNull TextView tvOfferTitle,
                                      @NonNull TextView tvPrice,
                                      @NonNull TextView tvPriceLabel) {
        this.rootLayout = rootLayout;
        this.clContent = clContent;
        this.clPrice = clPrice;
        this.flClose = flClose;
        this.flCoupon = flCoupon;
        this.ivBtn = ivBtn;
        this.ivClose = ivClose;
        this.ivDialogBg = ivDialogBg;
        this.ivPriceArrow = ivPriceArrow;
        this.llDiscountCountdown = llDiscountCountdown;
        this.tvCountdownHour = tvCountdownHour;
        this.tvCountdownMinute = tvCountdownMinute;
        this.tvCountdownSecond = tvCountdownSecond;
        this.tvCoupon = tvCoupon;
        this.tvCouponPrefix = tvCouponPrefix;
        this.tvCouponUnit = tvCouponUnit;
        this.tvCurrency = tvCurrency;
        this.tvOfferTitle = tvOfferTitle;
        this.tvPrice = tvPrice;
        this.tvPriceLabel = tvPriceLabel;
    }

    /**
     * Shorthand for inflating with no parent: the inflater has no parent to take layout params
     * from, and nothing is attached.
     */
    @NonNull
    public static DialogPayDetainmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayDetainmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The inflater
        // therefore uses parent only for layout params and returns the layout's own root rather
        // than parent, and that root is what bind needs.
        View root = inflater.inflate(R.layout.dialog_pay_detainment, parent, false);
        // Attaching is done by hand after inflation, so passing true requires a non-null parent,
        // because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayDetainmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so when one fails, id still names the missing view as control
        // leaves the labelled block.
        int id;
        // Labelled block used as a single exit: any failed lookup breaks out to the throw after
        // it, while success returns from inside. The code after the block therefore runs only on
        // failure.
        missingId:
        {
            id = R.id.cl_content;
            // findChildViewById searches the views under rootView; a null result means the layout
            // has no view with this id there.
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

            id = R.id.fl_coupon;
            FrameLayout flCoupon = ViewBindings.findChildViewById(rootView, id);
            if (flCoupon == null) {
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

            id = R.id.iv_dialog_bg;
            AppCompatImageView ivDialogBg = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogBg == null) {
                break missingId;
            }

            id = R.id.iv_price_arrow;
            AppCompatImageView ivPriceArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivPriceArrow == null) {
                break missingId;
            }

            id = R.id.ll_discount_countdown;
            LinearLayout llDiscountCountdown = ViewBindings.findChildViewById(rootView, id);
            if (llDiscountCountdown == null) {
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

            id = R.id.tv_coupon;
            TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }

            id = R.id.tv_coupon_prefix;
            TextView tvCouponPrefix = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponPrefix == null) {
                break missingId;
            }

            id = R.id.tv_coupon_unit;
            TextView tvCouponUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponUnit == null) {
                break missingId;
            }

            id = R.id.tv_currency;
            TextView tvCurrency = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrency == null) {
                break missingId;
            }

            id = R.id.tv_offer_title;
            TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferTitle == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_label;
            TextView tvPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceLabel == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout. A different root
            // type throws ClassCastException here, after all lookups have passed.
            return new DialogPayDetainmentBinding((ConstraintLayout) rootView, clContent, clPrice,
                    flClose, flCoupon, ivBtn, ivClose, ivDialogBg, ivPriceArrow, llDiscountCountdown,
                    tvCountdownHour, tvCountdownMinute, tvCountdownSecond, tvCoupon, tvCouponPrefix,
                    tvCouponUnit, tvCurrency, tvOfferTitle, tvPrice, tvPriceLabel);
        }
        // Lookups run in a fixed order, so when several ids are missing only the first in that
        // order is reported. For example, if cl_price and tv_price are both absent, the message
        // names cl_price.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException whose message carries the full name from
        // getResourceName, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
