/*
 * Gives the fragment typed, final references to twenty views of the fragment_guide_set_gender
 * layout. inflate creates the layout and passes its root to bind; bind looks each id up beneath
 * the root in a fixed order and either builds the binding or throws naming the first id it could
 * not find. getRoot then returns that root. Nothing here sets text, listeners or visibility; the
 * fields are only references.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

/**
 * Binding for fragment_guide_set_gender: the gender cards of the older binding of this layout plus
 * the scaled preview (guide_content inside guide_content_container) and the start button.
 */
public final class FragmentGuideSetGenderBinding implements ViewBinding {
  /**
   * Kept as the root passed to bind, which casts it to ConstraintLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once constructed, because bind throws before calling the
   * constructor if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clGenderFemale;

  @NonNull
  public final ConstraintLayout clGenderMale;

  /**
   * guideContent and guideContentContainer are found independently by id; bind does not check that
   * one sits inside the other.
   */
  @NonNull
  public final LinearLayout guideContent;

  @NonNull
  public final FrameLayout guideContentContainer;

  /**
   * Declared as AppCompatImageView, so the view under this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivGenderBg;

  @NonNull
  public final AppCompatImageView ivGenderFemale;

  /**
   * The plain and checked image of each gender are separate required views; nothing in this class
   * chooses which one shows.
   */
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
  public final AppCompatImageView ivPreviewAvatar;

  @NonNull
  public final AppCompatImageView ivStartFinger;

  /**
   * Plain TextView, while the gender labels are AppCompatTextView; an AppCompatTextView in the
   * layout still fits this field, but a plain TextView would not fit those label fields.
   */
  @NonNull
  public final TextView tvAiJudgment;

  @NonNull
  public final TextView tvChatName;

  @NonNull
  public final AppCompatTextView tvChoiceGenderHint;

  @NonNull
  public final AppCompatTextView tvGenderFemale;

  @NonNull
  public final AppCompatTextView tvGenderMale;

  @NonNull
  public final TextView tvPreviewMessage;

  @NonNull
  public final TextView tvStartExperience;

  /**
   * Private, so instances come only from bind, after every view passed in has been null-checked.
   */
  private FragmentGuideSetGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGenderFemale, @NonNull ConstraintLayout clGenderMale,
      @NonNull LinearLayout guideContent, @NonNull FrameLayout guideContentContainer,
      @NonNull AppCompatImageView ivGenderBg, @NonNull AppCompatImageView ivGenderFemale,
      @NonNull AppCompatImageView ivGenderFemaleChecked,
      @NonNull AppCompatImageView ivGenderKeyboardHint, @NonNull AppCompatImageView ivGenderMale,
      @NonNull AppCompatImageView ivGenderMaleChecked, @NonNull AppCompatImageView ivGenderTitle,
      @NonNull AppCompatImageView ivPreviewAvatar, @NonNull AppCompatImageView ivStartFinger,
      @NonNull TextView tvAiJudgment, @NonNull TextView tvChatName,
      @NonNull AppCompatTextView tvChoiceGenderHint, @NonNull AppCompatTextView tvGenderFemale,
      @NonNull AppCompatTextView tvGenderMale, @NonNull TextView tvPreviewMessage,
      @NonNull TextView tvStartExperience) {
    this.rootView = rootView;
    this.clGenderFemale = clGenderFemale;
    this.clGenderMale = clGenderMale;
    this.guideContent = guideContent;
    this.guideContentContainer = guideContentContainer;
    this.ivGenderBg = ivGenderBg;
    this.ivGenderFemale = ivGenderFemale;
    this.ivGenderFemaleChecked = ivGenderFemaleChecked;
    this.ivGenderKeyboardHint = ivGenderKeyboardHint;
    this.ivGenderMale = ivGenderMale;
    this.ivGenderMaleChecked = ivGenderMaleChecked;
    this.ivGenderTitle = ivGenderTitle;
    this.ivPreviewAvatar = ivPreviewAvatar;
    this.ivStartFinger = ivStartFinger;
    this.tvAiJudgment = tvAiJudgment;
    this.tvChatName = tvChatName;
    this.tvChoiceGenderHint = tvChoiceGenderHint;
    this.tvGenderFemale = tvGenderFemale;
    this.tvGenderMale = tvGenderMale;
    this.tvPreviewMessage = tvPreviewMessage;
    this.tvStartExperience = tvStartExperience;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received; after the one-argument inflate it has no parent
    // until the caller adds it.
    return rootView;
  }

  @NonNull
  public static FragmentGuideSetGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSetGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so parent only supplies layout params here; attaching, when asked, happens
    // through addView below.
    View root = inflater.inflate(R.layout.fragment_guide_set_gender, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is shared with callers that already hold an inflated view, so validation is the same
    // either way.
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSetGenderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips construction; reaching the
    // return means all twenty views were found.
    missingId: {
      id = R.id.cl_gender_female;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself; if the root is not a ViewGroup it returns null, so bind then reports
      // cl_gender_female as missing.
      ConstraintLayout clGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderFemale == null) {
        break missingId;
      }

      id = R.id.cl_gender_male;
      ConstraintLayout clGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (clGenderMale == null) {
        break missingId;
      }

      id = R.id.guide_content;
      LinearLayout guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_content_container;
      FrameLayout guideContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContentContainer == null) {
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

      id = R.id.iv_preview_avatar;
      AppCompatImageView ivPreviewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewAvatar == null) {
        break missingId;
      }

      id = R.id.iv_start_finger;
      AppCompatImageView ivStartFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivStartFinger == null) {
        break missingId;
      }

      id = R.id.tv_ai_judgment;
      TextView tvAiJudgment = ViewBindings.findChildViewById(rootView, id);
      if (tvAiJudgment == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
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

      id = R.id.tv_preview_message;
      TextView tvPreviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewMessage == null) {
        break missingId;
      }

      id = R.id.tv_start_experience;
      TextView tvStartExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvStartExperience == null) {
        break missingId;
      }

      // Only the root's subtree was searched, yet the root itself is cast here, so its type is
      // checked last.
      return new FragmentGuideSetGenderBinding((ConstraintLayout) rootView, clGenderFemale,
          clGenderMale, guideContent, guideContentContainer, ivGenderBg, ivGenderFemale,
          ivGenderFemaleChecked, ivGenderKeyboardHint, ivGenderMale, ivGenderMaleChecked,
          ivGenderTitle, ivPreviewAvatar, ivStartFinger, tvAiJudgment, tvChatName,
          tvChoiceGenderHint, tvGenderFemale, tvGenderMale, tvPreviewMessage, tvStartExperience);
    }
    // getResourceName returns the full name, e.g. package:id/tv_chat_name when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
