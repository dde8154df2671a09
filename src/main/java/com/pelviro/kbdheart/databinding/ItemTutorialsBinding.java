/*
 * Holds typed references to the views of the item_tutorials layout: a RoundedLinearLayout root
 * with a ConstraintLayout, two AutoLinearLayout containers and three text views. Both inflate
 * overloads create the layout and end in bind, and bind can also wrap a view inflated elsewhere.
 * bind resolves all six children before constructing, so an instance exists only when every field
 * has been found.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.solroro.kbdheart.view.AutoLinearLayout;
import com.pelviro.kbdheart.R;

public final class ItemTutorialsBinding implements ViewBinding {
  @NonNull
  public final RoundedLinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AutoLinearLayout llImages;

  @NonNull
  public final AutoLinearLayout llVideos;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  public ItemTutorialsBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull AutoLinearLayout llImages,
      @NonNull AutoLinearLayout llVideos, @NonNull TextView tvHint, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.llImages = llImages;
    this.llVideos = llVideos;
    this.tvHint = tvHint;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root that bind needs. The
    // parent only supplies layout params, and attachToParent true requires a non-null parent
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so if several children are missing the error names the first
      // absent one of cl_title, ll_images, ll_videos, tv_hint, tv_num and tv_title.
      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ll_images;
      AutoLinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.ll_videos;
      AutoLinearLayout llVideos = ViewBindings.findChildViewById(rootView, id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a RoundedLinearLayout root; any other root type throws
      // ClassCastException here.
      return new ItemTutorialsBinding((RoundedLinearLayout) rootView, clTitle, llImages, llVideos,
          tvHint, tvNum, tvTitle);
    }
    // Reached only through a break, so id names the missing child. getResourceName expands it to
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
