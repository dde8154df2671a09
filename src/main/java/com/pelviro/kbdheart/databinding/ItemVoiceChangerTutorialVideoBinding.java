/*
 * Holds direct references to the item_voice_changer_tutorial_video layout: a LinearLayout root
 * containing two FrameLayouts (video host and overlay), a cover ImageView and a title TextView.
 * The inflate overloads inflate that layout and optionally attach it to a parent before passing
 * the root to bind. bind finds each of the four children by ID in a fixed order. It returns the
 * binding when all are present and otherwise throws, naming the first missing ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVoiceChangerTutorialVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flVideoHost;

  @NonNull
  public final FrameLayout flVideoOverlay;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final TextView tvVideoTitle;

  public ItemVoiceChangerTutorialVideoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flVideoHost, @NonNull FrameLayout flVideoOverlay,
      @NonNull ImageView ivVideoCover, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.flVideoHost = flVideoHost;
    this.flVideoOverlay = flVideoOverlay;
    this.ivVideoCover = ivVideoCover;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceChangerTutorialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceChangerTutorialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so a supplied parent only provides layout params.
    // Attaching is a separate addView call, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_voice_changer_tutorial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceChangerTutorialVideoBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order fl_video_host, fl_video_overlay, iv_video_cover,
    // tv_video_title. A null result breaks out of the labelled block with id still holding that
    // ID. Only the earliest missing view is reported.
    missingId: {
      id = R.id.fl_video_host;
      FrameLayout flVideoHost = ViewBindings.findChildViewById(rootView, id);
      if (flVideoHost == null) {
        break missingId;
      }

      id = R.id.fl_video_overlay;
      FrameLayout flVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flVideoOverlay == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child was found. If the root has a
      // different type, a ClassCastException is thrown instead of the missing-ID exception.
      return new ItemVoiceChangerTutorialVideoBinding((LinearLayout) rootView, flVideoHost,
          flVideoOverlay, ivVideoCover, tvVideoTitle);
    }
    // The int ID is mapped back to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
