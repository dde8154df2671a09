/*
 * Concrete binding for activity_voice_changer with no variables and no observed fields, so it maps
 * one view and keeps the dirty-flag bookkeeping that ViewDataBinding expects. The public
 * constructor runs mapBindings to collect the view, and the private one stores it, tags the root
 * and calls invalidateAll. invalidateAll sets a flag and requests a rebind, and executeBindings
 * later clears that flag without touching any view.
 */
package com.pelviro.kbdheart.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityVoiceChangerBindingImpl extends ActivityVoiceChangerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings records no included layouts and no extra views with ids.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityVoiceChangerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 gives the bindings array a single slot, index 0, which holds the
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityVoiceChangerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag that mapBindings read, so the container keeps no binding tag. setRootTag
        // then links the root to this binding.
        this.voiceChangerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // With no observed fields (0 is passed as the local field count), no change ever triggers
        // a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
