/*
 * Declares the binding contract for the special-offer dialog layout: final view references, one
 * bindable nullable Boolean, and static factories that inflate or bind that layout. Every factory
 * funnels into ViewDataBinding, either inflateInternal or bind, with
 * R.layout.dialog_new_special_offer, and the data-binding runtime picks the concrete subclass that
 * builds the instance. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one. setShowPayLoading is abstract,
 * so the subclass decides how the flag reaches the views. getShowPayLoading returns whatever was
 * last stored.
 */
package com.pelviro.kbdheart.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solroro.kbdheart.view.AppCompatTypefaceTextView;
import com.solroro.kbdheart.view.rollingtextview.RollingTextView;
import com.pelviro.kbdheart.R;

/**
 * Abstract because the per-layout wiring of expressions to views lives in the concrete subclass.
 * Callers hold this type and reach the views through its public fields.
 */
public abstract class DialogNewSpecialOfferBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout clContentPanel;

  @NonNull
  public final ConstraintLayout clPermissionTable;

  @NonNull
  public final ConstraintLayout clSpecialOfferAnimContainer;

  @NonNull
  public final ConstraintLayout clSpecialOfferContentContainer;

  @NonNull
  public final ConstraintLayout flPrice;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final AppCompatImageView ivBox;

  @NonNull
  public final AppCompatImageView ivBoxLid;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivContentPanelBg;

  @NonNull
  public final AppCompatImageView ivLabel;

  @NonNull
  public final AppCompatImageView ivLight;

  @NonNull
  public final AppCompatImageView ivPermissionBodyBg;

  @NonNull
  public final AppCompatImageView ivPermissionHeaderBg;

  @NonNull
  public final AppCompatImageView ivStar1;

  @NonNull
  public final AppCompatImageView ivStar2;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final LinearLayout llContentCard;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final AppCompatTypefaceTextView tvContentPrice;

  @NonNull
  public final TextView tvContentPriceUnit;

  @NonNull
  public final TextView tvContentResidueCount;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RollingTextView tvPrice;

  @NonNull
  public final AppCompatTypefaceTextView tvUnit;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final TextView tvVipDescription;

  @NonNull
  public final View viewAgree;

  @NonNull
  public final View vwAssistLine;

  @Bindable
  protected Boolean mShowPayLoading;

  /**
   * Stores the view references exactly as passed and performs no lookup of its own. The caller
   * must already have resolved each view from the same inflated tree. _localFieldCount is the
   * number of observable fields the base class will track.
   */
  public DialogNewSpecialOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbAgree, ConstraintLayout clContentPanel, ConstraintLayout clPermissionTable,
      ConstraintLayout clSpecialOfferAnimContainer,
      ConstraintLayout clSpecialOfferContentContainer, ConstraintLayout flPrice, FrameLayout flRoot,
      AppCompatImageView ivBox, AppCompatImageView ivBoxLid, AppCompatImageView ivClose,
      AppCompatImageView ivContentPanelBg, AppCompatImageView ivLabel, AppCompatImageView ivLight,
      AppCompatImageView ivPermissionBodyBg, AppCompatImageView ivPermissionHeaderBg,
      AppCompatImageView ivStar1, AppCompatImageView ivStar2, AppCompatImageView ivTitle,
      LinearLayout llContentCard, RelativeLayout rlAgree, TextView tvBtn,
      AppCompatTypefaceTextView tvContentPrice, TextView tvContentPriceUnit,
      TextView tvContentResidueCount, TextView tvContentTitle, TextView tvHint, RollingTextView tvPrice,
      AppCompatTypefaceTextView tvUnit, TextView tvVipAgreement, TextView tvVipDescription,
      View viewAgree, View vwAssistLine) {
    // Must come first. It hands the root and component to ViewDataBinding, which owns rebind
    // scheduling for this instance.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbAgree = cbAgree;
    this.clContentPanel = clContentPanel;
    this.clPermissionTable = clPermissionTable;
    this.clSpecialOfferAnimContainer = clSpecialOfferAnimContainer;
    this.clSpecialOfferContentContainer = clSpecialOfferContentContainer;
    this.flPrice = flPrice;
    this.flRoot = flRoot;
    this.ivBox = ivBox;
    this.ivBoxLid = ivBoxLid;
    this.ivClose = ivClose;
    this.ivContentPanelBg = ivContentPanelBg;
    this.ivLabel = ivLabel;
    this.ivLight = ivLight;
    this.ivPermissionBodyBg = ivPermissionBodyBg;
    this.ivPermissionHeaderBg = ivPermissionHeaderBg;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivTitle = ivTitle;
    this.llContentCard = llContentCard;
    this.rlAgree = rlAgree;
    this.tvBtn = tvBtn;
    this.tvContentPrice = tvContentPrice;
    this.tvContentPriceUnit = tvContentPriceUnit;
    this.tvContentResidueCount = tvContentResidueCount;
    this.tvContentTitle = tvContentTitle;
    this.tvHint = tvHint;
    this.tvPrice = tvPrice;
    this.tvUnit = tvUnit;
    this.tvVipAgreement = tvVipAgreement;
    this.tvVipDescription = tvVipDescription;
    this.viewAgree = viewAgree;
    this.vwAssistLine = vwAssistLine;
  }

  /**
   * The implementation stores the value, marks itself dirty and schedules a rebind. Views
   * therefore change on the next binding pass, not inside this call.
   */
  public abstract void setShowPayLoading(@Nullable Boolean showPayLoading);

  @Nullable
  public Boolean getShowPayLoading() {
    // Returns the last value stored, or null if it was never set. It reads the field, not the
    // state of any view.
    return mShowPayLoading;
  }

  @NonNull
  public static DialogNewSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the process-wide component. It stays null unless
    // the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attach false, so the returned binding's root is detached and its layout
    // params are not resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNewSpecialOfferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNewSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds the binding in one step. As with LayoutInflater, attachToRoot
    // true needs a non-null root.
    return ViewDataBinding.<DialogNewSpecialOfferBinding>inflateInternal(inflater, R.layout.dialog_new_special_offer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogNewSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNewSpecialOfferBinding>inflateInternal(inflater, R.layout.dialog_new_special_offer, null, false, component);
  }

  @Deprecated
  public static DialogNewSpecialOfferBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the base ViewDataBinding type, so the cast narrows it to this
    // layout's binding.
    return (DialogNewSpecialOfferBinding)bind(component, view, R.layout.dialog_new_special_offer);
  }
}
