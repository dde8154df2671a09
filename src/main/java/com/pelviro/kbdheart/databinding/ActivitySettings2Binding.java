/*
 * Binds the settings layout, whose FrameLayout root holds a guide area, a finger and an icon
 * image, a player view, an app row, a switch and two text views. inflate loads the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up eight children by id
 * in a fixed order. It does not look up the container: it reuses the root, so rootView and
 * flContainer point to the same view. The first missing child stops bind with a
 * NullPointerException naming its id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.velvinor.kpler.FKerVideoView;
import com.pelviro.kbdheart.R;

public final class ActivitySettings2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clGuide;

  /**
   * After bind, flContainer is the same object as rootView, so any change through either field
   * acts on the one root view.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivFinger;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final RoundedRelativeLayout rlApp;

  @NonNull
  public final SwitchCompat swIm;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvDesc;

  /**
   * fl_container is its own parameter, so a direct caller may pass a FrameLayout other than
   * rootView; only bind makes the two references identical.
   */
  public ActivitySettings2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cl_guide, @NonNull FrameLayout fl_container,
      @NonNull AppCompatImageView iv_finger, @NonNull AppCompatImageView iv_icon,
      @NonNull FKerVideoView player_view, @NonNull RoundedRelativeLayout rl_app,
      @NonNull SwitchCompat sw_im, @NonNull AppCompatTextView tv_app_name,
      @NonNull AppCompatTextView tv_desc) {
    this.rootView = rootView;
    this.clGuide = cl_guide;
    this.flContainer = fl_container;
    this.ivFinger = iv_finger;
    this.ivIcon = iv_icon;
    this.playerView = player_view;
    this.rlApp = rl_app;
    this.swIm = sw_im;
    this.tvAppName = tv_app_name;
    this.tvDesc = tv_desc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettings2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettings2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root, which bind treats as the
    // container.
    View root = inflater.inflate(R.layout.activity_settings2, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettings2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If cl_guide is missing, the NullPointerException comes first. If it is found but the root
      // is not a FrameLayout, the container cast just below throws a ClassCastException before
      // iv_finger and the later ids are checked.
      id = R.id.cl_guide;
      ConstraintLayout cl_guide = ViewBindings.findChildViewById(rootView, id);
      if (cl_guide == null) {
        break missingId;
      }

      // The root view itself is the container.
      FrameLayout fl_container = (FrameLayout) rootView;

      // From here on, each id is set before its lookup, so after a break id holds the first
      // missing view. If iv_icon and tv_desc are both absent, the message names iv_icon.
      id = R.id.iv_finger;
      AppCompatImageView iv_finger = ViewBindings.findChildViewById(rootView, id);
      if (iv_finger == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView iv_icon = ViewBindings.findChildViewById(rootView, id);
      if (iv_icon == null) {
        break missingId;
      }

      id = R.id.player_view;
      FKerVideoView player_view = ViewBindings.findChildViewById(rootView, id);
      if (player_view == null) {
        break missingId;
      }

      id = R.id.rl_app;
      RoundedRelativeLayout rl_app = ViewBindings.findChildViewById(rootView, id);
      if (rl_app == null) {
        break missingId;
      }

      id = R.id.sw_im;
      SwitchCompat sw_im = ViewBindings.findChildViewById(rootView, id);
      if (sw_im == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tv_app_name = ViewBindings.findChildViewById(rootView, id);
      if (tv_app_name == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tv_desc = ViewBindings.findChildViewById(rootView, id);
      if (tv_desc == null) {
        break missingId;
      }

      // The container is passed as its own argument, after cl_guide, matching the constructor's
      // parameter order.
      return new ActivitySettings2Binding((FrameLayout) rootView, cl_guide, fl_container, iv_finger,
          iv_icon, player_view, rl_app, sw_im, tv_app_name, tv_desc);
    }
    // The int id becomes a name such as package:id/sw_im for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
