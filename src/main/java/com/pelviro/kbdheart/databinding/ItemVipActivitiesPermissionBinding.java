/*
 * Binds the item_vip_activities_permission layout, a LinearLayout root holding a label image and a
 * permission name. Inflating passes the root to bind, which finds both children by id and returns
 * a holder of typed references, or throws naming the first id it cannot find.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVipActivitiesPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPermissionLabel;

  @NonNull
  public final TextView tvPermissionName;

  public ItemVipActivitiesPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPermissionLabel, @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.ivPermissionLabel = ivPermissionLabel;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipActivitiesPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipActivitiesPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, using the parent only for layout params, and is then added
    // with addView if attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_activities_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipActivitiesPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so the error path after a break knows which view was
    // missing.
    missingId: {
      id = R.id.iv_permission_label;
      AppCompatImageView ivPermissionLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionLabel == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ItemVipActivitiesPermissionBinding((LinearLayout) rootView, ivPermissionLabel,
          tvPermissionName);
    }
    // If iv_permission_label is missing, tv_permission_name is never looked up, and the message
    // names iv_permission_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
