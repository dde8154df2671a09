/*
 * Binds the dialog_login layout, which has twelve required child views of mixed types under a
 * FrameLayout root. inflate creates the tree and calls bind, which finds each view by ID in a
 * fixed order and builds the instance only when all are present. The final fields then give
 * callers direct access to every view without further lookups, and getRoot returns the FrameLayout
 * to show.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.pelviro.kbdheart.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLoginDialogPanel;

  /**
   * flPhoneLogin and flWxLogin use the custom RoundedFrameLayout type, so the matching views in
   * the layout must be of that class or bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedFrameLayout flPhoneLogin;

  @NonNull
  public final RoundedFrameLayout flWxLogin;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlDeal;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvPhoneLogin;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWx;

  /**
   * Typed as plain View, so vw_deal matches whatever view class the layout uses for it.
   */
  @NonNull
  public final View vwDeal;

  /**
   * Takes the views in the same order bind resolves them; bind passes each only after checking it
   * is non-null.
   */
  public DialogLoginBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLoginDialogPanel, @NonNull RoundedFrameLayout flPhoneLogin,
      @NonNull RoundedFrameLayout flWxLogin, @NonNull ImageView ivCheckbox,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlDeal,
      @NonNull TextView tvDeal, @NonNull TextView tvPhoneLogin, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWx, @NonNull View vwDeal) {
    this.rootView = rootView;
    this.clLoginDialogPanel = clLoginDialogPanel;
    this.flPhoneLogin = flPhoneLogin;
    this.flWxLogin = flWxLogin;
    this.ivCheckbox = ivCheckbox;
    this.ivClose = ivClose;
    this.rlDeal = rlDeal;
    this.tvDeal = tvDeal;
    this.tvPhoneLogin = tvPhoneLogin;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWx = tvWx;
    this.vwDeal = vwDeal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the result is the layout root; the parent, when given, only
    // provides layout params, and attachToParent true needs one.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve steps writes its ID into id and breaks out on a null lookup, so the
    // exception always names the first missing view in this order; if iv_close is absent, the four
    // views before it were found and the message names iv_close.
    missingId: {
      id = R.id.cl_login_dialog_panel;
      ConstraintLayout clLoginDialogPanel = ViewBindings.findChildViewById(rootView, id);
      if (clLoginDialogPanel == null) {
        break missingId;
      }

      id = R.id.fl_phone_login;
      RoundedFrameLayout flPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (flPhoneLogin == null) {
        break missingId;
      }

      id = R.id.fl_wx_login;
      RoundedFrameLayout flWxLogin = ViewBindings.findChildViewById(rootView, id);
      if (flWxLogin == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_deal;
      RelativeLayout rlDeal = ViewBindings.findChildViewById(rootView, id);
      if (rlDeal == null) {
        break missingId;
      }

      id = R.id.tv_deal;
      TextView tvDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tv_phone_login;
      TextView tvPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.vw_deal;
      View vwDeal = ViewBindings.findChildViewById(rootView, id);
      if (vwDeal == null) {
        break missingId;
      }

      // The FrameLayout cast requires the layout's root element to be a FrameLayout.
      return new DialogLoginBinding((FrameLayout) rootView, clLoginDialogPanel, flPhoneLogin,
          flWxLogin, ivCheckbox, ivClose, rlDeal, tvDeal, tvPhoneLogin, tvSubtitle, tvTitle, tvWx,
          vwDeal);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
