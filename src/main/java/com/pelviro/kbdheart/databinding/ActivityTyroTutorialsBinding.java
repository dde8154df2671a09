/*
 * Binds the activity_tyro_tutorials layout to typed references for its ConstraintLayout root and
 * seven views below it. Both inflate overloads inflate that layout and hand the root to bind. bind
 * looks up each required id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixrivio.base.view.BaseTitleBar;
import com.velvinor.kpler.FKerVideoView;
import com.pelviro.kbdheart.R;

public final class ActivityTyroTutorialsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView downLoadImage;

  @NonNull
  public final RelativeLayout flPhoto;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final BaseTitleBar toolbar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ViewPager viewPagePhoto;

  public ActivityTyroTutorialsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downLoadImage, @NonNull RelativeLayout flPhoto,
      @NonNull FrameLayout flVideo, @NonNull FKerVideoView playerView,
      @NonNull BaseTitleBar toolbar, @NonNull TextView tvCount, @NonNull ViewPager viewPagePhoto) {
    this.rootView = rootView;
    this.downLoadImage = downLoadImage;
    this.flPhoto = flPhoto;
    this.flVideo = flVideo;
    this.playerView = playerView;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.viewPagePhoto = viewPagePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTyroTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attach, so the returned root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTyroTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a given parent only supplies layout params; attaching
    // happens in the next step through addView, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_tyro_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTyroTutorialsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding that view's id, so the code
    // after the block knows which one was missing.
    missingId: {
      id = R.id.downLoad_image;
      // findChildViewById searches below rootView but not rootView itself, and a null result means
      // no view with this id was found.
      ImageView downLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (downLoadImage == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      RelativeLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.player_view;
      FKerVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BaseTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_page_photo;
      ViewPager viewPagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPagePhoto == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityTyroTutorialsBinding((ConstraintLayout) rootView, downLoadImage, flPhoto,
          flVideo, playerView, toolbar, tvCount, viewPagePhoto);
    }
    // For example, if downLoad_image and fl_photo are found but fl_video is not, id is
    // R.id.fl_video and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
