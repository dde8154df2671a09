/*
 * Gives typed access to the views of the fragment_mine layout and holds one nullable Boolean flag,
 * showVipEntrance, for a subclass to bind into that layout. The inflate methods build the binding
 * by inflating R.layout.fragment_mine through ViewDataBinding.inflateInternal, and the bind
 * methods wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it receives, the
 * setter is left abstract, and the getter returns the stored value, which is null until set.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

/**
 * Abstract so that a concrete subclass provides the flag setter and applies the flag to views. The
 * public final fields give callers direct access to each view.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final RoundedConstraintLayout clContentBody;

  @NonNull
  public final RoundedRelativeLayout flFeedback;

  @NonNull
  public final RoundedRelativeLayout flKbPreSet;

  @NonNull
  public final RoundedFrameLayout flOnlineService;

  @NonNull
  public final RoundedFrameLayout flUseTutorial;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * those views can be shown or hidden together.
   */
  @NonNull
  public final Group gpVipExp;

  @NonNull
  public final AppCompatImageView ivAboutIcon;

  @NonNull
  public final AppCompatImageView ivFeedbackIcon;

  @NonNull
  public final AppCompatImageView ivPrivacyIcon;

  @NonNull
  public final AppCompatImageView ivServiceIcon;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final View ivTopBg;

  @NonNull
  public final RoundedImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llQuickActions;

  @NonNull
  public final LinearLayout llUserId;

  @NonNull
  public final RoundedRelativeLayout rlAboutKeyboard;

  @NonNull
  public final ConstraintLayout rlBecomeVip;

  @NonNull
  public final RoundedRelativeLayout rlPrivacyAgreement;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvOpenVipTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVipExp;

  @Bindable
  protected Boolean mShowVipEntrance;

  /**
   * Passes the component, root and local field count to ViewDataBinding. After that it only
   * assigns each view, which must be the instance taken from the inflated tree.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedConstraintLayout clContentBody, RoundedRelativeLayout flFeedback,
      RoundedRelativeLayout flKbPreSet, RoundedFrameLayout flOnlineService,
      RoundedFrameLayout flUseTutorial, Group gpVipExp, AppCompatImageView ivAboutIcon,
      AppCompatImageView ivFeedbackIcon, AppCompatImageView ivPrivacyIcon,
      AppCompatImageView ivServiceIcon, AppCompatImageView ivSetting, View ivTopBg,
      RoundedImageView ivUserAvatar, LinearLayout llQuickActions, LinearLayout llUserId,
      RoundedRelativeLayout rlAboutKeyboard, ConstraintLayout rlBecomeVip,
      RoundedRelativeLayout rlPrivacyAgreement, TextView tvAboutTitle, TextView tvOpenVip,
      TextView tvOpenVipTitle, TextView tvUserId, TextView tvUserName, TextView tvVipExp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContentBody = clContentBody;
    this.flFeedback = flFeedback;
    this.flKbPreSet = flKbPreSet;
    this.flOnlineService = flOnlineService;
    this.flUseTutorial = flUseTutorial;
    this.gpVipExp = gpVipExp;
    this.ivAboutIcon = ivAboutIcon;
    this.ivFeedbackIcon = ivFeedbackIcon;
    this.ivPrivacyIcon = ivPrivacyIcon;
    this.ivServiceIcon = ivServiceIcon;
    this.ivSetting = ivSetting;
    this.ivTopBg = ivTopBg;
    this.ivUserAvatar = ivUserAvatar;
    this.llQuickActions = llQuickActions;
    this.llUserId = llUserId;
    this.rlAboutKeyboard = rlAboutKeyboard;
    this.rlBecomeVip = rlBecomeVip;
    this.rlPrivacyAgreement = rlPrivacyAgreement;
    this.tvAboutTitle = tvAboutTitle;
    this.tvOpenVip = tvOpenVip;
    this.tvOpenVipTitle = tvOpenVipTitle;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvVipExp = tvVipExp;
  }

  /**
   * A subclass must store the value and schedule a rebind. getShowVipEntrance only returns what
   * was last stored.
   */
  public abstract void setShowVipEntrance(@Nullable Boolean showVipEntrance);

  @Nullable
  public Boolean getShowVipEntrance() {
    return mShowVipEntrance;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_mine against root. When attachToRoot is true, the inflated tree
    // is also added to root.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the tree is returned detached for the caller to add.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, bindingComponent);
  }

  /**
   * Does not inflate. The view must be the root of an already inflated fragment_mine layout.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes that the binding found for this view and layout id is a
    // FragmentMineBinding.
    return (FragmentMineBinding)bind(bindingComponent, view, R.layout.fragment_mine);
  }
}
