/*
 * Binds the common_empty_layout views: an image and a hint text inside a RelativeLayout root. bind
 * finds iv_empty and tv_hint by id and reuses the root itself as rlEmpty, so rootView and rlEmpty
 * are the same object. inflate hands the new view to bind after optionally attaching it to a
 * parent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class CommonEmptyLayoutBinding implements ViewBinding
{
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final RelativeLayout rlEmpty;

    @NonNull
    public final TextView tvHint;

    public CommonEmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty, @NonNull TextView tvHint)
    {
        this.rootView = rootView;
        this.ivEmpty = ivEmpty;
        this.rlEmpty = rlEmpty;
        this.tvHint = tvHint;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated without attaching, so that this method decides whether to call addView; a true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.common_empty_layout, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonEmptyLayoutBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // A failed lookup jumps past the return with id left at the id that failed.
        missingId:
        {
            id = R.id.iv_empty;
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null)
            {
                break missingId;
            }

            // Taken from the root rather than found by id, so this step can never reach the
            // missing-id path. A root that is not a RelativeLayout throws ClassCastException here
            // instead.
            RelativeLayout rlEmpty = (RelativeLayout) rootView;

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null)
            {
                break missingId;
            }

            return new CommonEmptyLayoutBinding((RelativeLayout) rootView, ivEmpty, rlEmpty, tvHint);
        }
        // Reached only through a break, when id names iv_empty or tv_hint, whichever lookup failed
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
