/*
 * Binds the activity_user_info_edit layout to typed references for its ConstraintLayout root and
 * fifteen views beneath it. Among these are a DatePickerView, paired gender containers, images and
 * texts, and a save text view. Both inflate overloads inflate that layout and pass its root to
 * bind. bind resolves the ids one after another and constructs the binding only when all fifteen
 * are present. On the first missing id it throws a NullPointerException carrying that id's
 * resource name. Instances hold only final references and do no work of their own.
 */
package com.pelviro.kbdheart.databinding;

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

import com.pelviro.kbdheart.R;

import top.leefeng.datepicker.DatePickerView;

public final class ActivityUserInfoEditBinding implements ViewBinding {
  /**
   * getRoot returns this same object; when the binding comes from inflate, it is the root that
   * inflate produced.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDatePicker;

  @NonNull
  public final ConstraintLayout clGenderFemale;

  @NonNull
  public final ConstraintLayout clGenderMale;

  @NonNull
  public final DatePickerView datePickerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivGenderFemale;

  @NonNull
  public final AppCompatImageView ivGenderFemaleChecked;

  @NonNull
  public final AppCompatImageView ivGenderMale;

  @NonNull
  public final AppCompatImageView ivGenderMaleChecked;

  @NonNull
  public final AppCompatTextView tvChoiceBirthdayHint;

  @NonNull
  public final AppCompatTextView tvChoiceGenderHint;

  @NonNull
  public final AppCompatTextView tvGenderFemale;

  @NonNull
  public final AppCompatTextView tvGenderMale;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatImageView vTopBg;

  public ActivityUserInfoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDatePicker, @NonNull ConstraintLayout clGenderFemale,
      @NonNull ConstraintLayout clGenderMale, @NonNull DatePickerView datePickerView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivGenderFemale,
      @NonNull AppCompatImageView ivGenderFemaleChecked, @NonNull AppCompatImageView ivGenderMale,
      @NonNull AppCompatImageView ivGenderMaleChecked,
      @NonNull AppCompatTextView tvChoiceBirthdayHint,
      @NonNull AppCompatTextView tvChoiceGenderHint, @NonNull AppCompatTextView tvGenderFemale,
      @NonNull AppCompatTextView tvGenderMale, @NonNull AppCompatTextView tvSave,
      @NonNull AppCompatImageView vTopBg) {
    this.rootView = rootView;
    this.clDatePicker = clDatePicker;
    this.clGenderFemale = clGenderFemale;
    this.clGenderMale = clGenderMale;
    this.datePickerView = datePickerView;
    this.ivBack = ivBack;
    this.ivGenderFemale = ivGenderFemale;
    this.ivGenderFemaleChecked = ivGenderFemaleChecked;
    this.ivGenderMale = ivGenderMale;
    this.ivGenderMaleChecked = ivGenderMaleChecked;
    this.tvChoiceBirthdayHint = tvChoiceBirthdayHint;
    this.tvChoiceGenderHint = tvChoiceGenderHint;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
    this.tvSave = tvSave;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, but a non-null parent still supplies layout params;
    // addView below does any attaching, so bind always gets the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_user_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, and a null result breaks out of this labeled block, leaving id
    // set to the first view that could not be found.
    missingId: {
      id = R.id.cl_date_picker;
      // findChildViewById matches descendants of rootView but never rootView itself, and the
      // variable it is assigned to sets the type of its result.
      ConstraintLayout clDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (clDatePicker == null) {
        break missingId;
      }

      id = R.id.cl_gender_female;
      ConstraintLayout clGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderFemale == null) {
        break missingId;
      }

      id = R.id.cl_gender_male;
      ConstraintLayout clGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderMale == null) {
        break missingId;
      }

      id = R.id.date_picker_view;
      // If a view with this id exists but belongs to another class, this assignment throws
      // ClassCastException instead of taking the missing-id path.
      DatePickerView datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      // Order matters only for the error: if both iv_back and tv_save are absent, the lookups stop
      // here and the message names iv_back.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_gender_female;
      AppCompatImageView ivGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderFemale == null) {
        break missingId;
      }

      id = R.id.iv_gender_female_checked;
      AppCompatImageView ivGenderFemaleChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderFemaleChecked == null) {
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

      id = R.id.tv_choice_birthday_hint;
      AppCompatTextView tvChoiceBirthdayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceBirthdayHint == null) {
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

      id = R.id.tv_save;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      AppCompatImageView vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // Reached only with all fifteen views found; if rootView is not a ConstraintLayout, the cast
      // throws ClassCastException here.
      return new ActivityUserInfoEditBinding((ConstraintLayout) rootView, clDatePicker,
          clGenderFemale, clGenderMale, datePickerView, ivBack, ivGenderFemale,
          ivGenderFemaleChecked, ivGenderMale, ivGenderMaleChecked, tvChoiceBirthdayHint,
          tvChoiceGenderHint, tvGenderFemale, tvGenderMale, tvSave, vTopBg);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_save, for example,
    // yields a message ending in id/tv_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
