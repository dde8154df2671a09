/*
 * Gives typed access to the views of the activity_vip_activities layout, so callers reach them
 * through fields instead of repeated id lookups. An instance comes either from an inflate
 * overload, which inflates the layout and passes the new root to bind, or from calling bind
 * directly on a tree inflated elsewhere. bind looks up each required child by id and calls the
 * constructor only once all of them are found. If any child is missing, it throws instead of
 * returning, so an instance from bind holds a found view in every field.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.CustomCountdownTimeView;
import com.solroro.kbdheart.view.EmptyView;
import com.solroro.kbdheart.view.ExpandTextView;
import com.solroro.kbdheart.view.StrokeTextView;
import com.pelviro.kbdheart.R;

/**
 * Every field is final and assigned once in the constructor. The class keeps no other state and
 * does no lookups after construction, so the views it hands out are the ones present when bind
 * ran.
 */
public final class ActivityVipActivitiesBinding implements ViewBinding {
    /**
     * The exact view given to bind, cast to ConstraintLayout. getRoot returns it, and every other
     * field was found among its descendants.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each field's declared class must match or be a supertype of the view class in the layout.
     * findChildViewById casts without checking, so a mismatch surfaces as a ClassCastException at
     * the matching assignment in bind, not as a missing view.
     */
    @NonNull
    public final ConstraintLayout bottomActionContainer;

    @NonNull
    public final CheckBox cbAgree;

    @NonNull
    public final RoundedConstraintLayout clCountdown;

    @NonNull
    public final ConstraintLayout clPhoneTyping;

    @NonNull
    public final ConstraintLayout contentContainer;

    /**
     * Same type rule as above: the layout element behind ct_view must be a CustomCountdownTimeView
     * or a subclass, or bind fails when assigning it.
     */
    @NonNull
    public final CustomCountdownTimeView ctView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final LinearLayout flBenefits;

    @NonNull
    public final FrameLayout flTopScene;

    @NonNull
    public final FrameLayout flUnlockBtn;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivPhoneKeyboard;

    @NonNull
    public final AppCompatImageView ivPhoneTypingCursor;

    @NonNull
    public final AppCompatImageView ivStep5BannerScene;

    @NonNull
    public final LinearLayout llPayModeContainer;

    @NonNull
    public final LinearLayout llStep5Benefits;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final RecyclerView recyclerViewBuyOption;

    @NonNull
    public final RelativeLayout rlAgree;

    @NonNull
    public final StrokeTextView tvBenefitTitle1;

    @NonNull
    public final StrokeTextView tvBenefitTitle2;

    @NonNull
    public final RoundedTextView tvClose;

    @NonNull
    public final TextView tvCountdownFont;

    @NonNull
    public final TextView tvCtCoupon;

    @NonNull
    public final TextView tvPackageSubtitle;

    @NonNull
    public final TextView tvPackageTitle;

    @NonNull
    public final TextView tvPhoneTyping;

    @NonNull
    public final TextView tvPriceOptionTip;

    /**
     * The element behind tv_renew_explain must be an ExpandTextView for bind to succeed; a plain
     * TextView there would fail the cast.
     */
    @NonNull
    public final ExpandTextView tvRenewExplain;

    @NonNull
    public final TextView tvStep5BenefitsDesc;

    @NonNull
    public final TextView tvSubscribe;

    @NonNull
    public final TextView tvVipAgreement;

    /**
     * Declared as plain View, so any view class with the id view_agree satisfies bind.
     */
    @NonNull
    public final View viewAgree;

