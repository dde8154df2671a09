/*
 * Binds the ranking layout, activity_character_rank, to typed fields: several image views, a pair
 * of period TextViews, a RecyclerView, a NestedScrollView, a ShadowLayout and two EmptyView
 * instances. An instance comes from inflate, which inflates the layout and passes its root to
 * bind, or from bind called on a root inflated elsewhere. bind looks up each view by id in a fixed
 * order and throws on the first that is missing, so a constructed instance never holds a null
 * view. The layout root must be a ConstraintLayout.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;
import com.lihang.ShadowLayout;

/**
 * 排行榜
 **/
public final class ActivityCharacterRankBinding implements ViewBinding {
    /**
     * Root returned by getRoot; unlike clListContainer, it is never looked up by id but cast from
     * the root passed to bind.
     */
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout clListContainer;

    /**
     * emptyView and rankContentLoadingView share the EmptyView type but are found under separate
     * ids, so each refers to its own view.
     */
    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivRankTitle;

    @NonNull
    public final AppCompatImageView ivTopPodiumBg;

    @NonNull
    public final LinearLayout llRankPeriod;

    /**
     * Typed as RelativeLayout; the ll_top lookup is assigned to this type, so a view of another
     * class under that id throws ClassCastException in bind.
     */
    @NonNull
    public final RelativeLayout llTop;

    @NonNull
    public final EmptyView rankContentLoadingView;

    @NonNull
    public final RecyclerView rvRank;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ShadowLayout slListContainer;

    @NonNull
    public final TextView tvMonthRank;

    @NonNull
    public final TextView tvWeekRank;

    /**
     * Held as a plain View, so any view class under view_top_bg satisfies the lookup.
     */
    @NonNull
    public final View viewTopBg;

    /**
     * Stores the given views unchecked; only bind guarantees none is null, so direct callers must
     * ensure that and that all come from one layout.
     */
    public ActivityCharacterRankBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clListContainer, @NonNull EmptyView emptyView,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivRankTitle,
            @NonNull AppCompatImageView ivTopPodiumBg, @NonNull LinearLayout llRankPeriod,
            @NonNull RelativeLayout llTop, @NonNull EmptyView rankContentLoadingView,
            @NonNull RecyclerView rvRank, @NonNull NestedScrollView scrollView,
            @NonNull ShadowLayout slListContainer, @NonNull TextView tvMonthRank,
            @NonNull TextView tvWeekRank, @NonNull View viewTopBg) {
        this.rootLayout = rootLayout;
        this.clListContainer = clListContainer;
        this.emptyView = emptyView;
        this.ivBack = ivBack;
        this.ivRankTitle = ivRankTitle;
        this.ivTopPodiumBg = ivTopPodiumBg;
        this.llRankPeriod = llRankPeriod;
        this.llTop = llTop;
        this.rankContentLoadingView = rankContentLoadingView;
        this.rvRank = rvRank;
        this.scrollView = scrollView;
        this.slListContainer = slListContainer;
        this.tvMonthRank = tvMonthRank;
        this.tvWeekRank = tvWeekRank;
        this.viewTopBg = viewTopBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCharacterRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCharacterRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than parent; when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_character_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCharacterRankBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Labeled block: a failed lookup breaks out with id naming the missing view, so the code
        // after the block runs only on failure.
        missingId: {
            // Lookups run in this order and stop at the first miss, e.g. with both empty_view and
            // rv_rank absent only empty_view is reported.
            id = R.id.cl_list_container;
            ConstraintLayout clListContainer = ViewBindings.findChildViewById(rootView, id);
            if (clListContainer == null) {
                break missingId;
            }

            id = R.id.empty_view;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_rank_title;
            AppCompatImageView ivRankTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivRankTitle == null) {
                break missingId;
            }

            id = R.id.iv_top_podium_bg;
            AppCompatImageView ivTopPodiumBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopPodiumBg == null) {
                break missingId;
            }

            id = R.id.ll_rank_period;
            LinearLayout llRankPeriod = ViewBindings.findChildViewById(rootView, id);
            if (llRankPeriod == null) {
                break missingId;
            }

            id = R.id.ll_top;
            RelativeLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.rank_content_loading_view;
            EmptyView rankContentLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (rankContentLoadingView == null) {
                break missingId;
            }

            id = R.id.rv_rank;
            RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
            if (rvRank == null) {
                break missingId;
            }

            // The NestedScrollView is found by id as a descendant; the root passed to bind must be
            // a ConstraintLayout, not this view.
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.sl_list_container;
            ShadowLayout slListContainer = ViewBindings.findChildViewById(rootView, id);
            if (slListContainer == null) {
                break missingId;
            }

            id = R.id.tv_month_rank;
            TextView tvMonthRank = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthRank == null) {
                break missingId;
            }

            id = R.id.tv_week_rank;
            TextView tvWeekRank = ViewBindings.findChildViewById(rootView, id);
            if (tvWeekRank == null) {
                break missingId;
            }

            id = R.id.view_top_bg;
            View viewTopBg = ViewBindings.findChildViewById(rootView, id);
            if (viewTopBg == null) {
                break missingId;
            }

            // All fourteen lookups succeeded; the root cast throws ClassCastException if the
            // layout root is not a ConstraintLayout, and the arguments must follow the
            // constructor's parameter order.
            return new ActivityCharacterRankBinding((ConstraintLayout) rootView, clListContainer,
                                             emptyView, ivBack, ivRankTitle, ivTopPodiumBg,
                                             llRankPeriod, llTop, rankContentLoadingView, rvRank,
                                             scrollView, slListContainer, tvMonthRank, tvWeekRank,
                                             viewTopBg);
        }
        // id still holds the failed lookup's id; getResourceName turns it into the
        // package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
