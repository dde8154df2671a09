/*
 * Binds the dialog_pay_success_mentor layout, a FrameLayout root with two image views at iv_close
 * and iv_img. inflate builds the layout and passes its root to bind. bind looks up both ids,
 * throws a NullPointerException naming the first one missing, and otherwise constructs the
 * binding; getRoot returns the root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogPaySuccessMentorBinding implements ViewBinding {
    /**
     * Root given to bind, cast to FrameLayout.
     */
    public final FrameLayout rootLayout;
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivImg;

    public DialogPaySuccessMentorBinding(FrameLayout rootLayout,
                                         @NonNull AppCompatImageView ivClose,
                                         @NonNull AppCompatImageView ivImg) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.ivImg = ivImg;
    }

    @NonNull
    public static DialogPaySuccessMentorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaySuccessMentorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. A true attachToParent
        // then adds it by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_pay_success_mentor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaySuccessMentorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // iv_close is checked first, so if both ids are missing the error names iv_close.
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_img;
            AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException.
            return new DialogPaySuccessMentorBinding((FrameLayout) rootView, ivClose, ivImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
