/*
 * Wraps the inflated adapter_feedback_question_type layout, whose root element is itself a
 * RoundedTextView, so rootView and tvQuestionType end up as the same object. Both inflate
 * overloads create the view and end in bind, and bind can also be called directly on a view that
 * already exists.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class AdapterFeedbackQuestionTypeBinding implements ViewBinding
{
    public final RoundedTextView rootView;
    
    @NonNull
    public final RoundedTextView tvQuestionType;
    
    public AdapterFeedbackQuestionTypeBinding(@NonNull RoundedTextView rootView, @NonNull RoundedTextView tvQuestionType)
    {
        this.rootView = rootView;
        this.tvQuestionType = tvQuestionType;
    }
    
    @NonNull
    @Override
    public RoundedTextView getRoot()
    {
        return rootView;
    }
    
    @NonNull
    public static AdapterFeedbackQuestionTypeBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AdapterFeedbackQuestionTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflates detached so the parent only supplies layout params. When attachToParent is true
        // the view is added below, which needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.adapter_feedback_question_type, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AdapterFeedbackQuestionTypeBinding bind(@NonNull View rootView)
    {
        // Casting null does not throw, so without this check a null root would give a binding
        // whose fields are both null.
        if (rootView == null)
        {
            throw new NullPointerException("rootView");
        }
        
        // The root view itself is the question type text view.
        RoundedTextView tvQuestionType = (RoundedTextView) rootView;
        
        // A root of any other type fails this cast with ClassCastException.
        return new AdapterFeedbackQuestionTypeBinding((RoundedTextView) rootView, tvQuestionType);
    }
}
