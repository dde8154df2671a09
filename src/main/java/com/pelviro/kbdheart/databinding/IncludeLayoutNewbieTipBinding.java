/*
 * Holds typed references to the children of the newbie-tip layout: a FrameLayout root, three arrow
 * images, two logo images, a RelativeLayout container, a RoundedTextView and a TextView. The
 * inflate overloads build the view tree and pass its root to bind, and bind can also be called on
 * a tree inflated elsewhere. In both cases every child must be present or no holder is created.
 * All fields are final and set once by the constructor, so a holder stays tied to the views it was
 * bound with.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class IncludeLayoutNewbieTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivArrowLeft;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivNewbieLogoLeft;

  @NonNull
  public final ImageView ivNewbieLogoRight;

  @NonNull
  public final RelativeLayout rlTipContainer;

  @NonNull
  public final RoundedTextView tvKnow;

  @NonNull
  public final TextView tvTip;

  public IncludeLayoutNewbieTipBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivArrowLeft,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivNewbieLogoLeft,
      @NonNull ImageView ivNewbieLogoRight, @NonNull RelativeLayout rlTipContainer,
      @NonNull RoundedTextView tvKnow, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivArrowLeft = ivArrowLeft;
    this.ivArrowRight = ivArrowRight;
    this.ivNewbieLogoLeft = ivNewbieLogoLeft;
    this.ivNewbieLogoRight = ivNewbieLogoRight;
    this.rlTipContainer = rlTipContainer;
    this.tvKnow = tvKnow;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller must add the
    // returned root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps root pointing at the inflated
    // FrameLayout itself, which bind casts directly; the parent argument only supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.include_layout_newbie_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutNewbieTipBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in field order and each writes its ID to id first; the first null
    // breaks out, so only the earliest missing child is reported even when several are absent.
    missingId: {
      id = R.id.iv_arrow_down;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_arrow_left;
      ImageView ivArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowLeft == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_newbie_logo_left;
      ImageView ivNewbieLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieLogoLeft == null) {
        break missingId;
      }

      id = R.id.iv_newbie_logo_right;
      ImageView ivNewbieLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNewbieLogoRight == null) {
        break missingId;
      }

      id = R.id.rl_tip_container;
      RelativeLayout rlTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTipContainer == null) {
        break missingId;
      }

      id = R.id.tv_know;
      // findChildViewById is generic, so the result is cast to RoundedTextView on assignment; a
      // tv_know view of another class fails with ClassCastException rather than the missing-view
      // exception below.
      RoundedTextView tvKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new IncludeLayoutNewbieTipBinding((FrameLayout) rootView, ivArrowDown, ivArrowLeft,
          ivArrowRight, ivNewbieLogoLeft, ivNewbieLogoRight, rlTipContainer, tvKnow, tvTip);
    }
    // Reached only through a break; getResourceName turns the stored numeric ID into its resource
    // name, such as the name for tv_tip when that is the only child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
