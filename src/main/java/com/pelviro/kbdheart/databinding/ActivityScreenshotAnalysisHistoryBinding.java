/*
 * Holds the views of the screenshot analysis history layout as typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads load the layout and pass its root to
 * bind. bind finds the four required children in a fixed order and builds the object only when
 * every one is present. A missing child ends in a NullPointerException naming its resource, so a
 * layout edit that drops or renames one of these ids fails at bind time.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;

public final class ActivityScreenshotAnalysisHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final RecyclerView rvHistory;

  public ActivityScreenshotAnalysisHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView empty_view, @NonNull AppCompatImageView iv_back,
      @NonNull AppCompatImageView iv_del, @NonNull RecyclerView rv_history) {
    this.rootView = rootView;
    this.emptyView = empty_view;
    this.ivBack = iv_back;
    this.ivDel = iv_del;
    this.rvHistory = rv_history;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenshotAnalysisHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenshotAnalysisHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, and a
    // non-null parent still supplies layout params; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.activity_screenshot_analysis_history, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenshotAnalysisHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before its null test, so on break id holds the first missing view. For
    // example, if iv_back and rv_history are both absent, the message names iv_back.
    missingId: {
      id = R.id.empty_view;
      EmptyView empty_view = ViewBindings.findChildViewById(rootView, id);
      if (empty_view == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView iv_back = ViewBindings.findChildViewById(rootView, id);
      if (iv_back == null) {
        break missingId;
      }

      id = R.id.iv_del;
      AppCompatImageView iv_del = ViewBindings.findChildViewById(rootView, id);
      if (iv_del == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rv_history = ViewBindings.findChildViewById(rootView, id);
      if (rv_history == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityScreenshotAnalysisHistoryBinding((ConstraintLayout) rootView, empty_view,
          iv_back, iv_del, rv_history);
    }
    // getResourceName turns the int id into a readable name of the form package:id/rv_history for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
