/*
 * Gives typed access to the views of the fragment_home layout and holds three nullable Boolean
 * flags that a subclass binds into that layout. Each static inflate method builds the binding by
 * inflating R.layout.fragment_home through ViewDataBinding.inflateInternal. Each bind method wraps
 * a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is given, so the
 * caller decides which view goes into which field. The flag setters are abstract, and the getters
 * return the stored field, which stays null until a setter first runs.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.CustomCountdownTimeView;
import com.solroro.kbdheart.view.floatview.FloatingViewMagnet;
import com.pelviro.kbdheart.R;

/**
 * Abstract because the concrete subclass supplies the setters and the work of applying the flags
 * to views. The fields are public and final, so callers reach each view directly once the binding
 * exists.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout clScreenShotReplay;

  @NonNull
  public final FrameLayout clUnpaid;

  @NonNull
  public final FrameLayout flVoiceChanger;

  @NonNull
  public final FloatingViewMagnet floatingMx;

  @NonNull
  public final FrameLayout heroCard;

  /**
   * A nested binding for an included layout, not a view; its own fields hold that layout's views.
   */
  @NonNull
  public final IncludeHomeNewbieWelfareBinding inNewbieWelfare;

  @NonNull
  public final AppCompatImageView ivBecomeVip;

  @NonNull
  public final AppCompatImageView ivCardCenter;

  @NonNull
  public final AppCompatImageView ivExperienceKb;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivMentorBanner;

  @NonNull
  public final AppCompatImageView ivOnlineService;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayout llCtContainer;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final FrameLayout rlIntimacySetting;

  @NonNull
  public final FrameLayout rlLookTutorial;

  @NonNull
  public final RecyclerView rvKeyboard;

  @NonNull
  public final ConstraintLayout todayCard;

  @NonNull
  public final RecyclerView todayReplyList;

  @NonNull
  public final RoundedTextView tvManagerKeyboard;

  @NonNull
  public final TextView tvMineKb;

  @NonNull
  public final LinearLayout tvTodayChange;

  @NonNull
  public final TextView tvTodayTitle;

  @NonNull
  public final CustomCountdownTimeView tvUnpaidCountdown;

  @NonNull
  public final TextView tvUnpaidPrice;

  @NonNull
  public final TextView tvUnpaidTitle;

  @NonNull
  public final TextView tvUse;

  @NonNull
  public final View viewSpace;

  @Bindable
  protected Boolean mShowVipEntrance;

  @Bindable
  protected Boolean mIsShowFloat;

  @Bindable
  protected Boolean mIsShowUnpaid;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields. Each view argument must be the instance taken from the inflated tree, in the order of
   * the parameter list.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout clScreenShotReplay, FrameLayout clUnpaid, FrameLayout flVoiceChanger,
      FloatingViewMagnet floatingMx, FrameLayout heroCard,
      IncludeHomeNewbieWelfareBinding inNewbieWelfare, AppCompatImageView ivBecomeVip,
      AppCompatImageView ivCardCenter, AppCompatImageView ivExperienceKb, AppCompatImageView ivGift,
      AppCompatImageView ivMentorBanner, AppCompatImageView ivOnlineService,
      AppCompatImageView ivTitle, LinearLayout llCtContainer, NestedScrollView nestedScroll,
      FrameLayout rlIntimacySetting, FrameLayout rlLookTutorial, RecyclerView rvKeyboard,
      ConstraintLayout todayCard, RecyclerView todayReplyList, RoundedTextView tvManagerKeyboard,
      TextView tvMineKb, LinearLayout tvTodayChange, TextView tvTodayTitle,
      CustomCountdownTimeView tvUnpaidCountdown, TextView tvUnpaidPrice, TextView tvUnpaidTitle,
      TextView tvUse, View viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clScreenShotReplay = clScreenShotReplay;
    this.clUnpaid = clUnpaid;
    this.flVoiceChanger = flVoiceChanger;
    this.floatingMx = floatingMx;
    this.heroCard = heroCard;
    this.inNewbieWelfare = inNewbieWelfare;
    this.ivBecomeVip = ivBecomeVip;
    this.ivCardCenter = ivCardCenter;
    this.ivExperienceKb = ivExperienceKb;
    this.ivGift = ivGift;
    this.ivMentorBanner = ivMentorBanner;
    this.ivOnlineService = ivOnlineService;
    this.ivTitle = ivTitle;
    this.llCtContainer = llCtContainer;
    this.nestedScroll = nestedScroll;
    this.rlIntimacySetting = rlIntimacySetting;
    this.rlLookTutorial = rlLookTutorial;
    this.rvKeyboard = rvKeyboard;
    this.todayCard = todayCard;
    this.todayReplyList = todayReplyList;
    this.tvManagerKeyboard = tvManagerKeyboard;
    this.tvMineKb = tvMineKb;
    this.tvTodayChange = tvTodayChange;
    this.tvTodayTitle = tvTodayTitle;
    this.tvUnpaidCountdown = tvUnpaidCountdown;
    this.tvUnpaidPrice = tvUnpaidPrice;
    this.tvUnpaidTitle = tvUnpaidTitle;
    this.tvUse = tvUse;
    this.viewSpace = viewSpace;
  }

  /**
   * A subclass must store the value and schedule a rebind. The paired getter only returns what was
   * last stored.
   */
  public abstract void setShowVipEntrance(@Nullable Boolean showVipEntrance);

  @Nullable
  public Boolean getShowVipEntrance() {
    return mShowVipEntrance;
  }

  public abstract void setIsShowFloat(@Nullable Boolean isShowFloat);

  @Nullable
  public Boolean getIsShowFloat() {
    return mIsShowFloat;
  }

  public abstract void setIsShowUnpaid(@Nullable Boolean isShowUnpaid);

  @Nullable
  public Boolean getIsShowUnpaid() {
    return mIsShowUnpaid;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates R.layout.fragment_home against root and returns the binding for the
    // inflated tree. When attachToRoot is true, the tree is also added to root.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false. The inflated tree is returned detached, and the caller must
    // add it to a container itself.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, bindingComponent);
  }

  /**
   * Does not inflate anything. The view must be the root of an already inflated fragment_home
   * layout.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes that the binding found for this view and layout id is a
    // FragmentHomeBinding.
    return (FragmentHomeBinding)bind(bindingComponent, view, R.layout.fragment_home);
  }
}
