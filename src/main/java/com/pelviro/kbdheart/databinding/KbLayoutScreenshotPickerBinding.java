/*
 * Binds the views of the kb_layout_screenshot_picker layout to typed final fields so callers need
 * no repeated findViewById calls. Both inflate overloads build the view tree and pass its root to
 * bind, which looks up each required child by id and builds the holder. A missing child aborts
 * with an exception naming its resource. The root is stored twice, as rootLayout and as
 * kbScreenshotPickerRoot, which hold the same object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class KbLayoutScreenshotPickerBinding implements ViewBinding {
  /**
   * Same object as kbScreenshotPickerRoot, set from the view passed to bind and returned by
   * getRoot.
   */
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPickerClose;

  @NonNull
  public final ConstraintLayout kbScreenshotPickerRoot;

  @NonNull
  public final FrameLayout pickerActionBar;

  @NonNull
  public final RecyclerView rvPickerPhotos;

  @NonNull
  public final TextView tvPickerAddMore;

  @NonNull
  public final TextView tvPickerAnalyze;

  public KbLayoutScreenshotPickerBinding(ConstraintLayout rootLayout, ImageView ivPickerClose,
      ConstraintLayout kbScreenshotPickerRoot, FrameLayout pickerActionBar,
      RecyclerView rvPickerPhotos, TextView tvPickerAddMore, TextView tvPickerAnalyze) {
    this.rootLayout = rootLayout;
    this.ivPickerClose = ivPickerClose;
    this.kbScreenshotPickerRoot = kbScreenshotPickerRoot;
    this.pickerActionBar = pickerActionBar;
    this.rvPickerPhotos = rvPickerPhotos;
    this.tvPickerAddMore = tvPickerAddMore;
    this.tvPickerAnalyze = tvPickerAnalyze;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KbLayoutScreenshotPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbLayoutScreenshotPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root rather than the parent. A
    // true attachToParent requires a non-null parent, because parent.addView is called on it.
    View root = inflater.inflate(R.layout.kb_layout_screenshot_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbLayoutScreenshotPickerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each step stores its id before the lookup, so a break leaves id naming the
    // first required view not found, in the order checked below.
    missingId: {
      id = R.id.iv_picker_close;
      ImageView ivPickerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPickerClose == null) {
        break missingId;
      }

      // The root is the picker container itself, so it is cast rather than searched for. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout kbScreenshotPickerRoot = (ConstraintLayout) rootView;

      id = R.id.picker_action_bar;
      FrameLayout pickerActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pickerActionBar == null) {
        break missingId;
      }

      id = R.id.rv_picker_photos;
      RecyclerView rvPickerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPickerPhotos == null) {
        break missingId;
      }

      id = R.id.tv_picker_add_more;
      TextView tvPickerAddMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerAddMore == null) {
        break missingId;
      }

      id = R.id.tv_picker_analyze;
      TextView tvPickerAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerAnalyze == null) {
        break missingId;
      }

      return new KbLayoutScreenshotPickerBinding((ConstraintLayout) rootView, ivPickerClose,
          kbScreenshotPickerRoot, pickerActionBar, rvPickerPhotos, tvPickerAddMore,
          tvPickerAnalyze);
    }
    // getResourceName yields package:type/entry. For example, if only tv_picker_add_more is
    // absent, the earlier lookups pass, id holds R.id.tv_picker_add_more, and the message ends in
    // ":id/tv_picker_add_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
