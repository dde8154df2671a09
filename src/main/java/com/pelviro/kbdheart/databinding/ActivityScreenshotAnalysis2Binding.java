/*
 * Binds the activity_screenshot_analysis2 layout, whose LinearLayout root holds an image view and
 * a NestedScrollView. inflate creates the tree and hands it to bind, which looks up iv_img and
 * then ns_view. The binding is built only when both are found; otherwise a NullPointerException
 * names the missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityScreenshotAnalysis2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivImg;
    @NonNull
    public final NestedScrollView nsView;

    public ActivityScreenshotAnalysis2Binding(@NonNull LinearLayout rootView,
                                              @NonNull AppCompatImageView ivImg,
                                              @NonNull NestedScrollView nsView) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.nsView = nsView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScreenshotAnalysis2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScreenshotAnalysis2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attached during inflation; the addView below does it, which needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_screenshot_analysis2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScreenshotAnalysis2Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress so the failure message can name it;
        // findChildViewById only searches below the root.
        int id;
        id = R.id.iv_img;
        AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
        if (ivImg != null) {
            id = R.id.ns_view;
            NestedScrollView nsView = ViewBindings.findChildViewById(rootView, id);
            if (nsView != null) {
                // The root is cast only after both lookups pass, so a non-LinearLayout root fails
                // here with a ClassCastException rather than the missing-view message.
                return new ActivityScreenshotAnalysis2Binding((LinearLayout) rootView, ivImg, nsView);
            }
        }
        // For example, with iv_img present and ns_view absent, id ends as ns_view and the message
        // ends in id/ns_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
