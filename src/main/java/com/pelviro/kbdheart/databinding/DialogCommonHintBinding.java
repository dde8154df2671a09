/*
 * Binds the dialog_common_hint layout: a FrameLayout root holding a RoundedLinearLayout content
 * area and five TextViews (tvTitle, tvDescription, tvHint, tvOkBtn, tvCancelBtn). bind looks up
 * the six children by id in a fixed order and constructs the binding only when all are found;
 * otherwise it throws a NullPointerException naming the first missing id. Both inflate overloads
 * produce the view tree and pass it to bind, so either entry point yields fully populated fields.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class DialogCommonHintBinding implements ViewBinding
{
    public final FrameLayout rootView;
    
    @NonNull
    public final RoundedLinearLayout contentLayout;
    
    /**
     * A plain TextView; nothing here sets up click handling, so any listener is attached by the
     * code using this binding.
     */
    @NonNull
    public final TextView tvCancelBtn;
    
    @NonNull
    public final TextView tvDescription;
    
    @NonNull
    public final TextView tvHint;
    
    @NonNull
    public final TextView tvOkBtn;
    
    @NonNull
    public final TextView tvTitle;
    
    /**
     * Stores its arguments unchecked. Five of them share the TextView type, so argument order
     * alone keeps, for example, tvOkBtn and tvCancelBtn from being swapped.
     */
    public DialogCommonHintBinding(@NonNull FrameLayout rootView, @NonNull RoundedLinearLayout contentLayout, @NonNull TextView tvCancelBtn, @NonNull TextView tvDescription, @NonNull TextView tvHint, @NonNull TextView tvOkBtn, @NonNull TextView tvTitle)
    {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.tvCancelBtn = tvCancelBtn;
        this.tvDescription = tvDescription;
        this.tvHint = tvHint;
        this.tvOkBtn = tvOkBtn;
        this.tvTitle = tvTitle;
    }
    
    @NonNull
    @Override
    public FrameLayout getRoot()
    {
        return rootView;
    }
    
    @NonNull
    public static DialogCommonHintBinding inflate(@NonNull LayoutInflater inflater)
    {
        // With no parent, the root element's layout attributes are ignored until the caller adds
        // the view somewhere.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCommonHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflated detached so the parent only supplies layout params; attaching happens below and
        // fails if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.dialog_common_hint, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCommonHintBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // A failed lookup breaks out with id left at the failing view's id. If tv_ok_btn were
        // absent, for example, the first four checks pass and id equals R.id.tv_ok_btn after the
        // break.
        missingId:
        {
            id = R.id.content_layout;
            RoundedLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null)
            {
                break missingId;
            }
            
            id = R.id.tv_cancel_btn;
            TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelBtn == null)
            {
                break missingId;
            }
            
            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null)
            {
                break missingId;
            }
            
            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null)
            {
                break missingId;
            }
            
            id = R.id.tv_ok_btn;
            TextView tvOkBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvOkBtn == null)
            {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }
            
            // Reached only when all six lookups succeed; a root that is not a FrameLayout throws
            // ClassCastException on this cast.
            return new DialogCommonHintBinding((FrameLayout) rootView, contentLayout, tvCancelBtn, tvDescription, tvHint, tvOkBtn, tvTitle);
        }
        // Turns the failing id into its resource name so the message identifies the view by name
        // rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
