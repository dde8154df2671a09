/*
 * Binds the tutorial detail layout, R.layout.activity_tutorials_detail, to a ConstraintLayout root
 * and nine typed child views, including a FKerVideoView and a RecyclerView. Callers use an inflate
 * overload to create the tree, or bind to wrap an existing one. In either case bind resolves every
 * child by id and returns a binding only when all nine are found; otherwise it throws with the
 * missing id's resource name. The fields are final and set once in the constructor.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvinor.kpler.FKerVideoView;
import com.pelviro.kbdheart.R;

public final class ActivityTutorialsDetailBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, so the layout's top element
   * must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivZoom;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * findChildViewById is generic, and its result is assigned to this type through an implicit
   * cast. If the view with the player_view id is of a different class, the ClassCastException
   * surfaces at that assignment in bind.
   */
  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references without null checks. bind supplies only non-null views.
   */
  public ActivityTutorialsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivZoom, @NonNull NestedScrollView nestedScroll,
      @NonNull FKerVideoView playerView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDesc, @NonNull TextView tvPageTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.ivBack = ivBack;
    this.ivZoom = ivZoom;
    this.nestedScroll = nestedScroll;
    this.playerView = playerView;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvPageTitle = tvPageTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout directly, so constraint-specific APIs need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to derive LayoutParams for the root. Attachment happens
    // separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorials_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Single failure exit. Any null lookup breaks here with id set to that view's resource id.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      AppCompatImageView ivZoom = ViewBindings.findChildViewById(rootView, id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      // Checked after nested_scroll and before recycler_view. This order decides which id is
      // reported when several views are missing, since only the first one found missing is named.
      id = R.id.player_view;
      FKerVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned non-null views.
      return new ActivityTutorialsDetailBinding((ConstraintLayout) rootView, flVideoContainer,
          ivBack, ivZoom, nestedScroll, playerView, recyclerView, tvDesc, tvPageTitle, tvTitle);
    }
    // Resolves the id to a package:id/entry name; for example, a missing tv_desc gives a message
    // ending in ":id/tv_desc". The exception is thrown at bind time, so a mismatched layout fails
    // before any field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
