/*
 * Binds the settings screen's layout to typed references, so callers reach its scroll-view root
 * and its 28 child views through final fields instead of repeated lookups. Either inflate overload
 * builds the view tree from R.layout.activity_settings, optionally attaches it to a parent, and
 * then hands the root to bind. bind looks up each required child by its R.id in a fixed order and
 * constructs the binding only when every lookup succeeds. The first missing view stops the process
 * with a NullPointerException that names that id. Instances hold no other state, and the fields
 * never change after construction.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.solroro.kbdheart.view.PressedAlphaTextView;
import com.pelviro.kbdheart.R;

/**
 * Implements ViewBinding so that generic code can obtain the root through getRoot without knowing
 * the concrete layout type.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to NestedScrollView, so a layout whose
   * top element is some other type fails there with a ClassCastException rather than returning a
   * binding.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Each field below is filled only from a successful lookup in bind, which is why all of them can
   * be marked NonNull. A caller that uses the public constructor directly must keep that promise
   * itself.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final RoundedLinearLayout llAppInfo;

  @NonNull
  public final RoundedLinearLayout llSettings;

  @NonNull
  public final RelativeLayout rlAboutKeyboard;

  @NonNull
  public final RelativeLayout rlHuawei;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlPrivacyAgreement;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final RelativeLayout rlVersionUpdate;

  @NonNull
  public final RelativeLayout rlVipId;

  @NonNull
  public final RelativeLayout rlWechat;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCloseAccount;

  @NonNull
  public final TextView tvCopyVipId;

  @NonNull
  public final TextView tvHuawei;

  @NonNull
  public final PressedAlphaTextView tvLogout;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTip;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final View viewAgreementTopDivider;

  @NonNull
  public final View viewHuaweiDivider;

  @NonNull
  public final View viewPhoneDivider;

  @NonNull
  public final View vwBackDoor;

  /**
   * Stores each reference as given, without checking for null. bind is the path that guarantees
   * non-null arguments.
   */
  public ActivitySettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ImageView ivGo,
      @NonNull RoundedLinearLayout llAppInfo, @NonNull RoundedLinearLayout llSettings,
      @NonNull RelativeLayout rlAboutKeyboard, @NonNull RelativeLayout rlHuawei,
      @NonNull RelativeLayout rlNickName, @NonNull RelativeLayout rlPhone,
      @NonNull RelativeLayout rlPrivacyAgreement, @NonNull RelativeLayout rlTitle,
      @NonNull RelativeLayout rlUserAgreement, @NonNull RelativeLayout rlVersionUpdate,
      @NonNull RelativeLayout rlVipId, @NonNull RelativeLayout rlWechat,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvCloseAccount,
      @NonNull TextView tvCopyVipId, @NonNull TextView tvHuawei,
      @NonNull PressedAlphaTextView tvLogout, @NonNull TextView tvNickName,
      @NonNull TextView tvPhone, @NonNull TextView tvTitle, @NonNull TextView tvUpdateTip,
      @NonNull TextView tvWechat, @NonNull View viewAgreementTopDivider,
      @NonNull View viewHuaweiDivider, @NonNull View viewPhoneDivider, @NonNull View vwBackDoor) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivGo = ivGo;
    this.llAppInfo = llAppInfo;
    this.llSettings = llSettings;
    this.rlAboutKeyboard = rlAboutKeyboard;
    this.rlHuawei = rlHuawei;
    this.rlNickName = rlNickName;
    this.rlPhone = rlPhone;
    this.rlPrivacyAgreement = rlPrivacyAgreement;
    this.rlTitle = rlTitle;
    this.rlUserAgreement = rlUserAgreement;
    this.rlVersionUpdate = rlVersionUpdate;
    this.rlVipId = rlVipId;
    this.rlWechat = rlWechat;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCloseAccount = tvCloseAccount;
    this.tvCopyVipId = tvCopyVipId;
    this.tvHuawei = tvHuawei;
    this.tvLogout = tvLogout;
    this.tvNickName = tvNickName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.tvUpdateTip = tvUpdateTip;
    this.tvWechat = tvWechat;
    this.viewAgreementTopDivider = viewAgreementTopDivider;
    this.viewHuaweiDivider = viewHuaweiDivider;
    this.viewPhoneDivider = viewPhoneDivider;
    this.vwBackDoor = vwBackDoor;
  }

  /**
   * Returns the narrowed NestedScrollView type as a covariant override of ViewBinding.getRoot, so
   * callers can use scroll APIs without a cast. This root is what gets passed to setContentView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root gets no LayoutParams from a container, so layout_*
   * attributes on the root element take no effect until something adds it to a parent.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while attachToRoot is false lets LayoutInflater build
   * LayoutParams for the root from its layout_* attributes, using the parent's type, without
   * adding it yet. When attachToParent is true, parent must be non-null because addView is called
   * on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching happens before bind, so the root is already in the parent's hierarchy if bind then
    // throws for a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the inflated root itself, not on parent, so views elsewhere in the parent's
    // tree with the same ids are never matched.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy was inflated from the settings layout. It can also wrap a
   * view tree that already exists, such as one already set as an activity's content.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is assigned before each search, after a
    // break it names exactly the view that was not found.
    int id;
    // Labeled block used as the single exit for all failed lookups. Each null result breaks out to
    // the error path below, and only the success path returns from inside the block.
    missingId: {
      id = R.id.iv_back;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when none matches; the break checks test for that null. R.id values are
      // app-wide integers shared with other layouts that use the same names; iv_back, for example,
      // also appears in the tutorial bindings. Scoping the search to this root keeps those from
      // colliding.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ll_app_info;
      RoundedLinearLayout llAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAppInfo == null) {
        break missingId;
      }

      id = R.id.ll_settings;
      RoundedLinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.rl_about_keyboard;
      RelativeLayout rlAboutKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutKeyboard == null) {
        break missingId;
      }

      id = R.id.rl_huawei;
      RelativeLayout rlHuawei = ViewBindings.findChildViewById(rootView, id);
      if (rlHuawei == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_privacy_agreement;
      RelativeLayout rlPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.rl_version_update;
      RelativeLayout rlVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlVersionUpdate == null) {
        break missingId;
      }

      id = R.id.rl_vip_id;
      RelativeLayout rlVipId = ViewBindings.findChildViewById(rootView, id);
      if (rlVipId == null) {
        break missingId;
      }

      id = R.id.rl_wechat;
      RelativeLayout rlWechat = ViewBindings.findChildViewById(rootView, id);
      if (rlWechat == null) {
        break missingId;
      }

      id = R.id.tv_about_title;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tv_close_account;
      TextView tvCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseAccount == null) {
        break missingId;
      }

      id = R.id.tv_copy_vip_id;
      TextView tvCopyVipId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyVipId == null) {
        break missingId;
      }

      id = R.id.tv_huawei;
      TextView tvHuawei = ViewBindings.findChildViewById(rootView, id);
      if (tvHuawei == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      PressedAlphaTextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_tip;
      TextView tvUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTip == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.view_agreement_top_divider;
      View viewAgreementTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewAgreementTopDivider == null) {
        break missingId;
      }

      id = R.id.view_huawei_divider;
      View viewHuaweiDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewHuaweiDivider == null) {
        break missingId;
      }

      id = R.id.view_phone_divider;
      View viewPhoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoneDivider == null) {
        break missingId;
      }

      id = R.id.vw_back_door;
      View vwBackDoor = ViewBindings.findChildViewById(rootView, id);
      if (vwBackDoor == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded, so every argument is non-null. The cast is
      // what enforces the root type.
      return new ActivitySettingsBinding((NestedScrollView) rootView, ivBack, ivGo, llAppInfo,
          llSettings, rlAboutKeyboard, rlHuawei, rlNickName, rlPhone, rlPrivacyAgreement, rlTitle,
          rlUserAgreement, rlVersionUpdate, rlVipId, rlWechat, tvAboutTitle, tvCloseAccount,
          tvCopyVipId, tvHuawei, tvLogout, tvNickName, tvPhone, tvTitle, tvUpdateTip, tvWechat,
          viewAgreementTopDivider, viewHuaweiDivider, viewPhoneDivider, vwBackDoor);
    }
    // Turns the int id into its full resource name, in the form package:id/entry, for the message.
    // For example, if iv_go is absent, id still holds R.id.iv_go and the text ends with
    // ":id/iv_go".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that disagrees with this binding
    // fail immediately at bind time instead of on the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
