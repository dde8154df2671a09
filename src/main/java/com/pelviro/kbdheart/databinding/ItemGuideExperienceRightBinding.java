/*
 * Inflates the item_guide_experience_right layout and keeps typed references to its
 * ConstraintLayout root plus four children: a FrameLayout, a RoundedImageView, a TriangleView and
 * a RoundedTextView. The two inflate overloads funnel into bind, and bind is the only path here
 * that checks the children before building an instance. Each id is tried in a fixed order, and the
 * first absent one aborts the binding with an exception that names that id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.TriangleView;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemGuideExperienceRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final RoundedImageView ivAiAvatar;

  @NonNull
  public final TriangleView triangleView;

  @NonNull
  public final RoundedTextView tvMessage;

  public ItemGuideExperienceRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMessage, @NonNull RoundedImageView ivAiAvatar,
      @NonNull TriangleView triangleView, @NonNull RoundedTextView tvMessage) {
    this.rootView = rootView;
    this.flMessage = flMessage;
    this.ivAiAvatar = ivAiAvatar;
    this.triangleView = triangleView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideExperienceRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideExperienceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; attaching is left to the check below, which
    // throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.item_guide_experience_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideExperienceRightBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The labeled block gives every failed lookup one shared exit. Because id is overwritten
    // before each lookup, a missing fl_message reports R.id.fl_message even though the later ids
    // were never tried.
    missingId: {
      id = R.id.fl_message;
      FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.iv_ai_avatar;
      RoundedImageView ivAiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAiAvatar == null) {
        break missingId;
      }

      id = R.id.triangle_view;
      TriangleView triangleView = ViewBindings.findChildViewById(rootView, id);
      if (triangleView == null) {
        break missingId;
      }

      id = R.id.tv_message;
      RoundedTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ItemGuideExperienceRightBinding((ConstraintLayout) rootView, flMessage, ivAiAvatar,
          triangleView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
