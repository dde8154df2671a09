/*
 * Provides typed access to the dialog_subscribe_agree layout: a FrameLayout root holding a
 * ConstraintLayout at content_layout and four text views. inflate creates the layout and passes
 * its root to bind. bind checks the five child ids in order, stops at the first one that is absent
 * and throws a NullPointerException naming it, and otherwise builds the binding. The constructor
 * just stores the views, and getRoot returns the root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogSubscribeAgreeBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    /**
     * Nested container under the FrameLayout root. It is found by id like the text views, so it
     * must exist for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the arguments unchecked. Four TextView parameters in a row mean a reordered call
     * still compiles, so keep the order aligned with bind.
     */
    public DialogSubscribeAgreeBinding(FrameLayout rootLayout,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull TextView tvAgree,
                                       @NonNull TextView tvCancel,
                                       @NonNull TextView tvOk,
                                       @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.tvAgree = tvAgree;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogSubscribeAgreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubscribeAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's root; parent, when given,
        // only informs its layout params.
        View root = inflater.inflate(R.layout.dialog_subscribe_agree, parent, false);
        if (attachToParent) {
            // Manual attach; a true flag needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSubscribeAgreeBinding bind(@NonNull View rootView) {
        // Carries the id of the current lookup out of the labelled block to the error message.
        int id;
        missingId:
        {
            // content_layout is looked up first, so it is the one named if it and any text view
            // are both missing.
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only with all five views found; fails with ClassCastException if the root is
            // not a FrameLayout.
            return new DialogSubscribeAgreeBinding((FrameLayout) rootView, contentLayout, tvAgree,
                    tvCancel, tvOk, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows ViewBinding's getRoot to FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
