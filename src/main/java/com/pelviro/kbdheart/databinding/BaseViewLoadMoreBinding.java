/*
 * Holds the views of the base_view_load_more layout: a FrameLayout root, four containers
 * (complete, end, fail and loading), a progress bar and three text views. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only when all eight are found; otherwise it throws, naming the first
 * missing id. Code that switches between the containers works through the public final fields,
 * which are never reassigned after construction.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class BaseViewLoadMoreBinding implements ViewBinding
{
    /**
     * Set to the view passed to bind, cast to FrameLayout. getRoot returns it so callers can add
     * or show the whole layout.
     */
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout loadMoreLoadCompleteView;

    @NonNull
    public final FrameLayout loadMoreLoadEndView;

    @NonNull
    public final FrameLayout loadMoreLoadFailView;

    @NonNull
    public final LinearLayout loadMoreLoadingView;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final TextView tvEndContent;

    @NonNull
    public final TextView tvPrompt;

    /**
     * Stores the views as given, without checks; only the bind path guarantees that each one is
     * non-null.
     */
    public BaseViewLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loadMoreLoadCompleteView, @NonNull FrameLayout loadMoreLoadEndView, @NonNull FrameLayout loadMoreLoadFailView, @NonNull LinearLayout loadMoreLoadingView, @NonNull ProgressBar loadingProgress, @NonNull TextView loadingText, @NonNull TextView tvEndContent, @NonNull TextView tvPrompt)
    {
        this.rootView = rootView;
        this.loadMoreLoadCompleteView = loadMoreLoadCompleteView;
        this.loadMoreLoadEndView = loadMoreLoadEndView;
        this.loadMoreLoadFailView = loadMoreLoadFailView;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.tvEndContent = tvEndContent;
        this.tvPrompt = tvPrompt;
    }

    @NonNull
    @Override
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static BaseViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater)
    {
        // No parent, so the inflater ignores the root element's layout attributes, and the view is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is kept false so that inflate returns the new root rather than the parent;
        // the parent, when given, only supplies layout params. Attaching is done by hand below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.base_view_load_more, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseViewLoadMoreBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // Each failed lookup breaks out of this labelled block while id still holds the id that
        // failed, so the code after the block knows which view to report. Reaching the return
        // means every lookup succeeded.
        missingId:
        {
            id = R.id.load_more_load_complete_view;
            FrameLayout loadMoreLoadCompleteView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadCompleteView == null)
            {
                break missingId;
            }

            id = R.id.load_more_load_end_view;
            FrameLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadEndView == null)
            {
                break missingId;
            }

            id = R.id.load_more_load_fail_view;
            FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadFailView == null)
            {
                break missingId;
            }

            id = R.id.load_more_loading_view;
            LinearLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLoadingView == null)
            {
                break missingId;
            }

            id = R.id.loading_progress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null)
            {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null)
            {
                break missingId;
            }

            id = R.id.tv_end_content;
            TextView tvEndContent = ViewBindings.findChildViewById(rootView, id);
            if (tvEndContent == null)
            {
                break missingId;
            }

            id = R.id.tv_prompt;
            TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
            if (tvPrompt == null)
            {
                break missingId;
            }

            // The cast assumes the layout's top element is a FrameLayout; any other root type
            // throws ClassCastException here.
            return new BaseViewLoadMoreBinding((FrameLayout) rootView, loadMoreLoadCompleteView, loadMoreLoadEndView, loadMoreLoadFailView, loadMoreLoadingView, loadingProgress, loadingText, tvEndContent, tvPrompt);
        }
        // Turns the numeric id into a name of the form package:id/name so the message is readable.
        // For example, if tv_prompt were absent, the first seven checks pass, the last one breaks,
        // and id equals R.id.tv_prompt here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
