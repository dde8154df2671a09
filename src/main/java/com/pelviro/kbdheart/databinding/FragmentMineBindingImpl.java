/*
 * Maps 24 view ids of the mine screen to fixed slots and hands the located views to the
 * FragmentMineBinding constructor, keeping the NestedScrollView root in slot 0. The public
 * constructor runs mapBindings over the root to fill a 25-entry array, and the private constructor
 * casts each entry to the view type the base class expects. A dirty-flag long, guarded by
 * synchronizing on this, records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reads it. The only variable id
 * setVariable accepts is 4, which is routed to setShowVipEntrance.
 */
package com.pelviro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelviro.kbdheart.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each slot number must match the bindings[] index cast in the private constructor; for
     * example tv_user_name is put at 4, and bindings[4] is the fifth TextView passed to super.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_top_bg, 1);
        sViewsWithIds.put(R.id.iv_setting, 2);
        sViewsWithIds.put(R.id.iv_user_avatar, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.ll_user_id, 5);
        sViewsWithIds.put(R.id.tv_user_id, 6);
        sViewsWithIds.put(R.id.rl_become_vip, 7);
        sViewsWithIds.put(R.id.tv_open_vip_title, 8);
        sViewsWithIds.put(R.id.tv_vip_exp, 9);
        sViewsWithIds.put(R.id.gp_vip_exp, 10);
        sViewsWithIds.put(R.id.tv_open_vip, 11);
        sViewsWithIds.put(R.id.cl_content_body, 12);
        sViewsWithIds.put(R.id.ll_quick_actions, 13);
        sViewsWithIds.put(R.id.fl_online_service, 14);
        sViewsWithIds.put(R.id.fl_use_tutorial, 15);
        sViewsWithIds.put(R.id.fl_kb_pre_set, 16);
        sViewsWithIds.put(R.id.iv_service_icon, 17);
        sViewsWithIds.put(R.id.fl_feedback, 18);
        sViewsWithIds.put(R.id.iv_feedback_icon, 19);
        sViewsWithIds.put(R.id.rl_privacy_agreement, 20);
        sViewsWithIds.put(R.id.iv_privacy_icon, 21);
        sViewsWithIds.put(R.id.rl_about_keyboard, 22);
        sViewsWithIds.put(R.id.iv_about_icon, 23);
        sViewsWithIds.put(R.id.tv_about_title, 24);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is one more than the 24 mapped ids, which leaves slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so no observable is tracked and onFieldChange never has
        // anything to react to.
        super(bindingComponent, root, 0
            , (com.ixrivio.base.view.rounded.RoundedConstraintLayout) bindings[12]
            , (com.ixrivio.base.view.rounded.RoundedRelativeLayout) bindings[18]
            , (com.ixrivio.base.view.rounded.RoundedRelativeLayout) bindings[16]
            , (com.ixrivio.base.view.rounded.RoundedFrameLayout) bindings[14]
            , (com.ixrivio.base.view.rounded.RoundedFrameLayout) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (com.solroro.kbdheart.view.roundedimageview.RoundedImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (com.ixrivio.base.view.rounded.RoundedRelativeLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.ixrivio.base.view.rounded.RoundedRelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves the binding pending from construction, so the first rebind pass runs
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x2L;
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
        // Any other id leaves the binding unchanged and returns false, so the caller can tell the
        // variable was not accepted.
        if (4 == variableId) {
            setShowVipEntrance((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowVipEntrance(@Nullable java.lang.Boolean ShowVipEntrance) {
        this.mShowVipEntrance = ShowVipEntrance;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are reset under the same lock the writers use, so hasPendingBindings
            // reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
