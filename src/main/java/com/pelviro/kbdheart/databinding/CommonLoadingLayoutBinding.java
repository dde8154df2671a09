/*
 * Binds the common_loading_layout views: a FrameLayout root, a RoundedLinearLayout container, a
 * ProgressBar and a description TextView. bind takes the root as flLoading before any lookup, then
 * finds the three children by id in order. It either builds the binding or throws, naming the
 * first missing id. Both inflate overloads go through bind, so every binding object passes the
 * same check.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class CommonLoadingLayoutBinding implements ViewBinding
{
    /**
     * The view passed to bind; getRoot returns it to whoever displays this layout.
     */
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout flLoading;

    @NonNull
    public final RoundedLinearLayout llLoading;

    @NonNull
    public final ProgressBar loadingImage;

    @NonNull
    public final TextView tvLoadingDescription;

    public CommonLoadingLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoading, @NonNull RoundedLinearLayout llLoading, @NonNull ProgressBar loadingImage, @NonNull TextView tvLoadingDescription)
    {
        this.rootView = rootView;
        this.flLoading = flLoading;
        this.llLoading = llLoading;
        this.loadingImage = loadingImage;
        this.tvLoadingDescription = tvLoadingDescription;
    }

    @NonNull
    @Override
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated unattached so that this method, not the inflater, decides whether to add the
        // view; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.common_loading_layout, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonLoadingLayoutBinding bind(@NonNull View rootView)
    {
        // This cast sits outside the labelled block, so a root of the wrong type throws
        // ClassCastException before any id is checked. It also makes flLoading the same object as
        // rootView.
        FrameLayout flLoading = (FrameLayout) rootView;

        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // A failed lookup jumps past the return with id left at the id that failed. For example,
        // if loading_image is absent, the ll_loading check passes and id equals R.id.loading_image
        // when the message is built.
        missingId:
        {
            id = R.id.ll_loading;
            RoundedLinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null)
            {
                break missingId;
            }

            id = R.id.loading_image;
            ProgressBar loadingImage = ViewBindings.findChildViewById(rootView, id);
            if (loadingImage == null)
            {
                break missingId;
            }

            id = R.id.tv_loading_description;
            TextView tvLoadingDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingDescription == null)
            {
                break missingId;
            }

            return new CommonLoadingLayoutBinding((FrameLayout) rootView, flLoading, llLoading, loadingImage, tvLoadingDescription);
        }
        // Converts the failing id to its resource name so the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
