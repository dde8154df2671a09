/*
 * Wraps the dialog_pay_success layout in a binding with typed fields for its root FrameLayout and
 * six named children. An instance comes from inflate, which builds the layout and forwards its
 * root to bind, or from bind alone on an existing root. bind resolves the six child ids in order
 * and passes the views to the constructor. If any id is absent it throws instead of returning a
 * partial binding. getRoot returns the FrameLayout root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogPaySuccessBinding implements ViewBinding {
    /**
     * Root as passed to bind, cast to FrameLayout; returned by getRoot.
     */
    public final FrameLayout rootLayout;
    /**
     * Held as a plain View, so any view type at card_bg satisfies bind, but callers get only View
     * methods unless they cast.
     */
    @NonNull
    public final View cardBg;

    @NonNull
    public final AppCompatImageView ivTop;

    @NonNull
    public final TextView tvConnectService;

    @NonNull
    public final TextView tvExpire;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTitle;

    /**
     * Assigns the fields without checks. The argument order mirrors bind, and the four TextView
     * parameters could be swapped without a compile error.
     */
    public DialogPaySuccessBinding(FrameLayout rootLayout,
                                   @NonNull View cardBg,
                                   @NonNull AppCompatImageView ivTop,
                                   @NonNull TextView tvConnectService,
                                   @NonNull TextView tvExpire,
                                   @NonNull TextView tvSubmit,
                                   @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.cardBg = cardBg;
        this.ivTop = ivTop;
        this.tvConnectService = tvConnectService;
        this.tvExpire = tvExpire;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the layout root rather than
        // parent. Attaching, if asked for, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaySuccessBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the exception after the block can name
        // whichever view was missing.
        int id;
        missingId:
        {
            id = R.id.card_bg;
            View cardBg = ViewBindings.findChildViewById(rootView, id);
            if (cardBg == null) {
                break missingId;
            }

            id = R.id.iv_top;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.tv_connect_service;
            TextView tvConnectService = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectService == null) {
                break missingId;
            }

            id = R.id.tv_expire;
            TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
            if (tvExpire == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast requires a FrameLayout root.
            return new DialogPaySuccessBinding((FrameLayout) rootView, cardBg, ivTop,
                    tvConnectService, tvExpire, tvSubmit, tvTitle);
        }
        // Only the first missing id in lookup order is reported. For example, card_bg is named
        // before tv_title if both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The covariant return type lets callers use the FrameLayout without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
