/*
 * Binds the dialog_add_to_keyboard layout: a FrameLayout root holding a ConstraintLayout
 * container, the flA and flQ frames, avatar images, a close image, a status icon, an
 * add-to-keyboard row with its label, answer, question and title texts, and plain background
 * views. bind resolves all fifteen children by id in a fixed order and constructs the binding only
 * when every one is present, so all fields are non-null afterwards. The first absent id ends the
 * search and is reported in a NullPointerException. inflate creates the view tree and routes it
 * through bind, optionally attaching it to a parent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class DialogAddToKeyboardBinding implements ViewBinding
{
    public final FrameLayout rootView;
    
    @NonNull
    public final ConstraintLayout clDialogContainer;
    
    @NonNull
    public final FrameLayout flA;
    
    @NonNull
    public final FrameLayout flQ;
    
    /**
     * The lookup result is assigned to this type, which adds a cast. The layout element must
     * therefore be this RoundedImageView class or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView ivAvatar;
    
    @NonNull
    public final ImageView ivAvatarGroup;
    
    /**
     * Must be an AppCompatImageView or a subclass in the layout, for the same cast reason; a plain
     * ImageView there would fail in bind.
     */
    @NonNull
    public final AppCompatImageView ivClose;
    
    @NonNull
    public final ImageView ivStatusIcon;
    
    @NonNull
    public final LinearLayout llAddToKeyboard;
    
    /**
     * Declared as plain View, so any view type carrying this id satisfies the binding; the same
     * holds for vBodyBg and vHeaderBg.
     */
    @NonNull
    public final View navigationBackground;
    
    @NonNull
    public final TextView tvAddToKeyboard;
    
    @NonNull
    public final TextView tvAnswer;
    
    @NonNull
    public final TextView tvQuestion;
    
    @NonNull
    public final TextView tvTitle;
    
    @NonNull
    public final View vBodyBg;
    
    @NonNull
    public final View vHeaderBg;
    
    /**
     * Takes the views in the same order bind finds them, which is alphabetical by id. Many
     * arguments share a type, such as the four TextViews, so swapping two would still compile but
     * would bind the wrong views.
     */
    public DialogAddToKeyboardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clDialogContainer, @NonNull FrameLayout flA, @NonNull FrameLayout flQ, @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivAvatarGroup, @NonNull AppCompatImageView ivClose, @NonNull ImageView ivStatusIcon, @NonNull LinearLayout llAddToKeyboard, @NonNull View navigationBackground, @NonNull TextView tvAddToKeyboard, @NonNull TextView tvAnswer, @NonNull TextView tvQuestion, @NonNull TextView tvTitle, @NonNull View vBodyBg, @NonNull View vHeaderBg)
    {
        this.rootView = rootView;
        this.clDialogContainer = clDialogContainer;
        this.flA = flA;
        this.flQ = flQ;
        this.ivAvatar = ivAvatar;
        this.ivAvatarGroup = ivAvatarGroup;
        this.ivClose = ivClose;
        this.ivStatusIcon = ivStatusIcon;
        this.llAddToKeyboard = llAddToKeyboard;
        this.navigationBackground = navigationBackground;
        this.tvAddToKeyboard = tvAddToKeyboard;
        this.tvAnswer = tvAnswer;
        this.tvQuestion = tvQuestion;
        this.tvTitle = tvTitle;
        this.vBodyBg = vBodyBg;
        this.vHeaderBg = vHeaderBg;
    }
    
    @NonNull
    @Override
    public FrameLayout getRoot()
    {
        return rootView;
    }
    
    @NonNull
    public static DialogAddToKeyboardBinding inflate(@NonNull LayoutInflater inflater)
    {
        // No parent, so the root element's layout attributes are ignored until the caller adds the
        // view somewhere.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogAddToKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // attachToRoot is false so that inflate returns the new root itself; the parent, if any,
        // only supplies layout params. Adding by hand below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_add_to_keyboard, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogAddToKeyboardBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // Each lookup that returns null breaks here with id still set to its id. With fifteen
        // lookups only the first absent id is reported: if both iv_close and tv_title were absent,
        // the message names iv_close and tv_title is never checked.
        missingId:
        {
            id = R.id.cl_dialog_container;
            ConstraintLayout clDialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (clDialogContainer == null)
            {
                break missingId;
            }
            
            id = R.id.fl_a;
            FrameLayout flA = ViewBindings.findChildViewById(rootView, id);
            if (flA == null)
            {
                break missingId;
            }
            
            id = R.id.fl_q;
            FrameLayout flQ = ViewBindings.findChildViewById(rootView, id);
            if (flQ == null)
            {
                break missingId;
            }
            
            id = R.id.iv_avatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null)
            {
                break missingId;
            }
            
            id = R.id.iv_avatar_group;
            ImageView ivAvatarGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarGroup == null)
            {
                break missingId;
            }
            
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null)
            {
                break missingId;
            }
            
            id = R.id.iv_status_icon;
            ImageView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivStatusIcon == null)
            {
                break missingId;
            }
            
            id = R.id.ll_add_to_keyboard;
            LinearLayout llAddToKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (llAddToKeyboard == null)
            {
                break missingId;
            }
            
            id = R.id.navigation_background;
            View navigationBackground = ViewBindings.findChildViewById(rootView, id);
            if (navigationBackground == null)
            {
                break missingId;
            }
            
            id = R.id.tv_add_to_keyboard;
            TextView tvAddToKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (tvAddToKeyboard == null)
            {
                break missingId;
            }
            
            id = R.id.tv_answer;
            TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null)
            {
                break missingId;
            }
            
            id = R.id.tv_question;
            TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestion == null)
            {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }
            
            id = R.id.v_body_bg;
            View vBodyBg = ViewBindings.findChildViewById(rootView, id);
            if (vBodyBg == null)
            {
                break missingId;
            }
            
            id = R.id.v_header_bg;
            View vHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (vHeaderBg == null)
            {
                break missingId;
            }
            
            // Reached only after all fifteen checks pass. The root cast assumes a FrameLayout top
            // element and throws ClassCastException otherwise.
            return new DialogAddToKeyboardBinding((FrameLayout) rootView, clDialogContainer, flA, flQ, ivAvatar, ivAvatarGroup, ivClose, ivStatusIcon, llAddToKeyboard, navigationBackground, tvAddToKeyboard, tvAnswer, tvQuestion, tvTitle, vBodyBg, vHeaderBg);
        }
        // id holds the last id assigned before the break, which is the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
