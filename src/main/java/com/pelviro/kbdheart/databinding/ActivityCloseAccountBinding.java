/*
 * Binds the close account layout's checkbox, text, container and back views into typed final
 * fields. inflate creates the layout detached, can add it to a parent, and then hands it to bind.
 * bind looks up all seven children in a fixed order and throws a NullPointerException naming the
 * first absent id. The root view itself becomes the rootView field that getRoot returns.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

/**
 * View binding for the close account screen layout.
 *
 * @see ViewBinding
 */
public final class ActivityCloseAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundedLinearLayout llCloseAccountDesc;

  @NonNull
  public final RelativeLayout rlAgreement;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final AppCompatTextView tvCloseAccount;

  @NonNull
  public final View viewAgree;

  /**
   * Nothing is validated here; only bind guarantees that each field refers to a child it actually
   * found.
   */
  public ActivityCloseAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAgree,
      @NonNull AppCompatImageView ivBack, @NonNull RoundedLinearLayout llCloseAccountDesc,
      @NonNull RelativeLayout rlAgreement, @NonNull TextView tvAgree,
      @NonNull AppCompatTextView tvCloseAccount, @NonNull View viewAgree) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.ivBack = ivBack;
    this.llCloseAccountDesc = llCloseAccountDesc;
    this.rlAgreement = rlAgreement;
    this.tvAgree = tvAgree;
    this.tvCloseAccount = tvCloseAccount;
    this.viewAgree = viewAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error message can name the first missing view.
    int id;
    // Only the return inside this block completes it normally, so falling out of it always means
    // the current lookup returned null.
    missingId: {
      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_close_account_desc;
      RoundedLinearLayout llCloseAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (llCloseAccountDesc == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      RelativeLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_close_account;
      AppCompatTextView tvCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAccount == null) {
        break missingId;
      }

      id = R.id.view_agree;
      View viewAgree = ViewBindings.findChildViewById(rootView, id);
      if (viewAgree == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityCloseAccountBinding((ConstraintLayout) rootView, cbAgree,
          ivBack, llCloseAccountDesc, rlAgreement, tvAgree, tvCloseAccount, viewAgree);
    }
    // id holds the lookup that failed; if only tv_agree is absent, cb_agree through rl_agreement
    // succeed, and the message names tv_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
