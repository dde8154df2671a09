/*
 * Keeps typed references to the four child views of the include_subscribe_pay_model layout, under
 * a LinearLayout root. Both inflate overloads inflate the layout and hand its root to bind. bind
 * looks up each child by ID in order and throws a NullPointerException naming the first ID it
 * cannot find. The binding is built only when every lookup succeeds.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class IncludeSubscribePayModelBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlipay;

  @NonNull
  public final AppCompatImageView ivWxPay;

  @NonNull
  public final RoundedLinearLayout rlAlipayPay;

  @NonNull
  public final RoundedLinearLayout rlWxPay;

  public IncludeSubscribePayModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlipay, @NonNull AppCompatImageView ivWxPay,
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
  public static IncludeSubscribePayModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's XML layout params are not resolved
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSubscribePayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new root rather than the parent. The optional
    // addView below then does the attaching.
    View root = inflater.inflate(R.layout.include_subscribe_pay_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSubscribePayModelBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, which is what the error message reports after any
    // break.
    int id;
    missingId: {
      id = R.id.iv_alipay;
      // findChildViewById infers its return type from the variable, so a view of another class
      // under this ID fails with ClassCastException here rather than returning null.
      ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlipay == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      AppCompatImageView ivWxPay = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new IncludeSubscribePayModelBinding((LinearLayout) rootView, ivAlipay, ivWxPay,
          rlAlipayPay, rlWxPay);
    }
    // Resolves the failing int ID to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
