/*
 * Declares the data-binding class for the activity_voice_changer layout, whose one named view is
 * the FrameLayout voiceChangerContainer. Every bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with this layout id. Overloads that take no component
 * fill in DataBindingUtil.getDefaultComponent(). The result is cast to this abstract type, and
 * ActivityVoiceChangerBindingImpl is the concrete subclass shown for it.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelviro.kbdheart.R;

public abstract class ActivityVoiceChangerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout voiceChangerContainer;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The Impl subclass passes 0.
   */
  public ActivityVoiceChangerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout voiceChangerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.voiceChangerContainer = voiceChangerContainer;
  }

  public static ActivityVoiceChangerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceChangerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is of this class. A binding for
    // any other layout fails here with ClassCastException.
    return (ActivityVoiceChangerBinding)bind(component, view, R.layout.activity_voice_changer);
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no root and no attachment, which is the same path the single-argument inflate takes.
    return (ActivityVoiceChangerBinding)inflateInternal(inflater, R.layout.activity_voice_changer, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVoiceChangerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityVoiceChangerBinding)inflateInternal(inflater, R.layout.activity_voice_changer, root, attachToRoot, component);
  }
}
