/*
 * Binds the keyboard_view_intimacy layout to typed fields, including a custom carousel view.
 * inflate creates the tree and hands its root to bind. bind looks up iv_back, relation_carousel,
 * tv_intimacy_chip, tv_keyboard_intimacy_title and tv_save in that order, and the first one absent
 * raises an exception naming its resource. rlBaseContainer and rootLayout are the same root
 * object.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.IntimacyRelationCarouselView;
import com.pelviro.kbdheart.R;

public final class KeyboardViewIntimacyBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final IntimacyRelationCarouselView relationCarousel;

  /**
   * Alias of rootLayout. Both fields are assigned the same cast root view in bind.
   */
  @NonNull
  public final ConstraintLayout rlBaseContainer;

  @NonNull
  public final TextView tvIntimacyChip;

  @NonNull
  public final TextView tvKeyboardIntimacyTitle;

  @NonNull
  public final TextView tvSave;

  public KeyboardViewIntimacyBinding(ConstraintLayout rootLayout, ImageView ivBack,
      IntimacyRelationCarouselView relationCarousel, ConstraintLayout rlBaseContainer,
      TextView tvIntimacyChip, TextView tvKeyboardIntimacyTitle, TextView tvSave) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.relationCarousel = relationCarousel;
    this.rlBaseContainer = rlBaseContainer;
    this.tvIntimacyChip = tvIntimacyChip;
    this.tvKeyboardIntimacyTitle = tvKeyboardIntimacyTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KeyboardViewIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. If attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.keyboard_view_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewIntimacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.relation_carousel;
      // The inferred generic cast means a view under this id that is not an
      // IntimacyRelationCarouselView throws ClassCastException instead of the missing-view error.
      IntimacyRelationCarouselView relationCarousel = ViewBindings.findChildViewById(rootView, id);
      if (relationCarousel == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails only after
      // iv_back and relation_carousel were found.
      ConstraintLayout rlBaseContainer = (ConstraintLayout) rootView;

      id = R.id.tv_intimacy_chip;
      TextView tvIntimacyChip = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyChip == null) {
        break missingId;
      }

      id = R.id.tv_keyboard_intimacy_title;
      TextView tvKeyboardIntimacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboardIntimacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is cast a second time for rootLayout. It is the same object as rlBaseContainer,
      // so both fields always agree.
      return new KeyboardViewIntimacyBinding((ConstraintLayout) rootView, ivBack, relationCarousel,
          rlBaseContainer, tvIntimacyChip, tvKeyboardIntimacyTitle, tvSave);
    }
    // For example, if tv_save alone is missing, id holds R.id.tv_save, and the thrown message ends
    // in ":id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
