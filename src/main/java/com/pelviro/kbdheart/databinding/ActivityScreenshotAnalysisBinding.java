/*
 * Binds the activity_screenshot_analysis layout: twenty-two plain views plus three included
 * sub-layouts, each wrapped in its own binding. Either inflate overload builds the tree and passes
 * it to bind. bind looks up every view by id in one fixed chain and calls the matching include
 * binding's bind for each included root. Only at the end does it cast the root and call the
 * constructor. The id variable tracks the current lookup, so the first one that returns null ends
 * in a NullPointerException naming that id, and nothing later in the chain runs.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;
import com.lihang.ShadowLayout;

/**
 * Binding for activity_screenshot_analysis.xml
 */
public final class ActivityScreenshotAnalysisBinding implements ViewBinding {
    /**
     * Root view, filled by bind casting the view it receives, so a layout whose top element is not
     * a ConstraintLayout fails with a ClassCastException only after every lookup has passed.
     */
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clImg;
    @NonNull
    public final ConstraintLayout clPage;
    @NonNull
    public final ConstraintLayout clUnlockOverlay;
    /**
     * Wraps the included error page: its root view is found under error_page and passed to that
     * binding's bind, so callers reach the sub-layout's views through this field.
     */
    @NonNull
    public final IncludeScreenshotErrorPageBinding errorPage;
    /**
     * Same pattern for the sub-layout found under in_loading.
     */
    @NonNull
    public final IncludeScreenshotLoadingBinding inLoading;
    /**
     * Same pattern for the sub-layout found under in_result.
     */
    @NonNull
    public final IncludeScreenshotResultBinding inResult;
    @NonNull
    public final AppCompatImageView ivBack;
    /**
     * Typed as the RoundedImageView class from com.solroro, so the view under iv_img must be that
     * class or a subclass, or the generic lookup's cast fails at the assignment.
     */
    @NonNull
    public final RoundedImageView ivImg;
    @NonNull
    public final AppCompatImageView ivPreview;
    @NonNull
    public final AppCompatImageView ivRegenerate;
    @NonNull
    public final AppCompatImageView ivSwipe;
    @NonNull
    public final LinearLayout llImageActions;
    @NonNull
    public final LinearLayout llRegenerate;
    /**
     * The lookup casts to the declared type, so the layout must hold a FrameLayout or subclass
     * under ll_result_action_panel.
     */
    @NonNull
    public final FrameLayout llResultActionPanel;
    @NonNull
    public final LinearLayout llUnlockContent;
    @NonNull
    public final NestedScrollView nsView;
    /**
     * Held as a plain View, so any view type under result_white_fill satisfies the lookup; only a
     * missing id can fail it.
     */
    @NonNull
    public final View resultWhiteFill;
    @NonNull
    public final FrameLayout rlUnlockOverlay;
    /**
     * Typed as com.lihang.ShadowLayout, so the element under sl_img must be that class or a
     * subclass.
     */
    @NonNull
    public final ShadowLayout slImg;
    @NonNull
    public final TextView tvNoTimesDesc;
    @NonNull
    public final TextView tvNoTimesTitle;
    /**
     * A LinearLayout, as is tvUpload below; the lookups cast to these field types, so the layout
     * elements under tv_preview_original and tv_upload must match.
     */
    @NonNull
    public final LinearLayout tvPreviewOriginal;
    @NonNull
    public final TextView tvRegenerate;
    @NonNull
    public final TextView tvUnlockOverlay;
    @NonNull
    public final LinearLayout tvUpload;

