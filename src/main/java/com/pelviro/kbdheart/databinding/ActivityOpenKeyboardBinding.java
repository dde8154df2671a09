/*
 * Holds typed references to the views of the activity_open_keyboard layout, so callers need no
 * lookups of their own. Either inflate overload creates the view tree and hands it to bind. bind
 * finds seven child views by id in a fixed order and passes them, with the cast root, to the
 * constructor. The first lookup that returns null stops the chain and ends in a
 * NullPointerException naming that id, so a binding is built only when every view is present.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

/**
 * Binding for activity_open_keyboard.xml
 */
public final class ActivityOpenKeyboardBinding implements ViewBinding {
    /**
     * Root of the inflated tree, filled by bind casting the view it was given, so a layout whose
     * top element is not a ConstraintLayout fails there with a ClassCastException.
     */
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText etBottom;
    @NonNull
    public final LinearLayout flBottom;
    @NonNull
    public final FrameLayout flVirtualKbContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RoundedTextView tvLookTutorials;
    @NonNull
    public final TextView tvTitle;

    /**
     * Only stores the references; all lookups and null checks have already run in bind, which
     * passes the arguments in field order.
     */
    public ActivityOpenKeyboardBinding(ConstraintLayout rootLayout,
            EditText etBottom,
            LinearLayout flBottom,
            FrameLayout flVirtualKbContainer,
            ImageView ivBack,
            RecyclerView recyclerView,
            RoundedTextView tvLookTutorials,
            TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.etBottom = etBottom;
        this.flBottom = flBottom;
        this.flVirtualKbContainer = flVirtualKbContainer;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.tvLookTutorials = tvLookTutorials;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityOpenKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation itself never attaches; attaching is the addView below, so a caller passing
        // attachToRoot true must also pass a non-null root.
        View rootView = inflater.inflate(R.layout.activity_open_keyboard, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ActivityOpenKeyboardBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, on failure, it still holds the id that was
        // missing; findChildViewById searches the root's descendants, not the root itself.
        int id = R.id.et_bottom;
        EditText etBottom = ViewBindings.findChildViewById(rootView, id);
        if (etBottom != null) {
            id = R.id.fl_bottom;
            LinearLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom != null) {
                id = R.id.fl_virtual_kb_container;
                FrameLayout flVirtualKbContainer = ViewBindings.findChildViewById(rootView, id);
                if (flVirtualKbContainer != null) {
                    id = R.id.iv_back;
                    ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
                    if (ivBack != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = R.id.tv_look_tutorials;
                            RoundedTextView tvLookTutorials = ViewBindings.findChildViewById(rootView, id);
                            if (tvLookTutorials != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    return new ActivityOpenKeyboardBinding((ConstraintLayout) rootView, etBottom, flBottom, flVirtualKbContainer, ivBack, recyclerView, tvLookTutorials, tvTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup: if iv_back were absent, the three earlier lookups pass,
        // id holds iv_back and the message ends in id/iv_back.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
