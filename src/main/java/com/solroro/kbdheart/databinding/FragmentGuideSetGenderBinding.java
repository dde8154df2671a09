/*
 * Holds typed references to twelve children of the fragment_guide_set_gender layout under a
 * ConstraintLayout root: two containers, seven images and three text views. The inflate methods
 * create the tree and hand it to bind, which looks up the twelve ids one by one in the order the
 * fields are declared and throws for the first one that is absent. A binding can therefore only
 * come out of bind with every field set. Because the fields are final, they keep pointing at the
 * same views for the binding's lifetime.
 */
package com.solroro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.R;

/**
 * View binding for the fragment_guide_set_gender layout.
 */
public final class FragmentGuideSetGenderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so another root type
   * throws ClassCastException.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGenderFemale;

  @NonNull
  public final ConstraintLayout clGenderMale;

  @NonNull
  public final AppCompatImageView ivGenderBg;

  @NonNull
  public final AppCompatImageView ivGenderFemale;

  @NonNull
  public final AppCompatImageView ivGenderFemaleChecked;

  @NonNull
  public final AppCompatImageView ivGenderKeyboardHint;

  @NonNull
  public final AppCompatImageView ivGenderMale;

  @NonNull
  public final AppCompatImageView ivGenderMaleChecked;

  @NonNull
  public final AppCompatImageView ivGenderTitle;

  @NonNull
  public final AppCompatTextView tvChoiceGenderHint;

  @NonNull
  public final AppCompatTextView tvGenderFemale;

  @NonNull
  public final AppCompatTextView tvGenderMale;

  /**
   * Stores the views exactly as given and performs no lookups or checks of its own; bind is the
   * path that verifies each view exists.
   */
  public FragmentGuideSetGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGenderFemale, @NonNull ConstraintLayout clGenderMale,
      @NonNull AppCompatImageView ivGenderBg, @NonNull AppCompatImageView ivGenderFemale,
      @NonNull AppCompatImageView ivGenderFemaleChecked,
      @NonNull AppCompatImageView ivGenderKeyboardHint, @NonNull AppCompatImageView ivGenderMale,
      @NonNull AppCompatImageView ivGenderMaleChecked, @NonNull AppCompatImageView ivGenderTitle,
      @NonNull AppCompatTextView tvChoiceGenderHint, @NonNull AppCompatTextView tvGenderFemale,
      @NonNull AppCompatTextView tvGenderMale) {
    this.rootView = rootView;
    this.clGenderFemale = clGenderFemale;
    this.clGenderMale = clGenderMale;
    this.ivGenderBg = ivGenderBg;
    this.ivGenderFemale = ivGenderFemale;
    this.ivGenderFemaleChecked = ivGenderFemaleChecked;
    this.ivGenderKeyboardHint = ivGenderKeyboardHint;
    this.ivGenderMale = ivGenderMale;
    this.ivGenderMaleChecked = ivGenderMaleChecked;
    this.ivGenderTitle = ivGenderTitle;
    this.tvChoiceGenderHint = tvChoiceGenderHint;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSetGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSetGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. When attachToParent
    // is true, the root is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_guide_set_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSetGenderBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block gives one shared failure path. Each step sets id before searching, so
    // breaking out leaves id naming the missing view, while full success returns from inside the
    // block.
    missingId: {
      id = R.id.cl_gender_female;
      // Finds the view among the views below rootView, giving null when no view has the id.
      ConstraintLayout clGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderFemale == null) {
        break missingId;
      }

      id = R.id.cl_gender_male;
      ConstraintLayout clGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderMale == null) {
        break missingId;
      }

      id = R.id.iv_gender_bg;
      AppCompatImageView ivGenderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderBg == null) {
        break missingId;
      }

      id = R.id.iv_gender_female;
      AppCompatImageView ivGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderFemale == null) {
        break missingId;
      }

      id = R.id.iv_gender_female_checked;
      AppCompatImageView ivGenderFemaleChecked = ViewBindings.findChildViewById(rootView, id);
      // For example, if the two containers and the first two images are found but
      // iv_gender_female_checked is not, the block ends here. The seven later ids are not checked,
      // so the message names only this one.
      if (ivGenderFemaleChecked == null) {
        break missingId;
      }

      id = R.id.iv_gender_keyboard_hint;
      AppCompatImageView ivGenderKeyboardHint = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderKeyboardHint == null) {
        break missingId;
      }

      id = R.id.iv_gender_male;
      AppCompatImageView ivGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderMale == null) {
        break missingId;
      }

      id = R.id.iv_gender_male_checked;
      AppCompatImageView ivGenderMaleChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderMaleChecked == null) {
        break missingId;
      }

      id = R.id.iv_gender_title;
      AppCompatImageView ivGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderTitle == null) {
        break missingId;
      }

      id = R.id.tv_choice_gender_hint;
      AppCompatTextView tvChoiceGenderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceGenderHint == null) {
        break missingId;
      }

      id = R.id.tv_gender_female;
      AppCompatTextView tvGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_male;
      AppCompatTextView tvGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderMale == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several neighbouring
      // parameters share a type, so a swap would still compile but bind the wrong views.
      return new FragmentGuideSetGenderBinding((ConstraintLayout) rootView, clGenderFemale,
          clGenderMale, ivGenderBg, ivGenderFemale, ivGenderFemaleChecked, ivGenderKeyboardHint,
          ivGenderMale, ivGenderMaleChecked, ivGenderTitle, tvChoiceGenderHint, tvGenderFemale,
          tvGenderMale);
    }
    // getResourceName converts the numeric id into its full resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
