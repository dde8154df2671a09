/*
 * Gives typed access to every view in the login layout, so callers never search the tree by id
 * themselves. The `inflate` overloads build the tree from `R.layout.activity_login` and pass its
 * root to `bind`. `bind` looks up each child id in a fixed order. It either builds the binding
 * from all found views or throws, naming the first id that is absent. All fields are final and set
 * once in the constructor, so a binding always points at the tree it was created from and is never
 * refreshed.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final AppCompatEditText etMobile;

  @NonNull
  public final AppCompatEditText etVerifyCode;

  @NonNull
  public final FrameLayout frameLoading;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLoginHuawei;

  @NonNull
  public final AppCompatImageView ivLoginWechat;

  @NonNull
  public final LinearLayout llAgreementContent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCodeBoxes;

  @NonNull
  public final LinearLayout llCodeLogin;

  @NonNull
  public final LinearLayout llHuaweiLogin;

  @NonNull
  public final LinearLayout llOneClickInfo;

  @NonNull
  public final FrameLayout llPhoneInfo;

  @NonNull
  public final LinearLayout llSocialLogin;

  @NonNull
  public final LinearLayout llVerifyLogin;

  @NonNull
  public final LinearLayout llWechatLogin;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ConstraintLayout rlAgreement;

  @NonNull
  public final ConstraintLayout rlEditMobile;

  @NonNull
  public final FrameLayout rlEditVerify;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final TextView tvChangeMobile;

  /**
   * `tvCode1` to `tvCode6` are six separate fields, one per code box, filled from ids `tv_code_1`
   * to `tv_code_6` in that order.
   */
  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvCode2;

  @NonNull
  public final TextView tvCode3;

  @NonNull
  public final TextView tvCode4;

  @NonNull
  public final TextView tvCode5;

  @NonNull
  public final TextView tvCode6;

  @NonNull
  public final TextView tvCodeTarget;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvGetVerify;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHuaweiLogin;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvMobileService;

  @NonNull
  public final TextView tvMoreLogin;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWechatLogin;

  @NonNull
  public final View vMobileDivider;

  @NonNull
  public final View viewAgree;

  /**
   * Stores each argument reference in the same-named field. Many parameters share a type (over
   * twenty TextViews), so the compiler cannot catch two swapped arguments; the call in `bind` must
   * keep exactly this order or fields silently point at the wrong views.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull AppCompatEditText etMobile, @NonNull AppCompatEditText etVerifyCode,
      @NonNull FrameLayout frameLoading, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivLoginHuawei, @NonNull AppCompatImageView ivLoginWechat,
      @NonNull LinearLayout llAgreementContent, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCodeBoxes, @NonNull LinearLayout llCodeLogin,
      @NonNull LinearLayout llHuaweiLogin, @NonNull LinearLayout llOneClickInfo,
      @NonNull FrameLayout llPhoneInfo, @NonNull LinearLayout llSocialLogin,
      @NonNull LinearLayout llVerifyLogin, @NonNull LinearLayout llWechatLogin,
      @NonNull ProgressBar loadingProgress, @NonNull ConstraintLayout rlAgreement,
      @NonNull ConstraintLayout rlEditMobile, @NonNull FrameLayout rlEditVerify,
      @NonNull TextView tvAgree, @NonNull TextView tvAreaCode, @NonNull TextView tvChangeMobile,
      @NonNull TextView tvCode1, @NonNull TextView tvCode2, @NonNull TextView tvCode3,
      @NonNull TextView tvCode4, @NonNull TextView tvCode5, @NonNull TextView tvCode6,
      @NonNull TextView tvCodeTarget, @NonNull TextView tvCountdown, @NonNull TextView tvGetVerify,
      @NonNull TextView tvHint, @NonNull TextView tvHuaweiLogin, @NonNull TextView tvLogin,
      @NonNull TextView tvMobile, @NonNull TextView tvMobileService, @NonNull TextView tvMoreLogin,
      @NonNull TextView tvResend, @NonNull TextView tvTitle, @NonNull TextView tvWechatLogin,
      @NonNull View vMobileDivider, @NonNull View viewAgree) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.etMobile = etMobile;
    this.etVerifyCode = etVerifyCode;
    this.frameLoading = frameLoading;
    this.ivBack = ivBack;
    this.ivLoginHuawei = ivLoginHuawei;
    this.ivLoginWechat = ivLoginWechat;
    this.llAgreementContent = llAgreementContent;
    this.llBottom = llBottom;
    this.llCodeBoxes = llCodeBoxes;
    this.llCodeLogin = llCodeLogin;
    this.llHuaweiLogin = llHuaweiLogin;
    this.llOneClickInfo = llOneClickInfo;
    this.llPhoneInfo = llPhoneInfo;
    this.llSocialLogin = llSocialLogin;
    this.llVerifyLogin = llVerifyLogin;
    this.llWechatLogin = llWechatLogin;
    this.loadingProgress = loadingProgress;
    this.rlAgreement = rlAgreement;
    this.rlEditMobile = rlEditMobile;
    this.rlEditVerify = rlEditVerify;
    this.tvAgree = tvAgree;
    this.tvAreaCode = tvAreaCode;
    this.tvChangeMobile = tvChangeMobile;
    this.tvCode1 = tvCode1;
    this.tvCode2 = tvCode2;
    this.tvCode3 = tvCode3;
    this.tvCode4 = tvCode4;
    this.tvCode5 = tvCode5;
    this.tvCode6 = tvCode6;
    this.tvCodeTarget = tvCodeTarget;
    this.tvCountdown = tvCountdown;
    this.tvGetVerify = tvGetVerify;
    this.tvHint = tvHint;
    this.tvHuaweiLogin = tvHuaweiLogin;
    this.tvLogin = tvLogin;
    this.tvMobile = tvMobile;
    this.tvMobileService = tvMobileService;
    this.tvMoreLogin = tvMoreLogin;
    this.tvResend = tvResend;
    this.tvTitle = tvTitle;
    this.tvWechatLogin = tvWechatLogin;
    this.vMobileDivider = vMobileDivider;
    this.viewAgree = viewAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so root layout params from the layout file are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes `inflate` return the layout's own root rather than
    // the parent, which is the view `bind` must search and cast.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so the root is added as the parent's last
      // child.
      parent.addView(root);
    }
    // Lookup happens after any attach, so a missing view still throws even though the root is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // Leaving this labeled block by `break` skips the `return` and falls through to the throw.
    // Finishing it normally is impossible because it ends in `return`.
    missingId: {
      id = R.id.cb_agree;
      // `findChildViewById` searches the children of `rootView` and yields null when no view has
      // the id. The result is cast to the declared type, so a view with this id but another class
      // throws `ClassCastException` here instead of breaking out.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      // Checks run top to bottom and stop at the first miss. For example, if both `et_mobile` and
      // `tv_title` are absent, the message names `et_mobile`, because it is checked first.
      id = R.id.et_mobile;
      AppCompatEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      AppCompatEditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.frame_loading;
      FrameLayout frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_login_huawei;
      AppCompatImageView ivLoginHuawei = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginHuawei == null) {
        break missingId;
      }

      id = R.id.iv_login_wechat;
      AppCompatImageView ivLoginWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginWechat == null) {
        break missingId;
      }

      id = R.id.ll_agreement_content;
      LinearLayout llAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (llAgreementContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_code_boxes;
      LinearLayout llCodeBoxes = ViewBindings.findChildViewById(rootView, id);
      if (llCodeBoxes == null) {
        break missingId;
      }

      id = R.id.ll_code_login;
      LinearLayout llCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llCodeLogin == null) {
        break missingId;
      }

      id = R.id.ll_huawei_login;
      LinearLayout llHuaweiLogin = ViewBindings.findChildViewById(rootView, id);
      if (llHuaweiLogin == null) {
        break missingId;
      }

      id = R.id.ll_one_click_info;
      LinearLayout llOneClickInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOneClickInfo == null) {
        break missingId;
      }

      id = R.id.ll_phone_info;
      // Declared as `FrameLayout`, so the view with this id must be a `FrameLayout` or a subclass,
      // whatever its field name suggests.
      FrameLayout llPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInfo == null) {
        break missingId;
      }

      id = R.id.ll_social_login;
      LinearLayout llSocialLogin = ViewBindings.findChildViewById(rootView, id);
      if (llSocialLogin == null) {
        break missingId;
      }

      id = R.id.ll_verify_login;
      LinearLayout llVerifyLogin = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyLogin == null) {
        break missingId;
      }

      id = R.id.ll_wechat_login;
      LinearLayout llWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (llWechatLogin == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.rl_agreement;
      ConstraintLayout rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }

      id = R.id.rl_edit_mobile;
      ConstraintLayout rlEditMobile = ViewBindings.findChildViewById(rootView, id);
      if (rlEditMobile == null) {
        break missingId;
      }

      id = R.id.rl_edit_verify;
      FrameLayout rlEditVerify = ViewBindings.findChildViewById(rootView, id);
      if (rlEditVerify == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_area_code;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.tv_change_mobile;
      TextView tvChangeMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeMobile == null) {
        break missingId;
      }

      // The six code boxes are looked up one by one. If only `tv_code_4` is absent, the first
      // three succeed and the error names `tv_code_4`.
      id = R.id.tv_code_1;
      TextView tvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode1 == null) {
        break missingId;
      }

      id = R.id.tv_code_2;
      TextView tvCode2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode2 == null) {
        break missingId;
      }

      id = R.id.tv_code_3;
      TextView tvCode3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode3 == null) {
        break missingId;
      }

      id = R.id.tv_code_4;
      TextView tvCode4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode4 == null) {
        break missingId;
      }

      id = R.id.tv_code_5;
      TextView tvCode5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode5 == null) {
        break missingId;
      }

      id = R.id.tv_code_6;
      TextView tvCode6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode6 == null) {
        break missingId;
      }

      id = R.id.tv_code_target;
      TextView tvCodeTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTarget == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_get_verify;
      TextView tvGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerify == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_huawei_login;
      TextView tvHuaweiLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaweiLogin == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_mobile_service;
      TextView tvMobileService = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileService == null) {
        break missingId;
      }

      id = R.id.tv_more_login;
      TextView tvMoreLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreLogin == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wechat_login;
      TextView tvWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatLogin == null) {
        break missingId;
      }

      id = R.id.v_mobile_divider;
      // Typed as plain `View`, so any view class with this id is accepted and no cast can fail for
      // it.
      View vMobileDivider = ViewBindings.findChildViewById(rootView, id);
      if (vMobileDivider == null) {
        break missingId;
      }

      id = R.id.view_agree;
      View viewAgree = ViewBindings.findChildViewById(rootView, id);
      if (viewAgree == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The argument order must match the
      // constructor's parameter order one for one.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbAgree, etMobile, etVerifyCode,
          frameLoading, ivBack, ivLoginHuawei, ivLoginWechat, llAgreementContent, llBottom,
          llCodeBoxes, llCodeLogin, llHuaweiLogin, llOneClickInfo, llPhoneInfo, llSocialLogin,
          llVerifyLogin, llWechatLogin, loadingProgress, rlAgreement, rlEditMobile, rlEditVerify,
          tvAgree, tvAreaCode, tvChangeMobile, tvCode1, tvCode2, tvCode3, tvCode4, tvCode5, tvCode6,
          tvCodeTarget, tvCountdown, tvGetVerify, tvHint, tvHuaweiLogin, tvLogin, tvMobile,
          tvMobileService, tvMoreLogin, tvResend, tvTitle, tvWechatLogin, vMobileDivider, viewAgree
      );
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // message is readable without looking the number up.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the `@NonNull` promise of `bind` and both `inflate`
    // overloads; a layout without one of these ids can never yield a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
