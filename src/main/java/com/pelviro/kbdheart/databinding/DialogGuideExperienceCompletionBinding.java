/*
 * Gives typed access to the views of the dialog_guide_experience_completion layout, including a
 * title of the custom CompletionTitleTextView type. The inflate overloads build the tree and call
 * bind, which looks up five child views in a fixed order and fails on the first one absent.
 * Callers then use the final fields, and getRoot returns the FrameLayout root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.ui.guide.CompletionTitleTextView;
import com.pelviro.kbdheart.R;

public final class DialogGuideExperienceCompletionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSmile;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvDescription;

  /**
   * Typed as CompletionTitleTextView, so the tv_title view in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CompletionTitleTextView tvTitle;

  public DialogGuideExperienceCompletionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivSmile, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvAction, @NonNull AppCompatTextView tvDescription,
      @NonNull CompletionTitleTextView tvTitle) {
    this.rootView = rootView;
    this.ivSmile = ivSmile;
    this.llContent = llContent;
    this.tvAction = tvAction;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuideExperienceCompletionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuideExperienceCompletionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root, not the parent; the
    // parent only shapes its layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guide_experience_completion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuideExperienceCompletionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break on the first null lookup, with id still holding that
    // view's ID; if ll_content is absent, only iv_smile has been found and the exception names
    // ll_content.
    missingId: {
      id = R.id.iv_smile;
      AppCompatImageView ivSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivSmile == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CompletionTitleTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGuideExperienceCompletionBinding((FrameLayout) rootView, ivSmile, llContent,
          tvAction, tvDescription, tvTitle);
    }
    // Turns the numeric ID into its resource name so the message reads as package:id/name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
