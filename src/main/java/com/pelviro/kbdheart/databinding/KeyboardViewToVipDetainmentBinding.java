/*
 * Binds the views of the keyboard_view_to_vip_detainment layout to typed final fields under a
 * ConstraintLayout root. The fields hold the card container, countdown view, close and title
 * images, coupon, price and text views, and an image under vw_card. Both inflate overloads inflate
 * the layout and pass its root to bind. bind resolves eleven children by id in a fixed order and
 * throws on the first one it does not find, so every field in a returned binding is non-null.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.AppCompatTypefaceTextView;
import com.solroro.kbdheart.view.CustomCountdownTimeView;
import com.pelviro.kbdheart.R;

public final class KeyboardViewToVipDetainmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final CustomCountdownTimeView ctTime;

  /**
   * A TextView here, while the keyboard_view_to_vip binding types its fl_imm_unlock field as
   * FrameLayout. Each binding follows its own layout, so the two fields do not share a type.
   */
  @NonNull
  public final TextView flImmUnlock;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTitle;

  /**
   * The layout entries for tv_coupon and tv_price must be AppCompatTypefaceTextView or a subclass,
   * because the lookup casts to that type.
   */
  @NonNull
  public final AppCompatTypefaceTextView tvCoupon;

  @NonNull
  public final TextView tvCouponUnit;

  @NonNull
  public final TextView tvDiscountDesc;

  @NonNull
  public final TextView tvImmResidue;

  @NonNull
  public final AppCompatTypefaceTextView tvPrice;

  @NonNull
  public final ImageView vwCard;

  public KeyboardViewToVipDetainmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull CustomCountdownTimeView ctTime,
      @NonNull TextView flImmUnlock, @NonNull ImageView ivClose, @NonNull ImageView ivTitle,
      @NonNull AppCompatTypefaceTextView tvCoupon, @NonNull TextView tvCouponUnit,
      @NonNull TextView tvDiscountDesc, @NonNull TextView tvImmResidue,
      @NonNull AppCompatTypefaceTextView tvPrice, @NonNull ImageView vwCard) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ctTime = ctTime;
    this.flImmUnlock = flImmUnlock;
    this.ivClose = ivClose;
    this.ivTitle = ivTitle;
    this.tvCoupon = tvCoupon;
    this.tvCouponUnit = tvCouponUnit;
    this.tvDiscountDesc = tvDiscountDesc;
    this.tvImmResidue = tvImmResidue;
    this.tvPrice = tvPrice;
    this.vwCard = vwCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewToVipDetainmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewToVipDetainmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout params apply. The addView below attaches
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_view_to_vip_detainment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewToVipDetainmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block collects the lookups so that one throw after it serves every missing
    // child. id records which lookup stopped the block.
    missingId: {
      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // The ct_time id is shared with the keyboard_view_to_vip layout, but this search covers only
      // the detainment layout's root.
      id = R.id.ct_time;
      CustomCountdownTimeView ctTime = ViewBindings.findChildViewById(rootView, id);
      if (ctTime == null) {
        break missingId;
      }

      id = R.id.fl_imm_unlock;
      TextView flImmUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flImmUnlock == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      AppCompatTypefaceTextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_coupon_unit;
      TextView tvCouponUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponUnit == null) {
        break missingId;
      }

      id = R.id.tv_discount_desc;
      TextView tvDiscountDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountDesc == null) {
        break missingId;
      }

      id = R.id.tv_imm_residue;
      TextView tvImmResidue = ViewBindings.findChildViewById(rootView, id);
      if (tvImmResidue == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTypefaceTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.vw_card;
      ImageView vwCard = ViewBindings.findChildViewById(rootView, id);
      if (vwCard == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new KeyboardViewToVipDetainmentBinding((ConstraintLayout) rootView, cardContainer,
          ctTime, flImmUnlock, ivClose, ivTitle, tvCoupon, tvCouponUnit, tvDiscountDesc,
          tvImmResidue, tvPrice, vwCard);
    }
    // If, for example, tv_price is absent while the ten earlier ids are found, id holds
    // R.id.tv_price and the message ends in id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
