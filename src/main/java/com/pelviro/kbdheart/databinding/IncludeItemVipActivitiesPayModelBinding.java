/*
 * Inflates the include_item_vip_activities_pay_model layout and binds its LinearLayout root plus
 * four descendants: two ImageViews and two RoundedLinearLayouts. inflate delegates to bind, which
 * resolves the IDs in order and throws a NullPointerException naming the first one absent, so a
 * binding returned by bind or inflate has all four children.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class IncludeItemVipActivitiesPayModelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final RoundedLinearLayout rlAlipayPay;

  @NonNull
  public final RoundedLinearLayout rlWxPay;

  public IncludeItemVipActivitiesPayModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlipay, @NonNull ImageView ivWxPay,
      @NonNull RoundedLinearLayout rlAlipayPay, @NonNull RoundedLinearLayout rlWxPay) {
    this.rootView = rootView;
    this.ivAlipay = ivAlipay;
    this.ivWxPay = ivWxPay;
    this.rlAlipayPay = rlAlipayPay;
    this.rlWxPay = rlWxPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemVipActivitiesPayModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemVipActivitiesPayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root is what comes back; a given parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.include_item_vip_activities_pay_model, parent, false);
    // attachToParent true needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemVipActivitiesPayModelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // Lookups run as iv_alipay, iv_wx_pay, rl_alipay_pay, rl_wx_pay. For example, if only
      // rl_wx_pay is missing, the first three pass and id is left at R.id.rl_wx_pay for the error
      // message.
      id = R.id.iv_alipay;
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      ImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.rl_alipay_pay;
      RoundedLinearLayout rlAlipayPay = ViewBindings.findChildViewById(rootView, id);
      if (rlAlipayPay == null) {
        break missingId;
      }

      id = R.id.rl_wx_pay;
      RoundedLinearLayout rlWxPay = ViewBindings.findChildViewById(rootView, id);
      if (rlWxPay == null) {
        break missingId;
      }

      // The root cast comes last, so a root that isn't a LinearLayout yields a ClassCastException
      // only once every child has been found.
      return new IncludeItemVipActivitiesPayModelBinding((LinearLayout) rootView, ivAlipay, ivWxPay,
          rlAlipayPay, rlWxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
