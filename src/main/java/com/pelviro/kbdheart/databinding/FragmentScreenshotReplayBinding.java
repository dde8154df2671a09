/*
 * Holds direct references to the eight child views of the fragment_screenshot_replay layout under
 * a ConstraintLayout root. inflate builds the layout and passes its root to bind, which looks up
 * each required child by id in a fixed order. If any child is absent, bind throws
 * NullPointerException naming the first missing id; otherwise it constructs the binding from all
 * nine views. Callers then reach the views through the public final fields, and getRoot returns
 * the root to serve as the fragment's view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelviro.kbdheart.R;

public final class FragmentScreenshotReplayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final FrameLayout flUpload;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrevious;

  @NonNull
  public final TextView tvFeatureLabel;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final ViewPager2 viewPagerExamples;

  public FragmentScreenshotReplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentPanel, @NonNull FrameLayout flUpload,
      @NonNull AppCompatImageView ivHeader, @NonNull AppCompatImageView ivNext,
      @NonNull AppCompatImageView ivPrevious, @NonNull TextView tvFeatureLabel,
      @NonNull TextView tvHistory, @NonNull ViewPager2 viewPagerExamples) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.flUpload = flUpload;
    this.ivHeader = ivHeader;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.tvFeatureLabel = tvFeatureLabel;
    this.tvHistory = tvHistory;
    this.viewPagerExamples = viewPagerExamples;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenshotReplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenshotReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach is always false here, so any
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_screenshot_replay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenshotReplayBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so on a break id holds exactly the id that
    // failed; for example, if content_panel is found but fl_upload is not, the exception below
    // names fl_upload.
    missingId: {
      id = R.id.content_panel;
      ConstraintLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.fl_upload;
      FrameLayout flUpload = ViewBindings.findChildViewById(rootView, id);
      if (flUpload == null) {
        break missingId;
      }

      id = R.id.iv_header;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_next;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      AppCompatImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.tv_feature_label;
      TextView tvFeatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureLabel == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.view_pager_examples;
      ViewPager2 viewPagerExamples = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerExamples == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentScreenshotReplayBinding((ConstraintLayout) rootView, contentPanel,
          flUpload, ivHeader, ivNext, ivPrevious, tvFeatureLabel, tvHistory, viewPagerExamples);
    }
    // getResourceName gives the "package:type/entry" form, e.g. "com.pelviro.kbdheart:id/fl_upload"
    // when fl_upload is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
