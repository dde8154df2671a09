/*
 * Gives typed access to the feedback layout: three text inputs, two RecyclerViews, a FrameLayout
 * container, two card layouts, two image views and several text views. An instance comes from
 * inflate, which builds the layout detached and passes it to bind, or from bind called on an
 * existing tree. bind resolves sixteen required children by id and stops at the first absent one
 * with a NullPointerException naming it. The root is cast to ConstraintLayout and stored in both
 * rootView and llRoot, so those two fields hold the same object.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

/**
 * View binding for the feedback screen layout.
 *
 * @see ViewBinding
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContactCard;

  @NonNull
  public final ConstraintLayout clFeedbackCard;

  @NonNull
  public final AppCompatEditText etContact;

  @NonNull
  public final AppCompatEditText etFeedbackContent;

  @NonNull
  public final AppCompatEditText etOrder;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivTopBg;

  /**
   * Not filled by a child lookup: bind assigns the cast root here, so it is the same object as
   * rootView and the value that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RecyclerView recycleViewUpload;

  @NonNull
  public final FrameLayout rlOrderInput;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvContactTitle;

  @NonNull
  public final AppCompatTextView tvInputContentLength;

  @NonNull
  public final AppCompatTextView tvOrderHint;

  @NonNull
  public final AppCompatTextView tvOrderTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Arguments are stored as given, and only bind ensures none is null; when built by bind, the
   * first and ninth arguments are both the root.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContactCard,
      @NonNull ConstraintLayout clFeedbackCard, @NonNull AppCompatEditText etContact,
      @NonNull AppCompatEditText etFeedbackContent, @NonNull AppCompatEditText etOrder,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivTopBg,
      @NonNull ConstraintLayout llRoot, @NonNull RecyclerView recycleView,
      @NonNull RecyclerView recycleViewUpload, @NonNull FrameLayout rlOrderInput,
      @NonNull AppCompatTextView tvBtn, @NonNull AppCompatTextView tvContactTitle,
      @NonNull AppCompatTextView tvInputContentLength, @NonNull AppCompatTextView tvOrderHint,
      @NonNull AppCompatTextView tvOrderTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clContactCard = clContactCard;
    this.clFeedbackCard = clFeedbackCard;
    this.etContact = etContact;
    this.etFeedbackContent = etFeedbackContent;
    this.etOrder = etOrder;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llRoot = llRoot;
    this.recycleView = recycleView;
    this.recycleViewUpload = recycleViewUpload;
    this.rlOrderInput = rlOrderInput;
    this.tvBtn = tvBtn;
    this.tvContactTitle = tvContactTitle;
    this.tvInputContentLength = tvInputContentLength;
    this.tvOrderHint = tvOrderHint;
    this.tvOrderTitle = tvOrderTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView, which for bindings made by bind is also llRoot.
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, which bind expects, instead of
    // the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error message can name the first missing view.
    int id;
    // Only the return inside this block completes it normally, so reaching the code after it
    // always means the lookup for the current id failed.
    missingId: {
      id = R.id.cl_contact_card;
      ConstraintLayout clContactCard = ViewBindings.findChildViewById(rootView, id);
      if (clContactCard == null) {
        break missingId;
      }

      id = R.id.cl_feedback_card;
      ConstraintLayout clFeedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackCard == null) {
        break missingId;
      }

      id = R.id.et_contact;
      AppCompatEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      AppCompatEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.et_order;
      AppCompatEditText etOrder = ViewBindings.findChildViewById(rootView, id);
      if (etOrder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      // The cast sits between the seventh and eighth lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once those seven views are found; an
      // earlier absent view gives the NullPointerException instead.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.recycle_view_upload;
      RecyclerView recycleViewUpload = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewUpload == null) {
        break missingId;
      }

      id = R.id.rl_order_input;
      FrameLayout rlOrderInput = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderInput == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_contact_title;
      AppCompatTextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_input_content_length;
      AppCompatTextView tvInputContentLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputContentLength == null) {
        break missingId;
      }

      id = R.id.tv_order_hint;
      AppCompatTextView tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      AppCompatTextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // llRoot is passed twice, once for the rootView field and once for the llRoot field.
      return new ActivityFeedbackBinding(llRoot, clContactCard,
          clFeedbackCard, etContact, etFeedbackContent, etOrder, ivBack, ivTopBg, llRoot,
          recycleView, recycleViewUpload, rlOrderInput, tvBtn, tvContactTitle, tvInputContentLength,
          tvOrderHint, tvOrderTitle, tvTitle);
    }
    // id is the last value assigned before the break; if only recycle_view_upload is absent, the
    // eight lookups before it succeed, and the message names recycle_view_upload's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
