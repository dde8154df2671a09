/*
 * Gives typed access to the views of the dialog_free_experience_unlocked layout. Both inflate
 * overloads create the view tree and pass it to bind, which finds the five required child views by
 * ID and builds the instance; bind can also wrap a tree inflated elsewhere. The fields are final,
 * so an instance keeps referring to the same views, and getRoot hands back the FrameLayout to
 * show.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogFreeExperienceUnlockedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvExperience;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogFreeExperienceUnlockedBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvExperience,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
    this.tvExperience = tvExperience;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeExperienceUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeExperienceUnlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, since LayoutInflater would otherwise
    // return the parent rather than this layout's root; the parent is still passed so the root
    // gets matching layout params. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_free_experience_unlocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeExperienceUnlockedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id on the view that was
    // absent; for example, if tv_experience is missing, three lookups pass and the message names
    // tv_experience.
    missingId: {
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      AppCompatTextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFreeExperienceUnlockedBinding((FrameLayout) rootView, ivBackground, ivClose,
          tvDescription, tvExperience, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
