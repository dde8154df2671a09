/*
 * Binds the views of the layout_custom_notification layout to typed final fields under a
 * RelativeLayout root: one icon ImageView and five TextViews. Both inflate overloads inflate the
 * layout and route its root to bind. bind looks up each child by id in a fixed order and returns a
 * binding only when all six are present; otherwise it throws with the first missing name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class LayoutCustomNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvOkMinVersion;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the given views without checking them. bind is the path that guarantees they are
   * non-null.
   */
  public LayoutCustomNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvCountDown,
      @NonNull TextView tvOk, @NonNull TextView tvOkMinVersion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvCountDown = tvCountDown;
    this.tvOk = tvOk;
    this.tvOkMinVersion = tvOkMinVersion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without a parent's layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below does it when requested,
    // and fails if parent is null.
    View root = inflater.inflate(R.layout.layout_custom_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomNotificationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so on a break it names the view that was not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_ok_min_version;
      TextView tvOkMinVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOkMinVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null. The root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutCustomNotificationBinding((RelativeLayout) rootView, ivIcon, tvContent,
          tvCountDown, tvOk, tvOkMinVersion, tvTitle);
    }
    // getResourceName converts the id into its package:id/entry name. For example, a missing
    // tv_count_down gives a message ending in id/tv_count_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
