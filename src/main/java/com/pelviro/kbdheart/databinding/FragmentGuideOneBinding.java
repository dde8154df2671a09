/*
 * Gives typed, non-null references to the views of the fragment_guide_one layout, whose root is a
 * NestedScrollView. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order, then either builds the binding from all 21 results or
 * throws on the first one that is missing. The constructor only stores references, so the checked
 * path is through inflate or bind.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class FragmentGuideOneBinding implements ViewBinding {
    /**
     * The root view itself, not looked up by id. bind casts the view it is given to
     * NestedScrollView, so binding a root of any other type throws ClassCastException.
     */
    @NonNull
    public final NestedScrollView rootScrollView;

    /**
     * First id checked in bind, so when several views are missing the error names this one.
     */
    @NonNull
    public final ConstraintLayout clGuideOneContainer;

    @NonNull
    public final AppCompatImageView ivLeftRankWheatEnd;

    @NonNull
    public final AppCompatImageView ivLeftRankWheatStart;

    @NonNull
    public final AppCompatImageView ivMemberAvatars;

    @NonNull
    public final AppCompatImageView ivMidImage;

    @NonNull
    public final AppCompatImageView ivRightRankStars;

    @NonNull
    public final AppCompatImageView ivRightRankWheatEnd;

    @NonNull
    public final AppCompatImageView ivRightRankWheatStart;

    /**
     * Like every field here it is final and set once, so binding a new view tree needs a new
     * instance from bind.
     */
    @NonNull
    public final ConstraintLayout leftRankGroup;

    @NonNull
    public final LinearLayout llRight;

    @NonNull
    public final ConstraintLayout memberUsageGroup;

    @NonNull
    public final ConstraintLayout rankGroup;

    /**
     * Only the view reference is held here; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerViewComment;

    @NonNull
    public final ConstraintLayout rightRankGroup;

    @NonNull
    public final AppCompatTextView tvLeftRankCount;

    @NonNull
    public final AppCompatTextView tvLeftRankName;

    @NonNull
    public final AppCompatTextView tvMidDesc;

    @NonNull
    public final AppCompatTextView tvMidTitle;

    @NonNull
    public final AppCompatTextView tvRightRankName;

    @NonNull
    public final AppCompatTextView tvVipUseCount;

    @NonNull
    public final AppCompatTextView tvWelcomeTitle;

    /**
     * Parameter order must match the call at the end of bind. Many parameters share a type, so a
     * swapped pair would still compile but give fields the wrong views.
     */
    public FragmentGuideOneBinding(@NonNull NestedScrollView rootView,
            @NonNull ConstraintLayout clGuideOneContainer,
            @NonNull AppCompatImageView ivLeftRankWheatEnd,
            @NonNull AppCompatImageView ivLeftRankWheatStart,
            @NonNull AppCompatImageView ivMemberAvatars, @NonNull AppCompatImageView ivMidImage,
            @NonNull AppCompatImageView ivRightRankStars,
            @NonNull AppCompatImageView ivRightRankWheatEnd,
            @NonNull AppCompatImageView ivRightRankWheatStart,
            @NonNull ConstraintLayout leftRankGroup, @NonNull LinearLayout llRight,
            @NonNull ConstraintLayout memberUsageGroup, @NonNull ConstraintLayout rankGroup,
            @NonNull RecyclerView recyclerViewComment, @NonNull ConstraintLayout rightRankGroup,
            @NonNull AppCompatTextView tvLeftRankCount, @NonNull AppCompatTextView tvLeftRankName,
            @NonNull AppCompatTextView tvMidDesc, @NonNull AppCompatTextView tvMidTitle,
            @NonNull AppCompatTextView tvRightRankName, @NonNull AppCompatTextView tvVipUseCount,
            @NonNull AppCompatTextView tvWelcomeTitle) {
        // Stored without checks; the non-null annotations hold only when the caller, such as bind,
        // supplies non-null views.
        this.rootScrollView = rootView;
        this.clGuideOneContainer = clGuideOneContainer;
        this.ivLeftRankWheatEnd = ivLeftRankWheatEnd;
        this.ivLeftRankWheatStart = ivLeftRankWheatStart;
        this.ivMemberAvatars = ivMemberAvatars;
        this.ivMidImage = ivMidImage;
        this.ivRightRankStars = ivRightRankStars;
        this.ivRightRankWheatEnd = ivRightRankWheatEnd;
        this.ivRightRankWheatStart = ivRightRankWheatStart;
        this.leftRankGroup = leftRankGroup;
        this.llRight = llRight;
        this.memberUsageGroup = memberUsageGroup;
        this.rankGroup = rankGroup;
        this.recyclerViewComment = recyclerViewComment;
        this.rightRankGroup = rightRankGroup;
        this.tvLeftRankCount = tvLeftRankCount;
        this.tvLeftRankName = tvLeftRankName;
        this.tvMidDesc = tvMidDesc;
        this.tvMidTitle = tvMidTitle;
        this.tvRightRankName = tvRightRankName;
        this.tvVipUseCount = tvVipUseCount;
        this.tvWelcomeTitle = tvWelcomeTitle;
    }

    /**
     * Returns the same object bind received, which inflate may already have added to a parent.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootScrollView;
    }

    /**
     * Shortcut for a detached view with no parent and no attachment; the caller adds getRoot()
     * wherever it needs it.
     */
    @NonNull
    public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params suited to it; attaching is
        // always done separately below. When attachToParent is true the parent must be non-null,
        // otherwise addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_guide_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind then checks that every required child exists, so an inflate that returns has passed
        // all those checks.
        return bind(root);
    }

    @NonNull
    public static FragmentGuideOneBinding bind(@NonNull View rootView) {
        // Each lookup leaves the id of the first missing view in "id" for the error below.
        int id;
        // A labelled block: any failed lookup breaks out past the return and reaches the throw, so
        // the method returns only when all 21 lookups succeed.
        missingId: {
            id = R.id.cl_guide_one_container;
            // findChildViewById returns null when no view with this id exists under rootView, and
            // that null is what sends control to the error path.
            ConstraintLayout clGuideOneContainer = ViewBindings.findChildViewById(rootView, id);
            if (clGuideOneContainer == null) {
                break missingId;
            }

            id = R.id.iv_left_rank_wheat_end;
            // The result is cast to the declared type, so a view with this id but of another class
            // throws ClassCastException instead of breaking out.
            AppCompatImageView ivLeftRankWheatEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftRankWheatEnd == null) {
                break missingId;
            }

            id = R.id.iv_left_rank_wheat_start;
            AppCompatImageView ivLeftRankWheatStart = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftRankWheatStart == null) {
                break missingId;
            }

            id = R.id.iv_member_avatars;
            AppCompatImageView ivMemberAvatars = ViewBindings.findChildViewById(rootView, id);
            if (ivMemberAvatars == null) {
                break missingId;
            }

            id = R.id.iv_mid_image;
            AppCompatImageView ivMidImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMidImage == null) {
                break missingId;
            }

            id = R.id.iv_right_rank_stars;
            AppCompatImageView ivRightRankStars = ViewBindings.findChildViewById(rootView, id);
            if (ivRightRankStars == null) {
                break missingId;
            }

            id = R.id.iv_right_rank_wheat_end;
            AppCompatImageView ivRightRankWheatEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivRightRankWheatEnd == null) {
                break missingId;
            }

            id = R.id.iv_right_rank_wheat_start;
            AppCompatImageView ivRightRankWheatStart = ViewBindings.findChildViewById(rootView, id);
            if (ivRightRankWheatStart == null) {
                break missingId;
            }

            id = R.id.left_rank_group;
            ConstraintLayout leftRankGroup = ViewBindings.findChildViewById(rootView, id);
            if (leftRankGroup == null) {
                break missingId;
            }

            id = R.id.ll_right;
            // The order of these blocks decides only which id is reported; every view is required
            // either way.
            LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
            if (llRight == null) {
                break missingId;
            }

            id = R.id.member_usage_group;
            ConstraintLayout memberUsageGroup = ViewBindings.findChildViewById(rootView, id);
            if (memberUsageGroup == null) {
                break missingId;
            }

            id = R.id.rank_group;
            ConstraintLayout rankGroup = ViewBindings.findChildViewById(rootView, id);
            if (rankGroup == null) {
                break missingId;
            }

            id = R.id.recycler_view_comment;
            // A null here stops the search, and later views such as tv_left_rank_count are then
            // never looked up.
            RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewComment == null) {
                break missingId;
            }

            id = R.id.right_rank_group;
            ConstraintLayout rightRankGroup = ViewBindings.findChildViewById(rootView, id);
            if (rightRankGroup == null) {
                break missingId;
            }

            id = R.id.tv_left_rank_count;
            AppCompatTextView tvLeftRankCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftRankCount == null) {
                break missingId;
            }

            id = R.id.tv_left_rank_name;
            AppCompatTextView tvLeftRankName = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftRankName == null) {
                break missingId;
            }

            id = R.id.tv_mid_desc;
            AppCompatTextView tvMidDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvMidDesc == null) {
                break missingId;
            }

            id = R.id.tv_mid_title;
            AppCompatTextView tvMidTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMidTitle == null) {
                break missingId;
            }

            id = R.id.tv_right_rank_name;
            AppCompatTextView tvRightRankName = ViewBindings.findChildViewById(rootView, id);
            if (tvRightRankName == null) {
                break missingId;
            }

            id = R.id.tv_vip_use_count;
            AppCompatTextView tvVipUseCount = ViewBindings.findChildViewById(rootView, id);
            if (tvVipUseCount == null) {
                break missingId;
            }

            id = R.id.tv_welcome_title;
            AppCompatTextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            // Last lookup; once it passes, every local is non-null.
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; rootView is passed as the root
            // rather than looked up.
            return new FragmentGuideOneBinding((NestedScrollView) rootView, clGuideOneContainer,
                    ivLeftRankWheatEnd, ivLeftRankWheatStart, ivMemberAvatars, ivMidImage,
                    ivRightRankStars, ivRightRankWheatEnd, ivRightRankWheatStart, leftRankGroup,
                    llRight, memberUsageGroup, rankGroup, recyclerViewComment, rightRankGroup,
                    tvLeftRankCount, tvLeftRankName, tvMidDesc, tvMidTitle, tvRightRankName,
                    tvVipUseCount, tvWelcomeTitle);
        }
        // Turns the numeric id into its full resource name, for example
        // "com.pelviro.kbdheart:id/tv_mid_title", so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, with id holding the failed lookup. getResourceName throws
        // Resources.NotFoundException if the id has no resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
