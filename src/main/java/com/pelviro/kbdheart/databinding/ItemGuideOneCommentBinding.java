/*
 * Inflates the item_guide_one_comment layout and holds typed references to its
 * RoundedConstraintLayout root, a RoundedImageView, an AppCompatTextView and three TextViews.
 * inflate passes the new view to bind, which looks up iv_avatar, tv_content, tv_evaluate,
 * tv_feature and tv_name in that order. Any absent child ends the binding with a
 * NullPointerException that names it, so the constructor runs only once all five are present.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemGuideOneCommentBinding implements ViewBinding {
  @NonNull
  public final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AppCompatTextView tvEvaluate;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvName;

  public ItemGuideOneCommentBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull TextView tvContent,
      @NonNull AppCompatTextView tvEvaluate, @NonNull TextView tvFeature,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvEvaluate = tvEvaluate;
    this.tvFeature = tvFeature;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideOneCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideOneCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item's root instead of the parent. The
    // parent, if any, is used for layout params, and attaching happens in the check below.
    View root = inflater.inflate(R.layout.item_guide_one_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideOneCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_evaluate;
      // The result is assigned to an AppCompatTextView, so a view of another type under this id
      // fails with ClassCastException instead of breaking out.
      AppCompatTextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_feature;
      TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type is reported only after all five children were
      // found.
      return new ItemGuideOneCommentBinding((RoundedConstraintLayout) rootView, ivAvatar, tvContent,
          tvEvaluate, tvFeature, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
