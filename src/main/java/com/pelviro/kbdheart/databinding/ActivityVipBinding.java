/*
 * Gives typed access to the views of the activity_vip layout. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by resource id in a fixed order and
 * hands the views it found to the constructor, which only stores them in public final fields. The
 * root must be a RelativeLayout, and it fills both rootLayout and rlContainer. A missing id stops
 * the lookups at the first absent view and throws a NullPointerException naming that id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.solroro.kbdheart.view.CustomCountdownTimeView;
import com.solroro.kbdheart.view.EmptyView;
import com.solroro.kbdheart.view.ExpandTextView;
import com.solroro.kbdheart.view.StrokeTextView;
import com.solroro.kbdheart.view.floatview.FloatingViewMagnet;
import com.pelviro.kbdheart.R;

/**
 * Instances are normally produced by bind. Because every field is final, a binding stays tied to
 * the one view tree it was built from, and a re-inflated layout needs a new binding.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * This is the root view that getRoot returns. bind stores the same object here and in
   * rlContainer.
   */
  public final RelativeLayout rootLayout;

  /**
   * Each view field from here on holds the view that bind found for the matching R.id, cast to the
   * declared class. After bind returns, none of them is null.
   */
  @NonNull
  public final AppCompatImageView barrageIconImg;

  @NonNull
  public final RoundedLinearLayout barrageLayout;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CustomCountdownTimeView ctView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FloatingViewMagnet floatingMx;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPermissionTitle;

  @NonNull
  public final AppCompatImageView ivService;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final ConstraintLayout llCommentTitle;

  @NonNull
  public final LinearLayout llPayModeContainer;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView newTvBarrage;

  @NonNull
  public final RoundedLinearLayout payLoadingLayout;

  @NonNull
  public final RecyclerView recycleViewPermissions;

  @NonNull
  public final RecyclerView recyclerViewBuyOption;

  @NonNull
  public final RecyclerView recyclerViewComment;

  @NonNull
  public final RelativeLayout rlAgree;

  /**
   * This field is not looked up by id. It is the root view itself, so it refers to the same object
   * as rootLayout.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RoundedConstraintLayout rlCountdown;

  @NonNull
  public final TextView tvCountdownFont;

  @NonNull
  public final TextView tvCoupon;

  @NonNull
  public final TextView tvPriceOptionTip;

  @NonNull
  public final ExpandTextView tvRenewExplain;

  @NonNull
  public final StrokeTextView tvUnlockTitle;

  @NonNull
  public final TextView tvUserComment;

  @NonNull
  public final TextView tvVipAction;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final TextView tvVipUseCount;

  @NonNull
  public final TextView tvVipUser;

  @NonNull
  public final View viewAgree;

  @NonNull
  public final View vwAssistsLine1;

  @NonNull
  public final ConstraintLayout whitePanel;

  /**
   * Stores the views as given, without any checks. Only bind guarantees that every argument is
   * non-null and that rlContainer is the same view as rootView.
   */
  public ActivityVipBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView barrageIconImg, @NonNull RoundedLinearLayout barrageLayout,
      @NonNull ConstraintLayout bottomPanel, @NonNull CheckBox cbAgree,
      @NonNull ConstraintLayout clContent, @NonNull CustomCountdownTimeView ctView,
      @NonNull EmptyView emptyView, @NonNull FloatingViewMagnet floatingMx,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPermissionTitle,
      @NonNull AppCompatImageView ivService, @NonNull AppCompatImageView ivTopBg,
      @NonNull ConstraintLayout llCommentTitle, @NonNull LinearLayout llPayModeContainer,
      @NonNull NestedScrollView nestedScroll, @NonNull TextView newTvBarrage,
      @NonNull RoundedLinearLayout payLoadingLayout, @NonNull RecyclerView recycleViewPermissions,
      @NonNull RecyclerView recyclerViewBuyOption, @NonNull RecyclerView recyclerViewComment,
      @NonNull RelativeLayout rlAgree, @NonNull RelativeLayout rlContainer,
      @NonNull RoundedConstraintLayout rlCountdown, @NonNull TextView tvCountdownFont,
      @NonNull TextView tvCoupon, @NonNull TextView tvPriceOptionTip,
      @NonNull ExpandTextView tvRenewExplain, @NonNull StrokeTextView tvUnlockTitle,
      @NonNull TextView tvUserComment, @NonNull TextView tvVipAction,
      @NonNull TextView tvVipAgreement, @NonNull TextView tvVipUseCount,
      @NonNull TextView tvVipUser, @NonNull View viewAgree, @NonNull View vwAssistsLine1,
      @NonNull ConstraintLayout whitePanel) {
    this.rootLayout = rootView;
    this.barrageIconImg = barrageIconImg;
    this.barrageLayout = barrageLayout;
    this.bottomPanel = bottomPanel;
    this.cbAgree = cbAgree;
    this.clContent = clContent;
    this.ctView = ctView;
    this.emptyView = emptyView;
    this.floatingMx = floatingMx;
    this.ivClose = ivClose;
    this.ivPermissionTitle = ivPermissionTitle;
    this.ivService = ivService;
    this.ivTopBg = ivTopBg;
    this.llCommentTitle = llCommentTitle;
    this.llPayModeContainer = llPayModeContainer;
    this.nestedScroll = nestedScroll;
    this.newTvBarrage = newTvBarrage;
    this.payLoadingLayout = payLoadingLayout;
    this.recycleViewPermissions = recycleViewPermissions;
    this.recyclerViewBuyOption = recyclerViewBuyOption;
    this.recyclerViewComment = recyclerViewComment;
    this.rlAgree = rlAgree;
    this.rlContainer = rlContainer;
    this.rlCountdown = rlCountdown;
    this.tvCountdownFont = tvCountdownFont;
    this.tvCoupon = tvCoupon;
    this.tvPriceOptionTip = tvPriceOptionTip;
    this.tvRenewExplain = tvRenewExplain;
    this.tvUnlockTitle = tvUnlockTitle;
    this.tvUserComment = tvUserComment;
    this.tvVipAction = tvVipAction;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipUseCount = tvVipUseCount;
    this.tvVipUser = tvVipUser;
    this.viewAgree = viewAgree;
    this.vwAssistsLine1 = vwAssistsLine1;
    this.whitePanel = whitePanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the call returns the layout's own root instead
    // of the parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Attaching is done by hand afterwards. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a view is missing, the root is already attached to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed.
    int id;
    // The labeled block acts as a single failure exit. Each null check breaks out, skips the
    // constructor call, and falls through to the exception below. Reaching the return statement
    // means every lookup succeeded.
    missingId: {
      id = R.id.barrage_icon_img;
      // findChildViewById searches inside rootView's children. The result is cast to the declared
      // class when it is assigned, so a view with the right id but a different class fails with
      // ClassCastException, not with the missing-id message.
      AppCompatImageView barrageIconImg = ViewBindings.findChildViewById(rootView, id);
      if (barrageIconImg == null) {
        break missingId;
      }

      id = R.id.barrage_layout;
      RoundedLinearLayout barrageLayout = ViewBindings.findChildViewById(rootView, id);
      if (barrageLayout == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so when several views are absent the message names
      // the first one. For example, if both cb_agree and tv_coupon are gone, it reports cb_agree.
      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ct_view;
      CustomCountdownTimeView ctView = ViewBindings.findChildViewById(rootView, id);
      if (ctView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.floating_mx;
      FloatingViewMagnet floatingMx = ViewBindings.findChildViewById(rootView, id);
      if (floatingMx == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_permission_title;
      AppCompatImageView ivPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionTitle == null) {
        break missingId;
      }

      id = R.id.iv_service;
      AppCompatImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_comment_title;
      ConstraintLayout llCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (llCommentTitle == null) {
        break missingId;
      }

      id = R.id.ll_pay_mode_container;
      LinearLayout llPayModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPayModeContainer == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.new_tv_barrage;
      TextView newTvBarrage = ViewBindings.findChildViewById(rootView, id);
      if (newTvBarrage == null) {
        break missingId;
      }

      id = R.id.pay_loading_layout;
      RoundedLinearLayout payLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingLayout == null) {
        break missingId;
      }

      id = R.id.recycle_view_permissions;
      RecyclerView recycleViewPermissions = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewPermissions == null) {
        break missingId;
      }

      id = R.id.recycler_view_buy_option;
      RecyclerView recyclerViewBuyOption = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBuyOption == null) {
        break missingId;
      }

      id = R.id.recycler_view_comment;
      RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComment == null) {
        break missingId;
      }

      id = R.id.rl_agree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If rootView is not a RelativeLayout, a
      // ClassCastException is thrown here, before the remaining lookups, and id still holds
      // rl_agree.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_countdown;
      RoundedConstraintLayout rlCountdown = ViewBindings.findChildViewById(rootView, id);
      if (rlCountdown == null) {
        break missingId;
      }

      id = R.id.tv_countdown_font;
      TextView tvCountdownFont = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownFont == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_price_option_tip;
      TextView tvPriceOptionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOptionTip == null) {
        break missingId;
      }

      id = R.id.tv_renew_explain;
      ExpandTextView tvRenewExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewExplain == null) {
        break missingId;
      }

      id = R.id.tv_unlock_title;
      StrokeTextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_comment;
      TextView tvUserComment = ViewBindings.findChildViewById(rootView, id);
      if (tvUserComment == null) {
        break missingId;
      }

      id = R.id.tv_vip_action;
      TextView tvVipAction = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAction == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.tv_vip_use_count;
      TextView tvVipUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUseCount == null) {
        break missingId;
      }

      id = R.id.tv_vip_user;
      TextView tvVipUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUser == null) {
        break missingId;
      }

      id = R.id.view_agree;
      View viewAgree = ViewBindings.findChildViewById(rootView, id);
      if (viewAgree == null) {
        break missingId;
      }

      id = R.id.vw_assists_line1;
      View vwAssistsLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vwAssistsLine1 == null) {
        break missingId;
      }

      id = R.id.white_panel;
      ConstraintLayout whitePanel = ViewBindings.findChildViewById(rootView, id);
      if (whitePanel == null) {
        break missingId;
      }

      // This cast of rootView already succeeded for rlContainer, so it cannot fail here.
      // rootLayout and rlContainer end up as the same object.
      return new ActivityVipBinding((RelativeLayout) rootView, barrageIconImg, barrageLayout,
          bottomPanel, cbAgree, clContent, ctView, emptyView, floatingMx, ivClose,
          ivPermissionTitle, ivService, ivTopBg, llCommentTitle, llPayModeContainer, nestedScroll,
          newTvBarrage, payLoadingLayout, recycleViewPermissions, recyclerViewBuyOption,
          recyclerViewComment, rlAgree, rlContainer, rlCountdown, tvCountdownFont, tvCoupon,
          tvPriceOptionTip, tvRenewExplain, tvUnlockTitle, tvUserComment, tvVipAction, tvVipAgreement,
          tvVipUseCount, tvVipUser, viewAgree, vwAssistsLine1, whitePanel);
    }
    // getResourceName turns the integer id into its full resource name for the message. For
    // example, a missing tv_coupon is reported by name instead of as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
