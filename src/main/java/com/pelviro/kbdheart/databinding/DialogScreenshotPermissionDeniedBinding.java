/*
 * Binds the dialog_screenshot_permission_denied layout to fields for its FrameLayout root, an
 * ImageButton and three text views. An instance comes from inflate, which inflates the layout and
 * forwards its root to bind, or from bind on a root inflated elsewhere. bind resolves the four
 * child ids in a fixed order. The first id not found stops the lookups and is named in a thrown
 * NullPointerException, so no binding exists with a missing view. getRoot returns the root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogScreenshotPermissionDeniedBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    /**
     * Bound as ImageButton, so the view at iv_permission_prompt_close must be an ImageButton or
     * subclass; any other type fails with ClassCastException inside bind.
     */
    @NonNull
    public final ImageButton ivPermissionPromptClose;

    @NonNull
    public final TextView tvPermissionPromptDescription;

    @NonNull
    public final TextView tvPermissionPromptOpen;

    @NonNull
    public final TextView tvPermissionPromptTitle;

    /**
     * Fields are set as given. Three parameters are TextViews, so the order must match the call in
     * bind, or views end up in the wrong fields without a compile error.
     */
    public DialogScreenshotPermissionDeniedBinding(FrameLayout rootLayout,
                                                   @NonNull ImageButton ivPermissionPromptClose,
                                                   @NonNull TextView tvPermissionPromptDescription,
                                                   @NonNull TextView tvPermissionPromptOpen,
                                                   @NonNull TextView tvPermissionPromptTitle) {
        this.rootLayout = rootLayout;
        this.ivPermissionPromptClose = ivPermissionPromptClose;
        this.tvPermissionPromptDescription = tvPermissionPromptDescription;
        this.tvPermissionPromptOpen = tvPermissionPromptOpen;
        this.tvPermissionPromptTitle = tvPermissionPromptTitle;
    }

    @NonNull
    public static DialogScreenshotPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScreenshotPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root instead of parent, which is the
        // view bind expects.
        View root = inflater.inflate(R.layout.dialog_screenshot_permission_denied, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScreenshotPermissionDeniedBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it still holds the id that failed.
        int id;
        missingId:
        {
            id = R.id.iv_permission_prompt_close;
            ImageButton ivPermissionPromptClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPermissionPromptClose == null) {
                break missingId;
            }

            id = R.id.tv_permission_prompt_description;
            TextView tvPermissionPromptDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionPromptDescription == null) {
                break missingId;
            }

            id = R.id.tv_permission_prompt_open;
            TextView tvPermissionPromptOpen = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionPromptOpen == null) {
                break missingId;
            }

            id = R.id.tv_permission_prompt_title;
            TextView tvPermissionPromptTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionPromptTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the cast needs a FrameLayout
            // root.
            return new DialogScreenshotPermissionDeniedBinding((FrameLayout) rootView,
                    ivPermissionPromptClose, tvPermissionPromptDescription,
                    tvPermissionPromptOpen, tvPermissionPromptTitle);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, if the close button and the description exist but tv_permission_prompt_open is
        // missing, that name is what appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns FrameLayout rather than View, so no cast is needed at call sites.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
