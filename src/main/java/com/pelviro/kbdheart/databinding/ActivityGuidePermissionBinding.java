/*
 * Gives callers typed, final references to every view in the activity_guide_permission layout, so
 * they need no repeated id lookups. A caller can inflate the layout through either inflate method,
 * and both end in bind, or it can pass an already inflated root straight to bind. bind looks up
 * the eleven child views by id in a fixed order. It builds the binding around the root, cast to
 * NestedScrollView, only when every lookup succeeds. The first id that is not found stops the
 * lookups and is reported in a NullPointerException.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.ixrivio.base.view.rounded.RoundedTextView;
import com.velvinor.kpler.FKerVideoView;
import com.pelviro.kbdheart.R;

public final class ActivityGuidePermissionBinding implements ViewBinding {
  /**
   * The inflated layout root itself, which getRoot returns; every other field is a view found
   * beneath it.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RoundedFrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFirstToPermission;

  @NonNull
  public final ImageView ivSecondToPermission;

  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final RoundedTextView tvLookTutorials;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given. The NonNull annotations are not checked at run time, so a
   * direct caller must pass real views; bind only reaches this call after every lookup has
   * returned non-null.
   */
  public ActivityGuidePermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedFrameLayout flVideoContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivFirstToPermission, @NonNull ImageView ivSecondToPermission,
      @NonNull FKerVideoView playerView, @NonNull RelativeLayout rlFirst,
      @NonNull RelativeLayout rlSecond, @NonNull TextView tvFirst,
      @NonNull RoundedTextView tvLookTutorials, @NonNull TextView tvSecond,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.ivBack = ivBack;
    this.ivFirstToPermission = ivFirstToPermission;
    this.ivSecondToPermission = ivSecondToPermission;
    this.playerView = playerView;
    this.rlFirst = rlFirst;
    this.rlSecond = rlSecond;
    this.tvFirst = tvFirst;
    this.tvLookTutorials = tvLookTutorials;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the NestedScrollView type instead of plain View, so callers get the scroll container
   * without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until someone adds it
   * to one.
   */
  @NonNull
  public static ActivityGuidePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand. Passing a non-null
   * parent still lets the inflater build layout params that suit that parent.
   */
  @NonNull
  public static ActivityGuidePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_permission, parent, false);
    // An attachToParent of true needs a non-null parent, or addView is called on null. The root is
    // added before bind runs, so if a view is missing the parent already holds the new root when
    // the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. For example, if fl_video_container through iv_second_to_permission
   * exist but player_view does not, the lookups from rl_first onward are skipped and the message
   * names player_view.
   */
  @NonNull
  public static ActivityGuidePermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Leaving this block by break, rather than through the return at its end, is the only way to
    // reach the exception below.
    missingId: {
      id = R.id.fl_video_container;
      RoundedFrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_first_to_permission;
      ImageView ivFirstToPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstToPermission == null) {
        break missingId;
      }

      id = R.id.iv_second_to_permission;
      ImageView ivSecondToPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondToPermission == null) {
        break missingId;
      }

      id = R.id.player_view;
      FKerVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rl_first;
      RelativeLayout rlFirst = ViewBindings.findChildViewById(rootView, id);
      if (rlFirst == null) {
        break missingId;
      }

      id = R.id.rl_second;
      RelativeLayout rlSecond = ViewBindings.findChildViewById(rootView, id);
      if (rlSecond == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_look_tutorials;
      RoundedTextView tvLookTutorials = ViewBindings.findChildViewById(rootView, id);
      if (tvLookTutorials == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a NestedScrollView, even if every
      // child was found.
      return new ActivityGuidePermissionBinding((NestedScrollView) rootView, flVideoContainer,
          ivBack, ivFirstToPermission, ivSecondToPermission, playerView, rlFirst, rlSecond,
          tvFirst, tvLookTutorials, tvSecond, tvTitle);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
