/*
 * Binds the keyboard_parent_view layout to typed fields, including a nested binding for an
 * included candidates layout. inflate builds the view tree and passes its root to bind. bind looks
 * up twelve child ids in a fixed order and stops at the first absent one with an exception that
 * names it. clKeyboardContainer and rootLayout hold the same root object, which is also what
 * getRoot returns.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.TriangleView;
import com.pelviro.kbdheart.R;

public final class KeyboardParentViewBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Holds the typed fields of the included layout rather than a raw View. It is built by
   * IncludeCandidatesViewBinding.bind on the child found under candidates_view.
   */
  @NonNull
  public final IncludeCandidatesViewBinding candidatesView;

  @NonNull
  public final ConstraintLayout clKeyboardContainer;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final FrameLayout flKbContainerContainer;

  /**
   * A ConstraintLayout Group helper, which draws nothing itself. Setting its visibility applies to
   * the views it references in the layout, and it is looked up like any other child.
   */
  @NonNull
  public final Group idsModelHint;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout rlRightContainer;

  @NonNull
  public final TriangleView triangleModelHint;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final RoundedTextView tvModelHint;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final RoundedTextView tvToast;

  @NonNull
  public final View vwPlaceHolder;

  public KeyboardParentViewBinding(ConstraintLayout rootLayout,
      IncludeCandidatesViewBinding candidatesView, ConstraintLayout clKeyboardContainer,
      FrameLayout flGuideContainer, FrameLayout flKbContainerContainer, Group idsModelHint,
      ImageView ivDelete, ConstraintLayout rlRightContainer, TriangleView triangleModelHint,
      TextView tvClear, RoundedTextView tvModelHint, TextView tvSend, RoundedTextView tvToast,
      View vwPlaceHolder) {
    this.rootLayout = rootLayout;
    this.candidatesView = candidatesView;
    this.clKeyboardContainer = clKeyboardContainer;
    this.flGuideContainer = flGuideContainer;
    this.flKbContainerContainer = flKbContainerContainer;
    this.idsModelHint = idsModelHint;
    this.ivDelete = ivDelete;
    this.rlRightContainer = rlRightContainer;
    this.triangleModelHint = triangleModelHint;
    this.tvClear = tvClear;
    this.tvModelHint = tvModelHint;
    this.tvSend = tvSend;
    this.tvToast = tvToast;
    this.vwPlaceHolder = vwPlaceHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KeyboardParentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, root layout params are not resolved against a container, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardParentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the new root. Passing
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.keyboard_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardParentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.candidates_view;
      // Fetched as a plain View because the next line wraps it in the binding class of the
      // included layout.
      View candidatesView = ViewBindings.findChildViewById(rootView, id);
      if (candidatesView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups here, so any checks inside it happen
      // before this layout's later ids are examined.
      IncludeCandidatesViewBinding binding_candidatesView = IncludeCandidatesViewBinding.bind(candidatesView);

      // The root is this container itself, so it is cast instead of looked up. A root of another
      // type throws ClassCastException here, after candidates_view was already found.
      ConstraintLayout clKeyboardContainer = (ConstraintLayout) rootView;

      id = R.id.fl_guide_container;
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.fl_kb_container_container;
      FrameLayout flKbContainerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flKbContainerContainer == null) {
        break missingId;
      }

      id = R.id.ids_model_hint;
      // findChildViewById is generic, so the cast to Group is inferred at this assignment. A view
      // of another type under this id fails with ClassCastException rather than taking the
      // missing-view path.
      Group idsModelHint = ViewBindings.findChildViewById(rootView, id);
      if (idsModelHint == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rl_right_container;
      ConstraintLayout rlRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRightContainer == null) {
        break missingId;
      }

      id = R.id.triangle_model_hint;
      TriangleView triangleModelHint = ViewBindings.findChildViewById(rootView, id);
      if (triangleModelHint == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_model_hint;
      RoundedTextView tvModelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvModelHint == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      RoundedTextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      id = R.id.vw_place_holder;
      View vwPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwPlaceHolder == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several parameters share a type (three
      // ConstraintLayout, two FrameLayout, two TextView, two RoundedTextView), so a swap would
      // still compile.
      return new KeyboardParentViewBinding((ConstraintLayout) rootView, binding_candidatesView,
          clKeyboardContainer, flGuideContainer, flKbContainerContainer, idsModelHint, ivDelete,
          rlRightContainer, triangleModelHint, tvClear, tvModelHint, tvSend, tvToast,
          vwPlaceHolder);
    }
    // For example, if iv_delete is the first absent view, id still holds R.id.iv_delete, and the
    // message ends in ":id/iv_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
