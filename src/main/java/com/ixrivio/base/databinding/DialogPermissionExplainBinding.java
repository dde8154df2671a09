/*
 * Wraps the permission-explanation dialog layout in an object that holds typed references to its
 * views, with a FrameLayout as the outer root. inflate creates the views and bind collects them.
 * bind checks five children in a fixed order and throws as soon as one is absent, so the
 * constructor only ever receives views that were found. The two RoundedTextView buttons come from
 * the project's own view package and are looked up like the plain TextViews.
 */
package com.ixrivio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.R;
import com.ixrivio.base.view.rounded.RoundedTextView;

public final class DialogPermissionExplainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedTextView tvCancelBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final RoundedTextView tvOkBtn;

  @NonNull
  public final TextView tvTitle;

  public DialogPermissionExplainBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RoundedTextView tvCancelBtn,
      @NonNull TextView tvDescription, @NonNull RoundedTextView tvOkBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.tvCancelBtn = tvCancelBtn;
    this.tvDescription = tvDescription;
    this.tvOkBtn = tvOkBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view as the layout
    // root. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionExplainBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is content_layout, tv_cancel_btn, tv_description, tv_ok_btn, tv_title. If
    // both tv_description and tv_title are missing, only tv_description is reported, since the
    // first break ends the search.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_btn;
      RoundedTextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_ok_btn;
      RoundedTextView tvOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvOkBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, and must be a FrameLayout or the cast throws.
      return new DialogPermissionExplainBinding((FrameLayout) rootView, contentLayout, tvCancelBtn,
          tvDescription, tvOkBtn, tvTitle);
    }
    // The id left over from the failed step is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
