/*
 * Gives typed access to the permission-explanation layout: a FrameLayout root containing a
 * RoundedLinearLayout and two TextViews for title and description. The two inflate overloads
 * create the view tree and delegate to bind. bind resolves the three children by ID and builds the
 * holder only after all three are found, throwing otherwise.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class IncludePermissionExplainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedLinearLayout contentLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  public IncludePermissionExplainBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedLinearLayout contentLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the root with addView means root is the
    // FrameLayout from the layout, not the parent, so the cast in bind holds whether or not the
    // view is attached.
    View root = inflater.inflate(R.layout.include_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePermissionExplainBinding bind(@NonNull View rootView) {
    int id;
    // Children are looked up in the order content_layout, tv_description, tv_title; id is
    // reassigned before each search so that, after a break, it identifies the child that was
    // missing.
    missingId: {
      id = R.id.content_layout;
      RoundedLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IncludePermissionExplainBinding((FrameLayout) rootView, contentLayout, tvDescription,
          tvTitle);
    }
    // The thrown NullPointerException carries the resource name of that child; if tv_description
    // and tv_title are both missing, the message names only tv_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