    /**
     * Only assigns; every null check and include bind has already run in bind, which passes the
     * arguments in the same order as the fields.
     */
    public ActivityScreenshotAnalysisBinding(ConstraintLayout rootLayout,
            ConstraintLayout clImg, ConstraintLayout clPage, ConstraintLayout clUnlockOverlay,
            IncludeScreenshotErrorPageBinding errorPage, IncludeScreenshotLoadingBinding inLoading,
            IncludeScreenshotResultBinding inResult, AppCompatImageView ivBack,
            RoundedImageView ivImg, AppCompatImageView ivPreview, AppCompatImageView ivRegenerate,
            AppCompatImageView ivSwipe, LinearLayout llImageActions, LinearLayout llRegenerate,
            FrameLayout llResultActionPanel, LinearLayout llUnlockContent,
            NestedScrollView nsView, View resultWhiteFill, FrameLayout rlUnlockOverlay,
            ShadowLayout slImg, TextView tvNoTimesDesc, TextView tvNoTimesTitle,
            LinearLayout tvPreviewOriginal, TextView tvRegenerate, TextView tvUnlockOverlay,
            LinearLayout tvUpload) {
        this.rootLayout = rootLayout;
        this.clImg = clImg;
        this.clPage = clPage;
        this.clUnlockOverlay = clUnlockOverlay;
        this.errorPage = errorPage;
        this.inLoading = inLoading;
        this.inResult = inResult;
        this.ivBack = ivBack;
        this.ivImg = ivImg;
        this.ivPreview = ivPreview;
        this.ivRegenerate = ivRegenerate;
        this.ivSwipe = ivSwipe;
        this.llImageActions = llImageActions;
        this.llRegenerate = llRegenerate;
        this.llResultActionPanel = llResultActionPanel;
        this.llUnlockContent = llUnlockContent;
        this.nsView = nsView;
        this.resultWhiteFill = resultWhiteFill;
        this.rlUnlockOverlay = rlUnlockOverlay;
        this.slImg = slImg;
        this.tvNoTimesDesc = tvNoTimesDesc;
        this.tvNoTimesTitle = tvNoTimesTitle;
        this.tvPreviewOriginal = tvPreviewOriginal;
        this.tvRegenerate = tvRegenerate;
        this.tvUnlockOverlay = tvUnlockOverlay;
        this.tvUpload = tvUpload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityScreenshotAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScreenshotAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root lets inflation take layout params from the parent while false keeps the
        // view detached; attaching, when asked for, is the addView below, which needs root to be
        // non-null.
        View rootView = inflater.inflate(R.layout.activity_screenshot_analysis, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityScreenshotAnalysisBinding bind(@NonNull View rootView) {
        // Each step sets id before its lookup and nests the next step inside the null check, so
        // when control falls out to the throw, id names exactly the lookup that failed.
        int id = R.id.cl_img;
        ConstraintLayout clImg = ViewBindings.findChildViewById(rootView, id);
        if (clImg != null) {
            id = R.id.cl_page;
            ConstraintLayout clPage = ViewBindings.findChildViewById(rootView, id);
            if (clPage != null) {
                id = R.id.cl_unlock_overlay;
                ConstraintLayout clUnlockOverlay = ViewBindings.findChildViewById(rootView, id);
                if (clUnlockOverlay != null) {
                    id = R.id.error_page;
                    // The include is looked up as a plain View because only its root is needed
                    // here; the sub-layout's own views are resolved by the nested binding.
                    View errorPageView = ViewBindings.findChildViewById(rootView, id);
                    if (errorPageView != null) {
                        // Called as soon as the include root is found, so this nested binding is
                        // built before any later id is checked.
                        IncludeScreenshotErrorPageBinding errorPage = IncludeScreenshotErrorPageBinding.bind(errorPageView);
                        id = R.id.in_loading;
                        View inLoadingView = ViewBindings.findChildViewById(rootView, id);
                        if (inLoadingView != null) {
                            // Same order for the loading sub-layout: its binding is built before
                            // in_result is looked up.
                            IncludeScreenshotLoadingBinding inLoading = IncludeScreenshotLoadingBinding.bind(inLoadingView);
                            id = R.id.in_result;
                            View inResultView = ViewBindings.findChildViewById(rootView, id);
                            if (inResultView != null) {
                                // The last of the three includes; from here on, each lookup
                                // returns the view itself.
                                IncludeScreenshotResultBinding inResult = IncludeScreenshotResultBinding.bind(inResultView);
                                id = R.id.iv_back;
                                AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                                if (ivBack != null) {
                                    id = R.id.iv_img;
                                    // The lookup casts to RoundedImageView, so a view of another
                                    // type under iv_img fails here with a ClassCastException, not
                                    // with the missing-view message.
                                    RoundedImageView ivImg = ViewBindings.findChildViewById(rootView, id);
                                    if (ivImg != null) {
                                        id = R.id.iv_preview;
                                        AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
                                        if (ivPreview != null) {
                                            id = R.id.iv_regenerate;
                                            AppCompatImageView ivRegenerate = ViewBindings.findChildViewById(rootView, id);
                                            if (ivRegenerate != null) {
                                                id = R.id.iv_swipe;
                                                AppCompatImageView ivSwipe = ViewBindings.findChildViewById(rootView, id);
                                                if (ivSwipe != null) {
                                                    id = R.id.ll_image_actions;
                                                    LinearLayout llImageActions = ViewBindings.findChildViewById(rootView, id);
                                                    if (llImageActions != null) {
                                                        id = R.id.ll_regenerate;
                                                        LinearLayout llRegenerate = ViewBindings.findChildViewById(rootView, id);
                                                        if (llRegenerate != null) {
                                                            id = R.id.ll_result_action_panel;
                                                            FrameLayout llResultActionPanel = ViewBindings.findChildViewById(rootView, id);
                                                            if (llResultActionPanel != null) {
                                                                id = R.id.ll_unlock_content;
                                                                LinearLayout llUnlockContent = ViewBindings.findChildViewById(rootView, id);
                                                                if (llUnlockContent != null) {
                                                                    id = R.id.ns_view;
                                                                    NestedScrollView nsView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (nsView != null) {
                                                                        id = R.id.result_white_fill;
                                                                        // Any View satisfies this lookup, so the check
                                                                        // guards only against a missing id.
                                                                        View resultWhiteFill = ViewBindings.findChildViewById(rootView, id);
                                                                        if (resultWhiteFill != null) {
                                                                            id = R.id.rl_unlock_overlay;
                                                                            FrameLayout rlUnlockOverlay = ViewBindings.findChildViewById(rootView, id);
                                                                            if (rlUnlockOverlay != null) {
                                                                                // sl_img is checked after the overlay views, so when
                                                                                // several views are missing, only the first in this
                                                                                // chain's order is reported.
                                                                                id = R.id.sl_img;
                                                                                ShadowLayout slImg = ViewBindings.findChildViewById(rootView, id);
                                                                                if (slImg != null) {
                                                                                    id = R.id.tv_no_times_desc;
                                                                                    TextView tvNoTimesDesc = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvNoTimesDesc != null) {
                                                                                        id = R.id.tv_no_times_title;
                                                                                        TextView tvNoTimesTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvNoTimesTitle != null) {
                                                                                            id = R.id.tv_preview_original;
                                                                                            LinearLayout tvPreviewOriginal = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvPreviewOriginal != null) {
                                                                                                id = R.id.tv_regenerate;
                                                                                                TextView tvRegenerate = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvRegenerate != null) {
                                                                                                    id = R.id.tv_unlock_overlay;
                                                                                                    TextView tvUnlockOverlay = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvUnlockOverlay != null) {
                                                                                                        id = R.id.tv_upload;
                                                                                                        LinearLayout tvUpload = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvUpload != null) {
                                                                                                            // Reached only when all twenty-five lookups
                                                                                                            // succeeded; the root cast happens here, last.
                                                                                                            return new ActivityScreenshotAnalysisBinding((ConstraintLayout) rootView,
                                                                                                                    clImg, clPage, clUnlockOverlay, errorPage, inLoading,
                                                                                                                    inResult, ivBack, ivImg, ivPreview, ivRegenerate,
                                                                                                                    ivSwipe, llImageActions, llRegenerate, llResultActionPanel,
                                                                                                                    llUnlockContent, nsView, resultWhiteFill, rlUnlockOverlay,
                                                                                                                    slImg, tvNoTimesDesc, tvNoTimesTitle, tvPreviewOriginal,
                                                                                                                    tvRegenerate, tvUnlockOverlay, tvUpload);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Falls through from the first null. For example, if cl_img, cl_page and cl_unlock_overlay
        // exist but error_page does not, id holds error_page, no include binding has been built,
        // and the message ends in id/error_page.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
