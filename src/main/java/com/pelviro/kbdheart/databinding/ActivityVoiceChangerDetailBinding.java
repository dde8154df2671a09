/*
 * Holds typed references to the 27 views of the voice changer detail layout and supplies static
 * entry points that build a concrete binding from a new or existing view tree. Every bind and
 * inflate overload ends in the DataBinding library and passes
 * R.layout.activity_voice_changer_detail, which lets the library pick the matching concrete
 * subclass. The overloads without a component fill it with DataBindingUtil.getDefaultComponent().
 * The class is abstract, so its constructor runs only from a subclass, which resolves each view
 * and hands it in; after that the fields never change.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.solroro.kbdheart.ui.voicechanger.VoiceAudioBarsView;
import com.solroro.kbdheart.ui.voicechanger.VoiceRecordButtonView;
import com.pelviro.kbdheart.R;

/**
 * Abstract, so a subclass holds the root view and runs the rebind cycle, while callers work only
 * through this type and its public final view fields.
 */
public abstract class ActivityVoiceChangerDetailBinding extends ViewDataBinding {

    /**
     * Parameters come in the same alphabetical order as the fields, so a subclass must pass each
     * view in the matching slot; swapping two views of the same type, such as two TextViews, would
     * still compile but bind the wrong widget.
     */
    public ActivityVoiceChangerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VoiceAudioBarsView audioRecordBars, AppCompatEditText etInput, FrameLayout flGeneratingLoading,
            RoundedFrameLayout flInput, AppCompatImageView ivBack, LinearLayout llBottomActions,
            LinearLayout llDelayTitle, LinearLayout llExamples, LinearLayout llGeneratedActions,
            LinearLayout llHotTitle, LinearLayout llPlatformTitle, LinearLayout llSelectTitle,
            NestedScrollView nestedScroll, RecyclerView rvDelay, RecyclerView rvPlatform, RecyclerView rvVoice,
            TabLayout tabLayout, TextView tvCounter, TextView tvDelayTitle, TextView tvPlatformTitle,
            TextView tvPreview, TextView tvRecordHint, TextView tvSelectTitle, TextView tvSend,
            TextView tvStartVoice, TextView tvTitle, VoiceRecordButtonView voiceRecordButton) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioRecordBars = audioRecordBars;
        this.etInput = etInput;
        this.flGeneratingLoading = flGeneratingLoading;
        this.flInput = flInput;
        this.ivBack = ivBack;
        this.llBottomActions = llBottomActions;
        this.llDelayTitle = llDelayTitle;
        this.llExamples = llExamples;
        this.llGeneratedActions = llGeneratedActions;
        this.llHotTitle = llHotTitle;
        this.llPlatformTitle = llPlatformTitle;
        this.llSelectTitle = llSelectTitle;
        this.nestedScroll = nestedScroll;
        this.rvDelay = rvDelay;
        this.rvPlatform = rvPlatform;
        this.rvVoice = rvVoice;
        this.tabLayout = tabLayout;
        this.tvCounter = tvCounter;
        this.tvDelayTitle = tvDelayTitle;
        this.tvPlatformTitle = tvPlatformTitle;
        this.tvPreview = tvPreview;
        this.tvRecordHint = tvRecordHint;
        this.tvSelectTitle = tvSelectTitle;
        this.tvSend = tvSend;
        this.tvStartVoice = tvStartVoice;
        this.tvTitle = tvTitle;
        this.voiceRecordButton = voiceRecordButton;
    }

    /**
     * Wraps a view tree already inflated from this layout, using the default binding component.
     */
    public static ActivityVoiceChangerDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into root only when attachToRoot is true; with false, a non-null root
     * still supplies layout params to the new view.
     */
    @NonNull
    public static ActivityVoiceChangerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no layout params until it is added to a
     * container.
     */
    @NonNull
    public static ActivityVoiceChangerDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id lets the library pick the concrete binding class for view, and the result is
     * cast back to this type.
     */
    @Deprecated
    public static ActivityVoiceChangerDetailBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVoiceChangerDetailBinding)bind(component, view,
            R.layout.activity_voice_changer_detail);
    }

    /**
     * Passes root and attachToRoot straight through with an explicit component; the three-argument
     * overload calls this one with the default component.
     */
    @Deprecated
    @NonNull
    public static ActivityVoiceChangerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityVoiceChangerDetailBinding)inflateInternal(inflater, R.layout.activity_voice_changer_detail, root, attachToRoot, component);
    }

    /**
     * Behaves like the overload above with a null parent and no attaching.
     */
    @Deprecated
    @NonNull
    public static ActivityVoiceChangerDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivityVoiceChangerDetailBinding)inflateInternal(inflater, R.layout.activity_voice_changer_detail, null, false, component);
    }

    @NonNull
    public final VoiceAudioBarsView audioRecordBars;

    @NonNull
    public final AppCompatEditText etInput;

    @NonNull
    public final FrameLayout flGeneratingLoading;

    @NonNull
    public final RoundedFrameLayout flInput;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayout llBottomActions;

    @NonNull
    public final LinearLayout llDelayTitle;

    @NonNull
    public final LinearLayout llExamples;

    @NonNull
    public final LinearLayout llGeneratedActions;

    @NonNull
    public final LinearLayout llHotTitle;

    @NonNull
    public final LinearLayout llPlatformTitle;

    @NonNull
    public final LinearLayout llSelectTitle;

    @NonNull
    public final NestedScrollView nestedScroll;

    @NonNull
    public final RecyclerView rvDelay;

    @NonNull
    public final RecyclerView rvPlatform;

    @NonNull
    public final RecyclerView rvVoice;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvCounter;

    @NonNull
    public final TextView tvDelayTitle;

    @NonNull
    public final TextView tvPlatformTitle;

    @NonNull
    public final TextView tvPreview;

    @NonNull
    public final TextView tvRecordHint;

    @NonNull
    public final TextView tvSelectTitle;

    @NonNull
    public final TextView tvSend;

    @NonNull
    public final TextView tvStartVoice;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final VoiceRecordButtonView voiceRecordButton;

}
