/*
 * Turns three Boolean flags into the visibility of three views of fragment_home: showVipEntrance
 * drives ivBecomeVip, isShowFloat drives floatingMx, and isShowUnpaid drives clUnpaid. The
 * constructor first maps the inflated views into the parent's fields and marks everything dirty.
 * Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes a snapshot of the bits, clears them, and updates only the views whose bit, or the
 * full-rebind bit 0x8, is set. True gives View.VISIBLE, while false or null gives View.GONE. The
 * setters and executeBindings share mDirtyFlags only inside blocks synchronized on this.
 */
package com.pelviro.kbdheart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelviro.kbdheart.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * No include layouts are described to mapBindings here. The view with id in_newbie_welfare
     * still gets slot 4 in the id table and is wrapped in its own binding by the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 (the root,
        // ivBecomeVip, clUnpaid and floatingMx) do not appear here; they come from binding tags on
        // those views, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.in_newbie_welfare, 4);
        sViewsWithIds.put(R.id.nested_scroll, 5);
        sViewsWithIds.put(R.id.iv_title, 6);
        sViewsWithIds.put(R.id.iv_online_service, 7);
        sViewsWithIds.put(R.id.hero_card, 8);
        sViewsWithIds.put(R.id.iv_card_center, 9);
        sViewsWithIds.put(R.id.iv_experience_kb, 10);
        sViewsWithIds.put(R.id.ll_ct_container, 11);
        sViewsWithIds.put(R.id.cl_screen_shot_replay, 12);
        sViewsWithIds.put(R.id.rl_intimacy_setting, 13);
        sViewsWithIds.put(R.id.rl_look_tutorial, 14);
        sViewsWithIds.put(R.id.fl_voice_changer, 15);
        sViewsWithIds.put(R.id.today_card, 16);
        sViewsWithIds.put(R.id.tv_today_title, 17);
        sViewsWithIds.put(R.id.tv_today_change, 18);
        sViewsWithIds.put(R.id.today_reply_list, 19);
        sViewsWithIds.put(R.id.tv_mine_kb, 20);
        sViewsWithIds.put(R.id.tv_manager_keyboard, 21);
        sViewsWithIds.put(R.id.rv_keyboard, 22);
        sViewsWithIds.put(R.id.iv_mentor_banner, 23);
        sViewsWithIds.put(R.id.view_space, 24);
        sViewsWithIds.put(R.id.tv_unpaid_title, 25);
        sViewsWithIds.put(R.id.tv_unpaid_price, 26);
        sViewsWithIds.put(R.id.tv_unpaid_countdown, 27);
        sViewsWithIds.put(R.id.tv_use, 28);
        sViewsWithIds.put(R.id.iv_gift, 29);
    }
    /**
     * The root RelativeLayout from slot 0, kept so that its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills an array of 30 slots, indexes 0 to 29,
        // which matches the highest slot (29) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot given to that view; for example, clScreenShotReplay
     * comes from slot 12, the slot of R.id.cl_screen_shot_replay. The local field count is 0
     * because no observable fields are watched. inNewbieWelfare is bound from slot 4 only when
     * that view was found; otherwise null is passed.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[15]
            , (com.solroro.kbdheart.view.floatview.FloatingViewMagnet) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (com.pelviro.kbdheart.databinding.IncludeHomeNewbieWelfareBinding) (bindings[4] != null ? com.pelviro.kbdheart.databinding.IncludeHomeNewbieWelfareBinding.bind((android.view.View) bindings[4]) : null)
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.ixrivio.base.view.rounded.RoundedTextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.solroro.kbdheart.view.CustomCountdownTimeView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[24]
            );
        // Clears the binding tags of the views found by tag, so that their tag slot no longer
        // holds the binding marker.
        this.clUnpaid.setTag(null);
        this.floatingMx.setTag(null);
        this.ivBecomeVip.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so that a later lookup on the same view can find
        // it.
        setRootTag(root);
        // The initial all-ones value of mDirtyFlags is replaced here by 0x8, and the first
        // executeBindings applies all three visibilities. If no setter has run by then, all three
        // views become GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit. Every mask in executeBindings (0x9, 0xa, 0xc)
                // includes it, so this one value refreshes all three views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, meaning some setter or invalidateAll has not yet been
        // applied by executeBindings.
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
        if (4 == variableId) {
            setShowVipEntrance((Boolean) variable);
        }
        else if (1 == variableId) {
            setIsShowFloat((Boolean) variable);
        }
        else if (2 == variableId) {
            setIsShowUnpaid((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowVipEntrance(@Nullable Boolean ShowVipEntrance) {
        this.mShowVipEntrance = ShowVipEntrance;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsShowFloat(@Nullable Boolean IsShowFloat) {
        this.mIsShowFloat = IsShowFloat;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setIsShowUnpaid(@Nullable Boolean IsShowUnpaid) {
        this.mIsShowUnpaid = IsShowUnpaid;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showVipEntrance = mShowVipEntrance;
        java.lang.Boolean isShowFloat = mIsShowFloat;
        java.lang.Boolean isShowUnpaid = mIsShowUnpaid;

        int showVipEntranceViewVISIBLEViewGONE = 0;
        int isShowFloatViewVISIBLEViewGONE = 0;
        int isShowUnpaidViewVISIBLEViewGONE = 0;
        boolean isShowFloatBoolean = false;
        boolean showVipEntranceBoolean = false;
        boolean isShowUnpaidBoolean = false;

        // The mask 0x9 tests bit 0x1 (showVipEntrance) or bit 0x8 (full rebind). For example,
        // after only setIsShowFloat the flags are 0x2: 0x2 & 0x9 is 0, so ivBecomeVip is skipped,
        // while 0x2 & 0xa is 0x2, so floatingMx is updated.
        if ((dirtyFlags & 0x9L) != 0) {


                // A null flag leaves the local as false, so the unboxing never throws and a null
                // flag hides the view.
                if (showVipEntrance != null) {
                    // read showVipEntrance
                    showVipEntranceBoolean = showVipEntrance;
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(showVipEntranceBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read showVipEntrance ? View.VISIBLE : View.GONE
                showVipEntranceViewVISIBLEViewGONE = ((showVipEntranceBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0xa tests bit 0x2 (isShowFloat) or the full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {


                if (isShowFloat != null) {
                    // read isShowFloat
                    isShowFloatBoolean = isShowFloat;
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(isShowFloatBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read isShowFloat ? View.VISIBLE : View.GONE
                isShowFloatViewVISIBLEViewGONE = ((isShowFloatBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0xc tests bit 0x4 (isShowUnpaid) or the full-rebind bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {


                if (isShowUnpaid != null) {
                    // read isShowUnpaid
                    isShowUnpaidBoolean = isShowUnpaid;
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(isShowUnpaidBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read isShowUnpaid ? View.VISIBLE : View.GONE
                isShowUnpaidViewVISIBLEViewGONE = ((isShowUnpaidBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The views are touched only after all three values are worked out, and each update uses
        // its computing mask as a guard. A view whose flag did not change keeps its current
        // visibility.
        if ((dirtyFlags & 0xcL) != 0) {

            this.clUnpaid.setVisibility(isShowUnpaidViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.floatingMx.setVisibility(isShowFloatViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.ivBecomeVip.setVisibility(showVipEntranceViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showVipEntrance
        flag 1 (0x2L): isShowFloat
        flag 2 (0x4L): isShowUnpaid
        flag 3 (0x8L): null
    flag mapping end*/
}
