/*
 * Binds the activity_personal_setting layout by handing the inflated tree to bind. bind finds
 * fl_container and then iv_back under the FrameLayout root and builds the binding only if both
 * exist. A missing view ends in a NullPointerException naming the first id that was not found.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ActivityPersonalSettingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivBack;

    public ActivityPersonalSettingBinding(@NonNull FrameLayout rootView,
                                          @NonNull FrameLayout flContainer,
                                          @NonNull ImageView ivBack) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivBack = ivBack;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonalSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so a caller passing attachToParent true must
        // also supply a non-null parent.
        View root = inflater.inflate(R.layout.activity_personal_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonalSettingBinding bind(@NonNull View rootView) {
        // Declared outside the checks so the throw below can report which of the two lookups
        // failed.
        int id;
        id = R.id.fl_container;
        FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
        if (flContainer != null) {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack != null) {
                return new ActivityPersonalSettingBinding((FrameLayout) rootView, flContainer, ivBack);
            }
        }
        // Example: with fl_container present and iv_back absent, id was last set to iv_back and
        // the message ends in id/iv_back; a root that is not a FrameLayout instead fails at the
        // cast above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
