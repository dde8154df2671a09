/*
 * Declares the data-binding holder for the guide experience layout. It holds typed references to
 * its containers, chat list, pointer image, three TriangleView arrows, chat name, dialog hint and
 * skip label, plus the binding of an included keyboard layout. Unlike the plain view-binding
 * holders, it extends ViewDataBinding, carries one bindable int and leaves that property's setter
 * abstract for a concrete subclass. Inflation and binding both go through ViewDataBinding's static
 * helpers with this layout's id. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.EmptyView;
import com.solroro.kbdheart.view.TriangleView;
import com.pelviro.kbdheart.R;

public abstract class FragmentGuideExperienceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final RoundedConstraintLayout clPhoneContainer;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final FrameLayout flGuideContainer;

  /**
   * Read by getTriangleType. This class never assigns it, so it holds 0 until something else
   * writes it.
   */
  @Bindable
  protected int mTriangleType;

  /**
   * Binding object for the included keyboard layout, nested inside this one rather than a plain
   * view.
   */
  @NonNull
  public final IncludeGuideKbBinding includeKb;

  @NonNull
  public final AppCompatImageView ivFinger;

  @NonNull
  public final RecyclerView rvChats;

  @NonNull
  public final TriangleView triangleDown;

  @NonNull
  public final TriangleView triangleRight;

  @NonNull
  public final TriangleView triangleUp;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final RoundedTextView tvDialogHint;

  @NonNull
  public final TextView tvSkip;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding; the views are stored
   * without null checks.
   */
  public FragmentGuideExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, ConstraintLayout clDialog,
      RoundedConstraintLayout clPhoneContainer, EmptyView emptyView, FrameLayout flGuideContainer,
      IncludeGuideKbBinding includeKb, AppCompatImageView ivFinger, RecyclerView rvChats,
      TriangleView triangleDown, TriangleView triangleRight, TriangleView triangleUp,
      TextView tvChatName, RoundedTextView tvDialogHint, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.clDialog = clDialog;
    this.clPhoneContainer = clPhoneContainer;
    this.emptyView = emptyView;
    this.flGuideContainer = flGuideContainer;
    this.includeKb = includeKb;
    this.ivFinger = ivFinger;
    this.rvChats = rvChats;
    this.triangleDown = triangleDown;
    this.triangleRight = triangleRight;
    this.triangleUp = triangleUp;
    this.tvChatName = tvChatName;
    this.tvDialogHint = tvDialogHint;
    this.tvSkip = tvSkip;
  }

  /**
   * Left abstract: this class gives no implementation, so only a concrete subclass can change
   * mTriangleType through it.
   */
  public abstract void setTriangleType(int triangleType);

  public int getTriangleType() {
    return mTriangleType;
  }

  @NonNull
  public static FragmentGuideExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument form using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGuideExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id under the given root and returns the binding created
    // for it.
    return ViewDataBinding.<FragmentGuideExperienceBinding>inflateInternal(inflater, R.layout.fragment_guide_experience, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGuideExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and no attachment.
    return ViewDataBinding.<FragmentGuideExperienceBinding>inflateInternal(inflater, R.layout.fragment_guide_experience, null, false, component);
  }

  public static FragmentGuideExperienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideExperienceBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the matching binding is chosen. The cast assumes the view really
    // came from this layout.
    return (FragmentGuideExperienceBinding)bind(component, view, R.layout.fragment_guide_experience);
  }
}
