/*
 * Inflates the include_candidates_view layout and gathers its views into one holder of public
 * final fields: eleven descendants found by ID (three FrameLayouts, four ImageViews, a
 * LinearLayout and three TextViews) plus the RelativeLayout root, which is exposed twice. Both
 * inflate overloads end in bind, so every way of creating the binding runs the same lookups. bind
 * checks the IDs one at a time and stops at the first absent one, throwing a NullPointerException
 * that names it, so a binding returned by bind or inflate has every field filled.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class IncludeCandidatesViewBinding implements ViewBinding {
  /**
   * The layout's outermost view and the same object as rlContainer; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTabPrologue;

  @NonNull
  public final FrameLayout flTabReply;

  @NonNull
  public final FrameLayout flTabScreenShot;

  @NonNull
  public final ImageView ivChangeIm;

  @NonNull
  public final ImageView ivShowInputMethodView;

  @NonNull
  public final ImageView ivSwitchSetting;

  @NonNull
  public final ImageView ivVoiceChanger;

  @NonNull
  public final LinearLayout llHelpReply;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvPrologue;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTabScreenShot;

  /**
   * Assigns each reference as given, without checks, so the non-null guarantee comes from bind
   * rather than from here.
   */
  public IncludeCandidatesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTabPrologue, @NonNull FrameLayout flTabReply,
      @NonNull FrameLayout flTabScreenShot, @NonNull ImageView ivChangeIm,
      @NonNull ImageView ivShowInputMethodView, @NonNull ImageView ivSwitchSetting,
      @NonNull ImageView ivVoiceChanger, @NonNull LinearLayout llHelpReply,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvPrologue,
      @NonNull TextView tvReply, @NonNull TextView tvTabScreenShot) {
    this.rootView = rootView;
    this.flTabPrologue = flTabPrologue;
    this.flTabReply = flTabReply;
    this.flTabScreenShot = flTabScreenShot;
    this.ivChangeIm = ivChangeIm;
    this.ivShowInputMethodView = ivShowInputMethodView;
    this.ivSwitchSetting = ivSwitchSetting;
    this.ivVoiceChanger = ivVoiceChanger;
    this.llHelpReply = llHelpReply;
    this.rlContainer = rlContainer;
    this.tvPrologue = tvPrologue;
    this.tvReply = tvReply;
    this.tvTabScreenShot = tvTabScreenShot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root tag's layout_ attributes yield no LayoutParams, so the returned root
   * has none until it is added to a container.
   */
  @NonNull
  public static IncludeCandidatesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCandidatesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root instead of
    // parent; a given parent still supplies LayoutParams built from the root tag's layout_
    // attributes.
    View root = inflater.inflate(R.layout.include_candidates_view, parent, false);
    // Attaching is done by hand after inflation; passing true requires a non-null parent, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCandidatesViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id always holds the last ID tried, which is the one reported after a break; the lookups run
    // in alphabetical ID order.
    missingId: {
      id = R.id.fl_tab_prologue;
      FrameLayout flTabPrologue = ViewBindings.findChildViewById(rootView, id);
      if (flTabPrologue == null) {
        break missingId;
      }

      id = R.id.fl_tab_reply;
      FrameLayout flTabReply = ViewBindings.findChildViewById(rootView, id);
      if (flTabReply == null) {
        break missingId;
      }

      id = R.id.fl_tab_screen_shot;
      FrameLayout flTabScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (flTabScreenShot == null) {
        break missingId;
      }

      id = R.id.iv_change_im;
      ImageView ivChangeIm = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeIm == null) {
        break missingId;
      }

      id = R.id.iv_show_input_method_view;
      ImageView ivShowInputMethodView = ViewBindings.findChildViewById(rootView, id);
      if (ivShowInputMethodView == null) {
        break missingId;
      }

      id = R.id.iv_switch_setting;
      ImageView ivSwitchSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchSetting == null) {
        break missingId;
      }

      id = R.id.iv_voice_changer;
      ImageView ivVoiceChanger = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceChanger == null) {
        break missingId;
      }

      id = R.id.ll_help_reply;
      LinearLayout llHelpReply = ViewBindings.findChildViewById(rootView, id);
      if (llHelpReply == null) {
        break missingId;
      }

      // Taken from the root itself rather than by ID: findChildViewById searches only the root's
      // descendants and never matches the root view. If the root is not a RelativeLayout, this
      // cast throws ClassCastException.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tv_prologue;
      TextView tvPrologue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrologue == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_tab_screen_shot;
      TextView tvTabScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (tvTabScreenShot == null) {
        break missingId;
      }

      return new IncludeCandidatesViewBinding((RelativeLayout) rootView, flTabPrologue, flTabReply,
          flTabScreenShot, ivChangeIm, ivShowInputMethodView, ivSwitchSetting, ivVoiceChanger,
          llHelpReply, rlContainer, tvPrologue, tvReply, tvTabScreenShot);
    }
    // Reached only by a break. For example, if tv_reply is absent, id still holds R.id.tv_reply
    // and the message ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
