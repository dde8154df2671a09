/*
 * Gives typed access to the thirteen named children of the item_try_out_left_message layout and to
 * its LinearLayout root. inflate builds the tree from that layout, optionally adds it to a parent,
 * and passes the root to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one missing, reporting its resource name in a NullPointerException. It casts the root only
 * after every lookup succeeds. The resulting instance only holds the final view references.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemTryOutLeftMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Uses the RoundedImageView type from the view.roundedimageview package, so the layout must
   * declare exactly that class under iv_ai_avatar.
   */
  @NonNull
  public final RoundedImageView ivAiAvatar;

  @NonNull
  public final FrameLayout llAppsCard;

  @NonNull
  public final FrameLayout llMoreMessage;

  @NonNull
  public final LinearLayout llReplyBody;

  @NonNull
  public final RelativeLayout llReplyContent;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final TextView tvAppsPrompt;

  /**
   * Typed as RoundedTextView from the base rounded-view package and looked up like the other
   * children.
   */
  @NonNull
  public final RoundedTextView tvGoWx;

  @NonNull
  public final TextView tvMessagePrompt;

  @NonNull
  public final TextView tvMessageTitle;

  @NonNull
  public final TextView tvOneMessage;

  @NonNull
  public final TextView tvOpenKeyboard;

  @NonNull
  public final TextView tvSupportedDescription;

  public ItemTryOutLeftMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivAiAvatar, @NonNull FrameLayout llAppsCard,
      @NonNull FrameLayout llMoreMessage, @NonNull LinearLayout llReplyBody,
      @NonNull RelativeLayout llReplyContent, @NonNull LinearLayout llTips,
      @NonNull TextView tvAppsPrompt, @NonNull RoundedTextView tvGoWx,
      @NonNull TextView tvMessagePrompt, @NonNull TextView tvMessageTitle,
      @NonNull TextView tvOneMessage, @NonNull TextView tvOpenKeyboard,
      @NonNull TextView tvSupportedDescription) {
    this.rootView = rootView;
    this.ivAiAvatar = ivAiAvatar;
    this.llAppsCard = llAppsCard;
    this.llMoreMessage = llMoreMessage;
    this.llReplyBody = llReplyBody;
    this.llReplyContent = llReplyContent;
    this.llTips = llTips;
    this.tvAppsPrompt = tvAppsPrompt;
    this.tvGoWx = tvGoWx;
    this.tvMessagePrompt = tvMessagePrompt;
    this.tvMessageTitle = tvMessageTitle;
    this.tvOneMessage = tvOneMessage;
    this.tvOpenKeyboard = tvOpenKeyboard;
    this.tvSupportedDescription = tvSupportedDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryOutLeftMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryOutLeftMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and addView below runs only for attachToParent true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_try_out_left_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryOutLeftMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Thirteen lookups run in declaration order, and each sets id first so a break leaves id on
    // the missing view. If ll_tips and tv_go_wx are both absent, the error names ll_tips, the
    // sixth check, and the later lookups never run.
    missingId: {
      id = R.id.iv_ai_avatar;
      // findChildViewById is generic, so a view that exists under this ID but is not a
      // RoundedImageView fails with a ClassCastException at this assignment rather than with the
      // missing-ID error.
      RoundedImageView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.id.ll_apps_card;
      FrameLayout llAppsCard = ViewBindings.findChildViewById(rootView, id);
      if (llAppsCard == null) {
        break missingId;
      }

      id = R.id.ll_more_message;
      FrameLayout llMoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMoreMessage == null) {
        break missingId;
      }

      id = R.id.ll_reply_body;
      LinearLayout llReplyBody = ViewBindings.findChildViewById(rootView, id);
      if (llReplyBody == null) {
        break missingId;
      }

      id = R.id.ll_reply_content;
      // The field is declared as a RelativeLayout, so the view under ll_reply_content must be one,
      // or the assignment throws a ClassCastException.
      RelativeLayout llReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (llReplyContent == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.tv_apps_prompt;
      TextView tvAppsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvAppsPrompt == null) {
        break missingId;
      }

      id = R.id.tv_go_wx;
      RoundedTextView tvGoWx = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWx == null) {
        break missingId;
      }

      id = R.id.tv_message_prompt;
      TextView tvMessagePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagePrompt == null) {
        break missingId;
      }

      id = R.id.tv_message_title;
      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tv_one_message;
      TextView tvOneMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOneMessage == null) {
        break missingId;
      }

      id = R.id.tv_open_keyboard;
      TextView tvOpenKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_supported_description;
      TextView tvSupportedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportedDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children are found, so a missing
      // child is reported before a wrong root type would be.
      return new ItemTryOutLeftMessageBinding((LinearLayout) rootView, ivAiAvatar, llAppsCard,
          llMoreMessage, llReplyBody, llReplyContent, llTips, tvAppsPrompt, tvGoWx, tvMessagePrompt,
          tvMessageTitle, tvOneMessage, tvOpenKeyboard, tvSupportedDescription);
    }
    // Turns the ID left in id into its resource name so the exception says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
