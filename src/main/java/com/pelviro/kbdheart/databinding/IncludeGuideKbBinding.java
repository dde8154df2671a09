/*
 * Inflates the include_guide_kb layout under a ConstraintLayout root and resolves 23 descendant
 * views by ID into public final fields, among them a RecyclerView and several custom text and
 * rounded view classes. inflate creates the view tree, bind performs the lookups, and the
 * constructor only stores what bind found. bind walks the IDs in alphabetical order and keeps the
 * current one in id. On the first miss it throws a NullPointerException naming that ID. The root
 * appears only as rootView, with no second field for it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.ixrivio.base.view.rounded.RoundedView;
import com.solroro.kbdheart.view.CursorFlickerTextView;
import com.solroro.kbdheart.view.GradientTextView;
import com.pelviro.kbdheart.R;

public final class IncludeGuideKbBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout; it is distinct from clKbContainer, which is a descendant found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clKbContainer;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flTabPrologue;

  @NonNull
  public final FrameLayout flTabReply;

  @NonNull
  public final FrameLayout flTabScreenShot;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final ImageView ivShowInputMethodView;

  @NonNull
  public final AppCompatImageView ivSmileFace;

  @NonNull
  public final AppCompatImageView ivSound;

  @NonNull
  public final ImageView ivSwitchSettingNew;

  @NonNull
  public final LinearLayout llHelpReply;

  @NonNull
  public final RelativeLayout rlKb;

  @NonNull
  public final RelativeLayout rlKbTab;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final CursorFlickerTextView tvContent;

  @NonNull
  public final GradientTextView tvParseContent;

  @NonNull
  public final RoundedTextView tvPaste;

  @NonNull
  public final TextView tvPrologue;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final RoundedTextView tvSend;

  @NonNull
  public final TextView tvTabScreenShot;

  @NonNull
  public final RoundedView vwEdit;

  /**
   * Stores the 24 references without checking them. The argument order must match the order bind
   * passes, because several parameters share a type and a swap would still compile.
   */
  public IncludeGuideKbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clKbContainer, @NonNull FrameLayout flDelete,
      @NonNull FrameLayout flTabPrologue, @NonNull FrameLayout flTabReply,
      @NonNull FrameLayout flTabScreenShot, @NonNull AppCompatImageView ivAdd,
      @NonNull ImageView ivShowInputMethodView, @NonNull AppCompatImageView ivSmileFace,
      @NonNull AppCompatImageView ivSound, @NonNull ImageView ivSwitchSettingNew,
      @NonNull LinearLayout llHelpReply, @NonNull RelativeLayout rlKb,
      @NonNull RelativeLayout rlKbTab, @NonNull RecyclerView rvReply, @NonNull TextView tvClear,
      @NonNull CursorFlickerTextView tvContent, @NonNull GradientTextView tvParseContent,
      @NonNull RoundedTextView tvPaste, @NonNull TextView tvPrologue, @NonNull TextView tvReply,
      @NonNull RoundedTextView tvSend, @NonNull TextView tvTabScreenShot,
      @NonNull RoundedView vwEdit) {
    this.rootView = rootView;
    this.clKbContainer = clKbContainer;
    this.flDelete = flDelete;
    this.flTabPrologue = flTabPrologue;
    this.flTabReply = flTabReply;
    this.flTabScreenShot = flTabScreenShot;
    this.ivAdd = ivAdd;
    this.ivShowInputMethodView = ivShowInputMethodView;
    this.ivSmileFace = ivSmileFace;
    this.ivSound = ivSound;
    this.ivSwitchSettingNew = ivSwitchSettingNew;
    this.llHelpReply = llHelpReply;
    this.rlKb = rlKb;
    this.rlKbTab = rlKbTab;
    this.rvReply = rvReply;
    this.tvClear = tvClear;
    this.tvContent = tvContent;
    this.tvParseContent = tvParseContent;
    this.tvPaste = tvPaste;
    this.tvPrologue = tvPrologue;
    this.tvReply = tvReply;
    this.tvSend = tvSend;
    this.tvTabScreenShot = tvTabScreenShot;
    this.vwEdit = vwEdit;
  }

  /**
   * Returns the same ConstraintLayout passed in as rootView, typed narrower than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must add getRoot() to a container for
   * it to be shown.
   */
  @NonNull
  public static IncludeGuideKbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGuideKbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout root; a non-null parent
    // still turns the root tag's layout_ attributes into LayoutParams.
    View root = inflater.inflate(R.layout.include_guide_kb, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGuideKbBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Every lookup is required and none of these views is optional, so any variant of this layout
    // must declare all 23 IDs.
    missingId: {
      id = R.id.cl_kb_container;
      // findChildViewById searches the root's descendants, not the root itself, so cl_kb_container
      // must be a child ConstraintLayout distinct from the root.
      ConstraintLayout clKbContainer = ViewBindings.findChildViewById(rootView, id);
      if (clKbContainer == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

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

      id = R.id.iv_add;
      AppCompatImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_show_input_method_view;
      ImageView ivShowInputMethodView = ViewBindings.findChildViewById(rootView, id);
      if (ivShowInputMethodView == null) {
        break missingId;
      }

      id = R.id.iv_smile_face;
      AppCompatImageView ivSmileFace = ViewBindings.findChildViewById(rootView, id);
      if (ivSmileFace == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      AppCompatImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_switch_setting_new;
      ImageView ivSwitchSettingNew = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchSettingNew == null) {
        break missingId;
      }

      id = R.id.ll_help_reply;
      LinearLayout llHelpReply = ViewBindings.findChildViewById(rootView, id);
      if (llHelpReply == null) {
        break missingId;
      }

      id = R.id.rl_kb;
      RelativeLayout rlKb = ViewBindings.findChildViewById(rootView, id);
      if (rlKb == null) {
        break missingId;
      }

      id = R.id.rl_kb_tab;
      RelativeLayout rlKbTab = ViewBindings.findChildViewById(rootView, id);
      if (rlKbTab == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      // The RecyclerView is only located here; the binding sets no adapter or layout manager on
      // it.
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The generic result is cast to the declared type at this assignment. If tv_content is a
      // different view class in the XML, a ClassCastException is thrown here rather than the
      // missing-view exception.
      CursorFlickerTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_parse_content;
      GradientTextView tvParseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvParseContent == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      RoundedTextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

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

      id = R.id.tv_send;
      RoundedTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_tab_screen_shot;
      TextView tvTabScreenShot = ViewBindings.findChildViewById(rootView, id);
      if (tvTabScreenShot == null) {
        break missingId;
      }

      id = R.id.vw_edit;
      RoundedView vwEdit = ViewBindings.findChildViewById(rootView, id);
      if (vwEdit == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that isn't a ConstraintLayout
      // shows up as a ClassCastException here, never as a missing-ID error.
      return new IncludeGuideKbBinding((ConstraintLayout) rootView, clKbContainer, flDelete,
          flTabPrologue, flTabReply, flTabScreenShot, ivAdd, ivShowInputMethodView, ivSmileFace,
          ivSound, ivSwitchSettingNew, llHelpReply, rlKb, rlKbTab, rvReply, tvClear, tvContent,
          tvParseContent, tvPaste, tvPrologue, tvReply, tvSend, tvTabScreenShot, vwEdit);
    }
    // id is the first ID whose lookup returned null. For example, a layout lacking only vw_edit
    // passes every earlier check and reports vw_edit, since that ID is looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