    /**
     * Only stores references and does no lookups or null checks; androidx NonNull is a lint hint,
     * not a runtime check. Many parameters share the TextView type, so a reordered argument list
     * would still compile but put views in the wrong fields. The call in bind must follow this
     * parameter order exactly.
     */
    public ActivityVipActivitiesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomActionContainer, @NonNull CheckBox cbAgree,
            @NonNull RoundedConstraintLayout clCountdown, @NonNull ConstraintLayout clPhoneTyping,
            @NonNull ConstraintLayout contentContainer, @NonNull CustomCountdownTimeView ctView,
            @NonNull EmptyView emptyView, @NonNull LinearLayout flBenefits,
            @NonNull FrameLayout flTopScene, @NonNull FrameLayout flUnlockBtn,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivPhoneKeyboard,
            @NonNull AppCompatImageView ivPhoneTypingCursor,
            @NonNull AppCompatImageView ivStep5BannerScene,
            @NonNull LinearLayout llPayModeContainer, @NonNull LinearLayout llStep5Benefits,
            @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerViewBuyOption,
            @NonNull RelativeLayout rlAgree, @NonNull StrokeTextView tvBenefitTitle1,
            @NonNull StrokeTextView tvBenefitTitle2, @NonNull RoundedTextView tvClose,
            @NonNull TextView tvCountdownFont, @NonNull TextView tvCtCoupon,
            @NonNull TextView tvPackageSubtitle, @NonNull TextView tvPackageTitle,
            @NonNull TextView tvPhoneTyping, @NonNull TextView tvPriceOptionTip,
            @NonNull ExpandTextView tvRenewExplain, @NonNull TextView tvStep5BenefitsDesc,
            @NonNull TextView tvSubscribe, @NonNull TextView tvVipAgreement, @NonNull View viewAgree) {
        this.rootView = rootView;
        this.bottomActionContainer = bottomActionContainer;
        this.cbAgree = cbAgree;
        this.clCountdown = clCountdown;
        this.clPhoneTyping = clPhoneTyping;
        this.contentContainer = contentContainer;
        this.ctView = ctView;
        this.emptyView = emptyView;
        this.flBenefits = flBenefits;
        this.flTopScene = flTopScene;
        this.flUnlockBtn = flUnlockBtn;
        this.ivClose = ivClose;
        this.ivPhoneKeyboard = ivPhoneKeyboard;
        this.ivPhoneTypingCursor = ivPhoneTypingCursor;
        this.ivStep5BannerScene = ivStep5BannerScene;
        this.llPayModeContainer = llPayModeContainer;
        this.llStep5Benefits = llStep5Benefits;
        this.nestedScrollView = nestedScrollView;
        this.recyclerViewBuyOption = recyclerViewBuyOption;
        this.rlAgree = rlAgree;
        this.tvBenefitTitle1 = tvBenefitTitle1;
        this.tvBenefitTitle2 = tvBenefitTitle2;
        this.tvClose = tvClose;
        this.tvCountdownFont = tvCountdownFont;
        this.tvCtCoupon = tvCtCoupon;
        this.tvPackageSubtitle = tvPackageSubtitle;
        this.tvPackageTitle = tvPackageTitle;
        this.tvPhoneTyping = tvPhoneTyping;
        this.tvPriceOptionTip = tvPriceOptionTip;
        this.tvRenewExplain = tvRenewExplain;
        this.tvStep5BenefitsDesc = tvStep5BenefitsDesc;
        this.tvSubscribe = tvSubscribe;
        this.tvVipAgreement = tvVipAgreement;
        this.viewAgree = viewAgree;
    }

    /**
     * The return type is narrowed from ViewBinding's View to ConstraintLayout, so callers can use
     * layout-specific methods on the root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and false. The root is therefore inflated without a container to derive its
     * layout params from, and is left detached for the caller to place.
     */
    @NonNull
    public static ActivityVipActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation itself never attaches; when attachToParent is true, the root is added afterwards
     * with addView. If attachToParent is true while parent is null, the addView call throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityVipActivitiesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater build the root's layout
        // params from the parent. With attach set to true, inflate would return the parent rather
        // than the layout root, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_vip_activities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so a missing child still throws even though the root is already
        // in the parent.
        return bind(root);
    }

    /**
     * Needs the root of this same layout. Lookups run in declaration order, and the constructor
     * runs only after the last one succeeds, so there is no partly filled instance.
     */
    @NonNull
    public static ActivityVipActivitiesBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing aborts with its id.
        int id;
        // A labeled block rather than a loop. Each failed check uses break to jump past the return
        // straight to the throw below, with id still holding the id that was just searched. For
        // example, if cb_agree is absent, the break runs while id equals R.id.cb_agree, and the
        // exception names that entry.
        missingId: {
            // id must be assigned before each lookup, because the throw after the block reads
            // whatever value it holds at the break.
            id = R.id.bottom_action_container;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself. It returns null when rootView is not a ViewGroup, so a non-group
            // root fails here, naming bottom_action_container.
            ConstraintLayout bottomActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomActionContainer == null) {
                break missingId;
            }

            id = R.id.cb_agree;
            CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            id = R.id.cl_countdown;
            RoundedConstraintLayout clCountdown = ViewBindings.findChildViewById(rootView, id);
            if (clCountdown == null) {
                break missingId;
            }

            id = R.id.cl_phone_typing;
            ConstraintLayout clPhoneTyping = ViewBindings.findChildViewById(rootView, id);
            if (clPhoneTyping == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // Found the same way as the others; only the cast to CustomCountdownTimeView differs.
            id = R.id.ct_view;
            CustomCountdownTimeView ctView = ViewBindings.findChildViewById(rootView, id);
            if (ctView == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fl_benefits;
            LinearLayout flBenefits = ViewBindings.findChildViewById(rootView, id);
            if (flBenefits == null) {
                break missingId;
            }

            id = R.id.fl_top_scene;
            FrameLayout flTopScene = ViewBindings.findChildViewById(rootView, id);
            if (flTopScene == null) {
                break missingId;
            }

            id = R.id.fl_unlock_btn;
            FrameLayout flUnlockBtn = ViewBindings.findChildViewById(rootView, id);
            if (flUnlockBtn == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_phone_keyboard;
            AppCompatImageView ivPhoneKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneKeyboard == null) {
                break missingId;
            }

            id = R.id.iv_phone_typing_cursor;
            AppCompatImageView ivPhoneTypingCursor = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoneTypingCursor == null) {
                break missingId;
            }

            id = R.id.iv_step5_banner_scene;
            AppCompatImageView ivStep5BannerScene = ViewBindings.findChildViewById(rootView, id);
            if (ivStep5BannerScene == null) {
                break missingId;
            }

            id = R.id.ll_pay_mode_container;
            LinearLayout llPayModeContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPayModeContainer == null) {
                break missingId;
            }

            id = R.id.ll_step5_benefits;
            LinearLayout llStep5Benefits = ViewBindings.findChildViewById(rootView, id);
            if (llStep5Benefits == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // If several views share an id, findChildViewById returns the first match found while
            // walking the direct children in order.
            id = R.id.recycler_view_buy_option;
            RecyclerView recyclerViewBuyOption = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewBuyOption == null) {
                break missingId;
            }

            id = R.id.rl_agree;
            RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
            if (rlAgree == null) {
                break missingId;
            }

            id = R.id.tv_benefit_title1;
            StrokeTextView tvBenefitTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefitTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_benefit_title2;
            StrokeTextView tvBenefitTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenefitTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_close;
            RoundedTextView tvClose = ViewBindings.findChildViewById(rootView, id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_countdown_font;
            TextView tvCountdownFont = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdownFont == null) {
                break missingId;
            }

            id = R.id.tv_ct_coupon;
            TextView tvCtCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCtCoupon == null) {
                break missingId;
            }

            id = R.id.tv_package_subtitle;
            TextView tvPackageSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_package_title;
            TextView tvPackageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPackageTitle == null) {
                break missingId;
            }

            id = R.id.tv_phone_typing;
            TextView tvPhoneTyping = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTyping == null) {
                break missingId;
            }

            id = R.id.tv_price_option_tip;
            TextView tvPriceOptionTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceOptionTip == null) {
                break missingId;
            }

            // The typed local makes the unchecked cast land here, so a view of the wrong class
            // throws ClassCastException at this assignment.
            id = R.id.tv_renew_explain;
            ExpandTextView tvRenewExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewExplain == null) {
                break missingId;
            }

            id = R.id.tv_step5_benefits_desc;
            TextView tvStep5BenefitsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvStep5BenefitsDesc == null) {
                break missingId;
            }

            id = R.id.tv_subscribe;
            TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            id = R.id.tv_vip_agreement;
            TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvVipAgreement == null) {
                break missingId;
            }

            // The final lookup; reaching the return below means every id from
            // bottom_action_container through view_agree matched.
            id = R.id.view_agree;
            View viewAgree = ViewBindings.findChildViewById(rootView, id);
            if (viewAgree == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is a ViewGroup but not
            // a ConstraintLayout passes all lookups and then throws ClassCastException here
            // instead of the missing-view exception.
            return new ActivityVipActivitiesBinding((ConstraintLayout) rootView, bottomActionContainer,
                    cbAgree, clCountdown, clPhoneTyping, contentContainer, ctView, emptyView, flBenefits,
                    flTopScene, flUnlockBtn, ivClose, ivPhoneKeyboard, ivPhoneTypingCursor,
                    ivStep5BannerScene, llPayModeContainer, llStep5Benefits, nestedScrollView,
                    recyclerViewBuyOption, rlAgree, tvBenefitTitle1, tvBenefitTitle2, tvClose,
                    tvCountdownFont, tvCtCoupon, tvPackageSubtitle, tvPackageTitle, tvPhoneTyping,
                    tvPriceOptionTip, tvRenewExplain, tvStep5BenefitsDesc, tvSubscribe, tvVipAgreement,
                    viewAgree);
        }
        // Turns the numeric id into its full resource name, such as a package, the type id, and
        // the entry, so the message points to the layout element to restore. The ids come from R,
        // so they resolve within these resources.
        String resourceName = rootView.getResources().getResourceName(id);
        // Callers that want to survive a layout without one of these views must catch
        // NullPointerException. The message is the fixed prefix with the resource name appended by
        // concat.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
