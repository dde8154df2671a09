/*
 * Implements the special-offer binding. It locates the layout's views in one pass when constructed
 * and keeps a single expression that shows or hides an inner rounded container from the nullable
 * showPayLoading flag. A long dirty mask, guarded by synchronizing on the instance, links the
 * writers to executeBindings. setShowPayLoading sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings snapshots and clears the mask, then applies visibility if either bit was set.
 * requestRebind from the base class schedules that pass, so views update on the next binding pass
 * rather than inside the setter.
 */
package com.pelviro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelviro.kbdheart.R;

public class DialogNewSpecialOfferBindingImpl extends DialogNewSpecialOfferBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 and 1
     * have no entry, so those two views are located without an id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_special_offer_anim_container, 2);
        sViewsWithIds.put(R.id.iv_title, 3);
        sViewsWithIds.put(R.id.iv_light, 4);
        sViewsWithIds.put(R.id.iv_box, 5);
        sViewsWithIds.put(R.id.iv_box_lid, 6);
        sViewsWithIds.put(R.id.iv_star1, 7);
        sViewsWithIds.put(R.id.iv_star2, 8);
        sViewsWithIds.put(R.id.fl_price, 9);
        sViewsWithIds.put(R.id.iv_label, 10);
        sViewsWithIds.put(R.id.vw_assist_line, 11);
        sViewsWithIds.put(R.id.tv_unit, 12);
        sViewsWithIds.put(R.id.tv_price, 13);
        sViewsWithIds.put(R.id.tv_hint, 14);
        sViewsWithIds.put(R.id.cl_special_offer_content_container, 15);
        sViewsWithIds.put(R.id.iv_close, 16);
        sViewsWithIds.put(R.id.cl_content_panel, 17);
        sViewsWithIds.put(R.id.iv_content_panel_bg, 18);
        sViewsWithIds.put(R.id.tv_content_title, 19);
        sViewsWithIds.put(R.id.tv_content_price_unit, 20);
        sViewsWithIds.put(R.id.tv_content_price, 21);
        sViewsWithIds.put(R.id.tv_content_residue_count, 22);
        sViewsWithIds.put(R.id.cl_permission_table, 23);
        sViewsWithIds.put(R.id.iv_permission_body_bg, 24);
        sViewsWithIds.put(R.id.iv_permission_header_bg, 25);
        sViewsWithIds.put(R.id.ll_content_card, 26);
        sViewsWithIds.put(R.id.tv_vip_description, 27);
        sViewsWithIds.put(R.id.tv_btn, 28);
        sViewsWithIds.put(R.id.rl_agree, 29);
        sViewsWithIds.put(R.id.cb_agree, 30);
        sViewsWithIds.put(R.id.tv_vip_agreement, 31);
        sViewsWithIds.put(R.id.view_agree, 32);
    }
    /**
     * The one view an expression writes to. It has no id entry, so it is held here instead of in a
     * public base-class field.
     */
    @NonNull
    private final com.ixrivio.base.view.rounded.RoundedLinearLayout mboundView1;
    /**
     * Starting at -1 sets every bit, so a fresh binding reports pending work until the first pass
     * clears the mask.
     */
    private long mDirtyFlags = -1L;

    public DialogNewSpecialOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size, covering slots 0 to 32. The highest slot in sViewsWithIds is 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private DialogNewSpecialOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (com.solroro.kbdheart.view.AppCompatTypefaceTextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (com.solroro.kbdheart.view.rollingtextview.RollingTextView) bindings[13]
            , (com.solroro.kbdheart.view.AppCompatTypefaceTextView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[11]
            );
        // Clears the tags on the two views found without ids, leaving View tags free for other
        // use.
        this.flRoot.setTag(null);
        this.mboundView1 = (com.ixrivio.base.view.rounded.RoundedLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag marks the root with this binding, so the binding can later be recovered from
        // the view.
        setRootTag(root);
        // Forces the first pass to apply the initial null flag, which hides the container until a
        // value is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Dropping an earlier 0x1 is harmless because 0x2 falls
                // inside the same 0x3 mask that triggers the visibility update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id that setShowPayLoading passes to notifyPropertyChanged. Any other id
        // returns false and leaves the binding unchanged. A non-Boolean value for id 3 throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setShowPayLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowPayLoading(@Nullable java.lang.Boolean ShowPayLoading) {
        this.mShowPayLoading = ShowPayLoading;
        synchronized(this) {
            // ORs the bit in so other pending bits stay set until the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 3 changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no tracked observable fields, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the same lock the setters use. A setter that runs during this
            // pass therefore sets its bit again for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showPayLoading = mShowPayLoading;
        int showPayLoadingViewVISIBLEViewGONE = 0;

        // 0x3 covers both the setter bit 0x1 and the invalidateAll bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

                // safeUnbox turns null into false. null and false both give GONE, and only true
                // gives VISIBLE.
                boolean showPayLoadingJavaLangBooleanFalse;
                // read safeUnbox(showPayLoading)
                showPayLoadingJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(showPayLoading);
            if((dirtyFlags & 0x3L) != 0) {
                if(showPayLoadingJavaLangBooleanFalse) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read safeUnbox(showPayLoading) ? View.VISIBLE : View.GONE
                showPayLoadingViewVISIBLEViewGONE = ((showPayLoadingJavaLangBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The view is touched only when a relevant bit was set. Example: setShowPayLoading(true)
        // sets 0x1, this pass sets VISIBLE; a later setShowPayLoading(null) leads to GONE, which
        // removes the container from layout rather than just hiding it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setVisibility(showPayLoadingViewVISIBLEViewGONE);
        }
    }
}
