/*
 * Holds typed references to the child views of the activity_vip_activities layout so callers can
 * reach each one without their own findViewById calls. Either inflate overload builds the view
 * tree from the layout resource and can attach it to a parent. It then hands the root to bind,
 * which looks up every required child by id and passes them all to the constructor. A missing id
 * stops the build with a NullPointerException naming that resource, and a root that is not a
 * RelativeLayout fails the cast. Beyond these references, set once, the object keeps no state.
 */
package com.solroro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

import com.velvinor.kpler.FKerVideoView;
import com.solroro.kbdheart.R;
import com.garsafen.chat.view.CustomCountdownTimeView;
import com.garsafen.chat.view.EmptyView;
import com.garsafen.chat.view.ExpandTextView;
import com.garsafen.chat.view.floatview.FloatingViewMagnet;

import org.libpag.PAGView;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 * Callers normally obtain instances from inflate or bind rather than the constructor, because
 * those methods do the lookups and checks.
 */
public final class ActivityVipActivitiesBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept under its concrete RelativeLayout type because bind casts it
   * before construction.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Every field below is final and assigned once in the constructor. Because bind only constructs
   * after each lookup returned non-null, none of them holds null when built that way.
   */
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout clCountdownTimer;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flUnlockBtn;

  @NonNull
  public final FloatingViewMagnet floatingMx;

  @NonNull
  public final FKerVideoView fvPlayer;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPermissionTitle;

  @NonNull
  public final AppCompatImageView ivService;

  @NonNull
  public final AppCompatImageView ivSoundSwitch;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llPayModeContainer;

  @NonNull
  public final LinearLayout llPermission;

  @NonNull
  public final LinearLayout llPermissionItems;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final RecyclerView recyclerViewBuyOption;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final CustomCountdownTimeView tvCountdown;

  @NonNull
  public final TextView tvCountdownFont;

  @NonNull
  public final TextView tvPriceOptionTip;

  @NonNull
  public final ExpandTextView tvRenewExplain;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final View viewAgree;

  /**
   * Parameters are positional, so the call in bind must list views in exactly this order. Swapping
   * two of the same type, such as ivBg and ivClose, would still compile but would wire the wrong
   * views to the fields.
   */
  public ActivityVipActivitiesBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAgree,
      @NonNull ConstraintLayout clCountdownTimer, @NonNull LinearLayout contentContainer,
      @NonNull EmptyView emptyView, @NonNull FrameLayout flUnlockBtn,
      @NonNull FloatingViewMagnet floatingMx, @NonNull FKerVideoView fvPlayer,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPermissionTitle, @NonNull AppCompatImageView ivService,
      @NonNull AppCompatImageView ivSoundSwitch, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llPayModeContainer, @NonNull LinearLayout llPermission,
      @NonNull LinearLayout llPermissionItems, @NonNull NestedScrollView nestedScrollView,
      @NonNull PAGView pagView, @NonNull RecyclerView recyclerViewBuyOption,
      @NonNull RelativeLayout rlAgree, @NonNull CustomCountdownTimeView tvCountdown,
      @NonNull TextView tvCountdownFont, @NonNull TextView tvPriceOptionTip,
      @NonNull ExpandTextView tvRenewExplain, @NonNull TextView tvSubscribe,
      @NonNull TextView tvVipAgreement, @NonNull View viewAgree) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.clCountdownTimer = clCountdownTimer;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.flUnlockBtn = flUnlockBtn;
    this.floatingMx = floatingMx;
    this.fvPlayer = fvPlayer;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivPermissionTitle = ivPermissionTitle;
    this.ivService = ivService;
    this.ivSoundSwitch = ivSoundSwitch;
    this.llBottomContainer = llBottomContainer;
    this.llPayModeContainer = llPayModeContainer;
    this.llPermission = llPermission;
    this.llPermissionItems = llPermissionItems;
    this.nestedScrollView = nestedScrollView;
    this.pagView = pagView;
    this.recyclerViewBuyOption = recyclerViewBuyOption;
    this.rlAgree = rlAgree;
    this.tvCountdown = tvCountdown;
    this.tvCountdownFont = tvCountdownFont;
    this.tvPriceOptionTip = tvPriceOptionTip;
    this.tvRenewExplain = tvRenewExplain;
    this.tvSubscribe = tvSubscribe;
    this.tvVipAgreement = tvVipAgreement;
    this.viewAgree = viewAgree;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root therefore gets no layout params
   * from a parent, and the caller must attach it, for example by passing getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityVipActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is null, attachToParent must be false: with true, the addView call below
   * dereferences null and throws a NullPointerException.
   */
  @NonNull
  public static ActivityVipActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater build layout params from the parent while
    // still returning the layout's own root. With true, LayoutInflater would return the parent
    // instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_vip_activities, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation keeps root as the value handed to bind, whichever way
      // the flag is set.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on a view tree that has already been inflated elsewhere, as long as it came from
   * the same layout. Ids are resolved in the order of the fields, and the first failure ends the
   * search.
   */
  @NonNull
  public static ActivityVipActivitiesBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the lookup that
    // came back empty.
    int id;
    // Each null check breaks out of this labelled block to the error path below; reaching the
    // return means every lookup succeeded. For example, if cb_agree is found but
    // cl_countdown_timer is not, id holds R.id.cl_countdown_timer at the break, and no later
    // lookups run.
    missingId: {
      id = R.id.cb_agree;
      // The generic result is cast to the declared type on assignment. A view that has the right
      // id but an unrelated class therefore raises ClassCastException here rather than returning
      // null.
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.cl_countdown_timer;
      ConstraintLayout clCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (clCountdownTimer == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_unlock_btn;
      FrameLayout flUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockBtn == null) {
        break missingId;
      }

      id = R.id.floating_mx;
      FloatingViewMagnet floatingMx = ViewBindings.findChildViewById(rootView, id);
      if (floatingMx == null) {
        break missingId;
      }

      id = R.id.fv_player;
      FKerVideoView fvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fvPlayer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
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

      id = R.id.iv_sound_switch;
      AppCompatImageView ivSoundSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundSwitch == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_pay_mode_container;
      LinearLayout llPayModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPayModeContainer == null) {
        break missingId;
      }

      id = R.id.ll_permission;
      LinearLayout llPermission = ViewBindings.findChildViewById(rootView, id);
      if (llPermission == null) {
        break missingId;
      }

      id = R.id.ll_permission_items;
      LinearLayout llPermissionItems = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionItems == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.recycler_view_buy_option;
      RecyclerView recyclerViewBuyOption = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBuyOption == null) {
        break missingId;
      }

      id = R.id.rl_agree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      CustomCountdownTimeView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_countdown_font;
      TextView tvCountdownFont = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownFont == null) {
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

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.view_agree;
      // Typed as plain View, so any view class carrying this id is accepted without a cast
      // failure.
      View viewAgree = ViewBindings.findChildViewById(rootView, id);
      if (viewAgree == null) {
        break missingId;
      }

      // The cast runs only after all child lookups succeed. A root of another class throws
      // ClassCastException here, not the missing-view error.
      return new ActivityVipActivitiesBinding((RelativeLayout) rootView, cbAgree,
          clCountdownTimer, contentContainer, emptyView, flUnlockBtn, floatingMx, fvPlayer, ivBg,
          ivClose, ivPermissionTitle, ivService, ivSoundSwitch, llBottomContainer,
          llPayModeContainer, llPermission, llPermissionItems, nestedScrollView, pagView,
          recyclerViewBuyOption, rlAgree, tvCountdown, tvCountdownFont, tvPriceOptionTip,
          tvRenewExplain, tvSubscribe, tvVipAgreement, viewAgree);
    }
    // Resources.getResourceName yields a full name of the form package:id/entry. This gives the
    // message a readable identifier instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so every caller can rely on the @NonNull contract of bind
    // and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
