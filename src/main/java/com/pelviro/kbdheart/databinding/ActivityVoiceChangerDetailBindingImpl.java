/*
 * Concrete binding for the voice changer detail layout. Its static block maps 27 view ids to fixed
 * slots, the public constructor has mapBindings walk the inflated tree into a 28-entry array, and
 * the private constructor hands those slots to the parent's view fields. It binds no variables or
 * expressions, so the rebind cycle only sets and clears mDirtyFlags: invalidateAll sets it and
 * requests a rebind, executeBindings resets it to zero, and hasPendingBindings reports whether it
 * is non-zero. Every access to mDirtyFlags synchronizes on the binding.
 */
package com.pelviro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelviro.kbdheart.R;

public class ActivityVoiceChangerDetailBindingImpl extends ActivityVoiceChangerDetailBinding {

    /**
     * Null, so mapBindings resolves no included-layout bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so ids
     * start at 1, for example R.id.rv_voice lands in bindings[15] and becomes rvVoice.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.nested_scroll, 3);
        sViewsWithIds.put(R.id.fl_input, 4);
        sViewsWithIds.put(R.id.et_input, 5);
        sViewsWithIds.put(R.id.voice_record_button, 6);
        sViewsWithIds.put(R.id.tv_record_hint, 7);
        sViewsWithIds.put(R.id.audio_record_bars, 8);
        sViewsWithIds.put(R.id.tv_counter, 9);
        sViewsWithIds.put(R.id.ll_hot_title, 10);
        sViewsWithIds.put(R.id.ll_examples, 11);
        sViewsWithIds.put(R.id.ll_select_title, 12);
        sViewsWithIds.put(R.id.tv_select_title, 13);
        sViewsWithIds.put(R.id.tab_layout, 14);
        sViewsWithIds.put(R.id.rv_voice, 15);
        sViewsWithIds.put(R.id.ll_platform_title, 16);
        sViewsWithIds.put(R.id.tv_platform_title, 17);
        sViewsWithIds.put(R.id.rv_platform, 18);
        sViewsWithIds.put(R.id.ll_delay_title, 19);
        sViewsWithIds.put(R.id.tv_delay_title, 20);
        sViewsWithIds.put(R.id.rv_delay, 21);
        sViewsWithIds.put(R.id.ll_bottom_actions, 22);
        sViewsWithIds.put(R.id.tv_start_voice, 23);
        sViewsWithIds.put(R.id.ll_generated_actions, 24);
        sViewsWithIds.put(R.id.tv_preview, 25);
        sViewsWithIds.put(R.id.tv_send, 26);
        sViewsWithIds.put(R.id.fl_generating_loading, 27);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public ActivityVoiceChangerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots hold the root at index 0 plus the 27 ids from sViewsWithIds; the count must
        // stay one more than the highest slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's type in the layout or construction throws
     * ClassCastException; arguments follow the parent constructor's order, not slot order, and 0
     * local fields are tracked.
     */
    private ActivityVoiceChangerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.solroro.kbdheart.ui.voicechanger.VoiceAudioBarsView) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.FrameLayout) bindings[27]
            , (com.ixrivio.base.view.rounded.RoundedFrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[2]
            , (com.solroro.kbdheart.ui.voicechanger.VoiceRecordButtonView) bindings[6]
            );
        // The root has no entry in sViewsWithIds; mapBindings places it in slot 0.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from that
        // view.
        setRootTag(root);
        // Queues the first rebind pass, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this class sets; any non-zero value counts as pending
                // work.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The long is read under the same lock that invalidateAll and executeBindings write
            // under, so a concurrent update is never half seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to push into views, a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
