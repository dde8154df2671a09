/*
 * Gives typed references to the three required views of fragment_guide_two: inflate creates the
 * layout and hands its root to bind, which looks each id up beneath the root and either constructs
 * the binding or throws naming the missing id.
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

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.pelviro.kbdheart.R;
import com.velvinor.kpler.FKerVideoView;

/**
 * Binding for fragment_guide_two: the step-two video in a rounded container with its countdown.
 */
public final class FragmentGuideTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under player_view must be an FKerVideoView or subclass, else the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final RoundedFrameLayout rflVideoContainer;

  @NonNull
  public final TextView tvVideoCountdown;

  /**
   * Private; only bind constructs it, after null-checking all three views.
   */
  private FragmentGuideTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FKerVideoView playerView, @NonNull RoundedFrameLayout rflVideoContainer,
      @NonNull TextView tvVideoCountdown) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.rflVideoContainer = rflVideoContainer;
    this.tvVideoCountdown = tvVideoCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_guide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideTwoBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried; a failed lookup breaks here and skips the constructor.
    missingId: {
      id = R.id.player_view;
      FKerVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rfl_video_container;
      RoundedFrameLayout rflVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (rflVideoContainer == null) {
        break missingId;
      }

      id = R.id.tv_video_countdown;
      TextView tvVideoCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCountdown == null) {
        break missingId;
      }

      // The root is cast, so the layout's root element must be a ConstraintLayout.
      return new FragmentGuideTwoBinding((ConstraintLayout) rootView, playerView, rflVideoContainer,
          tvVideoCountdown);
    }
    // E.g. package:id/rfl_video_container when the container lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
