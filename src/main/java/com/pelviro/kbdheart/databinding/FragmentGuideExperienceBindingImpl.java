/*
 * Binds the guide-experience fragment layout and keeps the visibility of its three triangle views
 * in step with one integer, the triangle type. The constructor maps the inflated tree into 15
 * slots, hands them to the generated superclass and schedules a first bind through invalidateAll.
 * setTriangleType, or setVariable with id 5, stores the value, sets a dirty bit under the object
 * lock and requests a rebind. executeBindings later takes and clears the dirty bits under the same
 * lock and applies the visibilities, so a write and a bind pass can run on different threads
 * without losing a change.
 */
package com.pelviro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelviro.kbdheart.R;

public class FragmentGuideExperienceBindingImpl extends FragmentGuideExperienceBinding {

    /**
     * No include table is passed to mapBindings; the included layout in slot 5 is instead bound
     * explicitly in the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding-array slots. Slots 0 to 4 are not listed here: the root, slot 1
        // and the three triangles are mapped without an id entry, and their tags are cleared in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 6);
        sViewsWithIds.put(R.id.include_kb, 5);
        sViewsWithIds.put(R.id.tv_chat_name, 7);
        sViewsWithIds.put(R.id.rv_chats, 8);
        sViewsWithIds.put(R.id.fl_guide_container, 9);
        sViewsWithIds.put(R.id.cl_dialog, 10);
        sViewsWithIds.put(R.id.tv_dialog_hint, 11);
        sViewsWithIds.put(R.id.iv_finger, 12);
        sViewsWithIds.put(R.id.empty_view, 13);
        sViewsWithIds.put(R.id.tv_skip, 14);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentGuideExperienceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, covering indices 0 to 14, so it must stay above the highest slot
        // index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGuideExperienceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // field change. The include in slot 5 is bound only when that view was found, so the
        // included binding may be null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.ixrivio.base.view.rounded.RoundedConstraintLayout) bindings[1]
            , (com.solroro.kbdheart.view.EmptyView) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , bindings[5] != null ? IncludeGuideKbBinding.bind((android.view.View) bindings[5]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.solroro.kbdheart.view.TriangleView) bindings[3]
            , (com.solroro.kbdheart.view.TriangleView) bindings[4]
            , (com.solroro.kbdheart.view.TriangleView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.ixrivio.base.view.rounded.RoundedTextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Clearing these tags removes the markers used during mapping, so afterwards these views
        // carry no binding tag; slot 0 is the root FrameLayout itself.
        this.clPhoneContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.triangleDown.setTag(null);
        this.triangleRight.setTag(null);
        this.triangleUp.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings pass, so the triangles get their visibilities even if
        // setTriangleType is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are replaced. Bit 0x2 alone
                // still passes the 0x3 test in executeBindings and makes it apply the current
                // mTriangleType.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until executeBindings has consumed the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the triangleType variable, the same id passed to notifyPropertyChanged. The
        // Integer cast is unboxed, so a null value throws NullPointerException and a non-Integer
        // throws ClassCastException. Any other id returns false, telling the caller the variable
        // does not belong to this layout.
        if (5 == variableId) {
            setTriangleType((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTriangleType(int TriangleType) {
        // The field is written before the locked flag update, so a bind pass that takes the flags
        // after this lock reads the new value.
        this.mTriangleType = TriangleType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter running during the pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int triangleType = mTriangleType;
        boolean showTriangleUp = false;
        boolean showTriangleRight = false;
        boolean showTriangleDown = false;
        int triangleUpVisibility = 0;
        int triangleRightVisibility = 0;
        int triangleDownVisibility = 0;

        // Worked example: type 2 gives showTriangleRight true and the other two false, so the
        // right triangle becomes VISIBLE and the up and down triangles GONE. Any value other than
        // 0, 1 or 2 hides all three.
        if ((dirtyFlags & 0x3L) != 0) {
                    // type 0 shows the up triangle, 2 the right one, 1 the down one
                    showTriangleUp = (triangleType) == (0);
                    showTriangleRight = (triangleType) == (2);
                    showTriangleDown = (triangleType) == (1);
                if((dirtyFlags & 0x3L) != 0) {
                    if(showTriangleUp) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(showTriangleRight) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(showTriangleDown) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                    triangleUpVisibility = ((showTriangleUp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    triangleRightVisibility = ((showTriangleRight) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    triangleDownVisibility = ((showTriangleDown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All three setVisibility calls run together whenever bit 0x1 or 0x2 was pending, so at
        // most one triangle is visible after a pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.triangleDown.setVisibility(triangleDownVisibility);
            this.triangleRight.setVisibility(triangleRightVisibility);
            this.triangleUp.setVisibility(triangleUpVisibility);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): triangleType
        flag 1 (0x2L): null
        flag 2 (0x4L): triangleType == 1 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): triangleType == 1 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): triangleType == 2 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): triangleType == 2 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): triangleType == 0 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): triangleType == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
