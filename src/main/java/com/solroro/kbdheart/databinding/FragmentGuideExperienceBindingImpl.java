/*
 * Connects the guide-experience layout's views to the fields of its binding base class and keeps
 * three triangle views in step with one int, triangleType. The constructor maps the views into a
 * 14-slot array, passes them to the base constructor, clears their lookup tags and calls
 * invalidateAll to queue a first pass. setTriangleType, reached directly or through setVariable
 * with id 5, stores the value, sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the dirty bits under the lock, makes the matching triangle, if any, VISIBLE and the
 * others GONE. mDirtyFlags is the state all of these share, guarded by synchronized(this).
 */
package com.solroro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solroro.kbdheart.R;

public class FragmentGuideExperienceBindingImpl extends FragmentGuideExperienceBinding  {

    /**
     * sIncludes is null because no include is mapped through it; the include_kb view is instead
     * found by id in slot 5 and wrapped by IncludeGuideKbBinding.bind in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id to its slot in the bindings array. Ids fill slots 5 to 13, while slots 0
     * to 4 (the root, clPhoneContainer and the three triangles) are found through their tags
     * instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_kb, 5);
        sViewsWithIds.put(R.id.cl_container, 6);
        sViewsWithIds.put(R.id.tv_chat_name, 7);
        sViewsWithIds.put(R.id.rv_chats, 8);
        sViewsWithIds.put(R.id.fl_guide_container, 9);
        sViewsWithIds.put(R.id.cl_dialog, 10);
        sViewsWithIds.put(R.id.tv_dialog_hint, 11);
        sViewsWithIds.put(R.id.iv_finger, 12);
        sViewsWithIds.put(R.id.empty_view, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentGuideExperienceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length, one past the highest slot, 13, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentGuideExperienceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are tracked, which is why onFieldChange always returns
        // false. The casts below must stay in the order the base constructor declares its views.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.ixrivio.base.view.rounded.RoundedConstraintLayout) bindings[1]
            , (com.garsafen.chat.view.EmptyView) bindings[13]
            , (android.widget.FrameLayout) bindings[9]
            , bindings[5] != null ? IncludeGuideKbBinding.bind((View) bindings[5]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.garsafen.chat.view.TriangleView) bindings[3]
            , (com.garsafen.chat.view.TriangleView) bindings[4]
            , (com.garsafen.chat.view.TriangleView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.ixrivio.base.view.rounded.RoundedTextView) bindings[11]
            );
        // Tags were only needed to locate these views during mapping, so they are reset to null
        // once the views are held in fields.
        this.clPhoneContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.triangleDown.setTag(null);
        this.triangleRight.setTag(null);
        this.triangleUp.setTag(null);
        setRootTag(root);
        // Queues a first pass so the triangle visibilities are applied even if setTriangleType is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit. That is harmless because
                // executeBindings tests both bits through the 0x3 mask.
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
        // 5 is the id for triangleType. Any other id returns false, so a caller can tell the
        // variable was not accepted. The (int) cast unboxes, so a null argument throws
        // NullPointerException.
        if (5 == variableId) {
            setTriangleType((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTriangleType(int TriangleType) {
        this.mTriangleType = TriangleType;
        synchronized(this) {
            // 0x1 marks triangleType as changed; requestRebind below then schedules
            // executeBindings to apply it.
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
        // Reading and clearing the flags under the lock means a setter running during this pass
        // sets a fresh bit that triggers another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int triangleType = mTriangleType;
        boolean triangleTypeUp = false;
        boolean triangleTypeRight = false;
        boolean triangleTypeDown = false;
        int triangleUpVisibility = 0;
        int triangleRightVisibility = 0;
        int triangleDownVisibility = 0;

        // 0x3 covers both the setter bit 0x1 and the invalidateAll bit 0x2. With neither set, the
        // visibilities stay at 0 and are not applied.
        if ((dirtyFlags & 0x3L) != 0) {

                    // type 0 shows the upper triangle, 2 the right one, 1 the lower one
                    triangleTypeUp = (triangleType) == (0);
                    triangleTypeRight = (triangleType) == (2);
                    triangleTypeDown = (triangleType) == (1);
            // The bits 0x4 to 0x80 are set on the local copy only and record which outcome each
            // comparison took.
            if((dirtyFlags & 0x3L) != 0) {
                if(triangleTypeUp) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(triangleTypeRight) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(triangleTypeDown) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // For example, triangleType 2 makes the right triangle VISIBLE and the up and down
                // ones GONE; a value outside 0 to 2, such as 7, hides all three.
                triangleUpVisibility = triangleTypeUp ? (View.VISIBLE) : (View.GONE);
                triangleRightVisibility = triangleTypeRight ? (View.VISIBLE) : (View.GONE);
                triangleDownVisibility = triangleTypeDown ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.triangleDown.setVisibility(triangleDownVisibility);
            this.triangleRight.setVisibility(triangleRightVisibility);
            this.triangleUp.setVisibility(triangleUpVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
