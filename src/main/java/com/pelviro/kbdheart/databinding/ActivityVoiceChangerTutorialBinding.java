/*
 * Holds the views of the voice changer tutorial layout, with a ConstraintLayout root and 12
 * required children. The inflate overloads build the layout and pass the new root to bind. bind
 * looks up each child by id, throws if any is absent, and otherwise wraps them with the root in
 * one object whose fields never change. getRoot returns that root.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

/**
 * All fields are final and set once, so a new view tree needs a new instance.
 */
public final class ActivityVoiceChangerTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flHero;

  @NonNull
  public final HorizontalScrollView hsvVideos;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHero;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final LinearLayout llTextSectionTitle;

  @NonNull
  public final LinearLayout llVideoSectionTitle;

  @NonNull
  public final LinearLayout llVideos;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView tvHeroDesc;

  @NonNull
  public final TextView tvHeroTitle;

  /**
   * Takes views that are already resolved and checks none of them; bind is the path that makes
   * sure they exist.
   */
  public ActivityVoiceChangerTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flHero, @NonNull HorizontalScrollView hsvVideos,
      @NonNull ImageView ivBack, @NonNull ImageView ivHero, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llSteps, @NonNull LinearLayout llTextSectionTitle,
      @NonNull LinearLayout llVideoSectionTitle, @NonNull LinearLayout llVideos,
      @NonNull NestedScrollView nestedScroll, @NonNull TextView tvHeroDesc,
      @NonNull TextView tvHeroTitle) {
    this.rootView = rootView;
    this.flHero = flHero;
    this.hsvVideos = hsvVideos;
    this.ivBack = ivBack;
    this.ivHero = ivHero;
    this.llContent = llContent;
    this.llSteps = llSteps;
    this.llTextSectionTitle = llTextSectionTitle;
    this.llVideoSectionTitle = llVideoSectionTitle;
    this.llVideos = llVideos;
    this.nestedScroll = nestedScroll;
    this.tvHeroDesc = tvHeroDesc;
    this.tvHeroTitle = tvHeroTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params until it is added to a container.
   */
  @NonNull
  public static ActivityVoiceChangerTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceChangerTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is this layout's own root
    // rather than parent, and a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_voice_changer_tutorial, parent, false);
    if (attachToParent) {
      // Attaching happens by hand after inflation; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    // Binding the root checks that every required view exists before the caller gets the object.
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceChangerTutorialBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds its resource id.
    int id;
    // Each lookup sets id first, and checks stop at the first miss; for example, if R.id.iv_hero
    // is missing, fl_hero, hsv_videos and iv_back pass, the fourth lookup breaks, and the
    // exception names iv_hero.
    missingId: {
      id = R.id.fl_hero;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches or rootView is not a ViewGroup.
      FrameLayout flHero = ViewBindings.findChildViewById(rootView, id);
      if (flHero == null) {
        break missingId;
      }

      id = R.id.hsv_videos;
      HorizontalScrollView hsvVideos = ViewBindings.findChildViewById(rootView, id);
      if (hsvVideos == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_hero;
      ImageView ivHero = ViewBindings.findChildViewById(rootView, id);
      if (ivHero == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_steps;
      LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.ll_text_section_title;
      LinearLayout llTextSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTextSectionTitle == null) {
        break missingId;
      }

      id = R.id.ll_video_section_title;
      LinearLayout llVideoSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSectionTitle == null) {
        break missingId;
      }

      id = R.id.ll_videos;
      LinearLayout llVideos = ViewBindings.findChildViewById(rootView, id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.tv_hero_desc;
      TextView tvHeroDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroDesc == null) {
        break missingId;
      }

      id = R.id.tv_hero_title;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      // Reached only when all 12 lookups succeed; the cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new ActivityVoiceChangerTutorialBinding((ConstraintLayout) rootView, flHero, hsvVideos,
          ivBack, ivHero, llContent, llSteps, llTextSectionTitle, llVideoSectionTitle, llVideos,
          nestedScroll, tvHeroDesc, tvHeroTitle);
    }
    // Turns id into its full resource name for the message, for example
    // com.pelviro.kbdheart:id/fl_hero.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without a required id fails at bind time instead of leaving a
    // null field to fail on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
