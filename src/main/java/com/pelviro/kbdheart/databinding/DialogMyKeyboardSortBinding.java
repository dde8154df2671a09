/*
 * Inflates or wraps the sort dialog's layout and resolves its child views into final fields,
 * failing fast when one is absent. Both inflate overloads end in bind. bind looks up every child
 * under the root by id, in a fixed order, before it calls the constructor, so any instance it
 * returns holds a non-null reference for each field. getRoot hands back the FrameLayout root for
 * the caller to attach or show.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.solroro.kbdheart.view.PressedAlphaTextView;
import com.pelviro.kbdheart.R;

/**
 * Holds references to one inflated view tree. The fields are final and set once, so inflating or
 * binding again yields a new instance rather than refreshing this one.
 */
public final class DialogMyKeyboardSortBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedConstraintLayout clDialogContainer;

  @NonNull
  public final FrameLayout frameLoading;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PressedAlphaTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final TextView tvToMarketOfEdit;

  public DialogMyKeyboardSortBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedConstraintLayout clDialogContainer, @NonNull FrameLayout frameLoading,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llEdit,
      @NonNull RecyclerView recyclerView, @NonNull PressedAlphaTextView tvSave,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTitle,
      @NonNull TextView tvToMarketOfEdit) {
    this.rootView = rootView;
    this.clDialogContainer = clDialogContainer;
    this.frameLoading = frameLoading;
    this.ivClose = ivClose;
    this.llEdit = llEdit;
    this.recyclerView = recyclerView;
    this.tvSave = tvSave;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvToMarketOfEdit = tvToMarketOfEdit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyKeyboardSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root's layout_ attributes are not resolved
    // against any parent here; the caller's container applies its own params when the root is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyKeyboardSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the inflated root is
    // returned rather than the parent. Passing the parent still lets the root's layout params be
    // built for that parent type.
    View root = inflater.inflate(R.layout.dialog_my_keyboard_sort, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyKeyboardSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, past the return, to the error path
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.cl_dialog_container;
      RoundedConstraintLayout clDialogContainer = ViewBindings.findChildViewById(rootView, id);
      // The first missing view in this order is the one reported, and the views after it are never
      // looked up.
      if (clDialogContainer == null) {
        break missingId;
      }

      id = R.id.frame_loading;
      FrameLayout frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_save;
      PressedAlphaTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_market_of_edit;
      TextView tvToMarketOfEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvToMarketOfEdit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogMyKeyboardSortBinding((FrameLayout) rootView, clDialogContainer,
          frameLoading, ivClose, llEdit, recyclerView, tvSave, tvTip, tvTitle, tvToMarketOfEdit);
    }
    // Example: if only tv_save is absent, the six earlier lookups succeed, id is left as
    // R.id.tv_save, and the message ends with its full name in package:id/tv_save form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
