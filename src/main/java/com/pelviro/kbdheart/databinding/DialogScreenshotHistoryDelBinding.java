/*
 * Gives typed access to the views of the dialog_screenshot_history_del layout: a FrameLayout root,
 * an image view, a hint text view, and two RoundedTextView children at tv_cancel and tv_sure.
 * inflate builds the layout and sends its root to bind. bind resolves the four ids in order and
 * either constructs the binding or throws a NullPointerException naming the first id not found.
 * The constructor only stores the views, and getRoot returns the root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class DialogScreenshotHistoryDelBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivDel;

    /**
     * Declared as RoundedTextView, so the view at tv_cancel must be of that type or a subclass, or
     * the assignment from findChildViewById throws ClassCastException.
     */
    @NonNull
    public final RoundedTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvDelHint;

    @NonNull
    public final RoundedTextView tvSure;

    /**
     * No validation. tvCancel and tvSure share a type, so swapping them in a call would still
     * compile.
     */
    public DialogScreenshotHistoryDelBinding(FrameLayout rootLayout,
                                             @NonNull AppCompatImageView ivDel,
                                             @NonNull RoundedTextView tvCancel,
                                             @NonNull AppCompatTextView tvDelHint,
                                             @NonNull RoundedTextView tvSure) {
        this.rootLayout = rootLayout;
        this.ivDel = ivDel;
        this.tvCancel = tvCancel;
        this.tvDelHint = tvDelHint;
        this.tvSure = tvSure;
    }

    @NonNull
    public static DialogScreenshotHistoryDelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenshotHistoryDelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachToRoot stays false, so the layout's own
        // root comes back.
        View root = inflater.inflate(R.layout.dialog_screenshot_history_del, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenshotHistoryDelBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved, so the throw after the block names the missing view.
        int id;
        missingId:
        {
            id = R.id.iv_del;
            AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            RoundedTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_del_hint;
            AppCompatTextView tvDelHint = ViewBindings.findChildViewById(rootView, id);
            if (tvDelHint == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            RoundedTextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            // All four lookups passed; the root must be a FrameLayout for this cast to succeed.
            return new DialogScreenshotHistoryDelBinding((FrameLayout) rootView, ivDel, tvCancel,
                    tvDelHint, tvSure);
        }
        // When several ids are missing, only the first in lookup order appears in the message; for
        // example, iv_del is named ahead of tv_sure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
