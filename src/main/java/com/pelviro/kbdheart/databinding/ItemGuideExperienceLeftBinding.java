/*
 * Inflates the item_guide_experience_left layout and holds typed references to its
 * ConstraintLayout root, a FrameLayout, a RoundedImageView, a TriangleView and a RoundedTextView.
 * inflate hands the new view to bind, which looks up the four children in the order fl_message,
 * iv_ai_avatar, triangle_view, tv_message and throws on the first one that is absent. bind calls
 * the constructor only when all four exist, so an instance built through bind holds no null child.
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

public final class ItemGuideExperienceLeftBinding implements ViewBinding {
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

  public ItemGuideExperienceLeftBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemGuideExperienceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideExperienceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout params without
    // adding the root to it. The manual addView then attaches only on request, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_guide_experience_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideExperienceLeftBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // After a break, id holds the last id tried. For example, a layout lacking triangle_view stops
    // with id set to R.id.triangle_view, and tv_message is never checked.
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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemGuideExperienceLeftBinding((ConstraintLayout) rootView, flMessage, ivAiAvatar,
          triangleView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
