/*
 * Declares the view fields of the fragment_voice_changer layout for the data binding library and
 * leaves variable handling and rebinding to a subclass. Every bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.fragment_voice_changer. The overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent(). The constructor receives views
 * that have already been located and stores them in final fields, so the fields are set once and
 * never change.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelviro.kbdheart.R;

public abstract class FragmentVoiceChangerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTutorial;

  /**
   * _localFieldCount tells the base class how many observable slots to allocate;
   * FragmentVoiceChangerBindingImpl passes 0.
   */
  public FragmentVoiceChangerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout categoryContainer, ConstraintLayout header, AppCompatImageView ivBack,
      LinearLayout llNotice, NestedScrollView scrollContent, TextView tvEmpty, TextView tvTitle,
      TextView tvTutorial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryContainer = categoryContainer;
    this.header = header;
    this.ivBack = ivBack;
    this.llNotice = llNotice;
    this.scrollContent = scrollContent;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.tvTutorial = tvTutorial;
  }

  /**
   * This resolves the default component and then delegates, so the deprecated two-argument form
   * does the actual work.
   */
  public static FragmentVoiceChangerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceChangerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the layout id, and the result is cast
    // here to this type.
    return (FragmentVoiceChangerBinding)bind(component, view, R.layout.fragment_voice_changer);
  }

  @NonNull
  public static FragmentVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view unattached and without parent
    // layout params.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_voice_changer into root as requested and returns
    // the binding for that layout, which is cast here to this type.
    return (FragmentVoiceChangerBinding)inflateInternal(inflater, R.layout.fragment_voice_changer, root, attachToRoot, component);
  }
}
