/*
 * Binds item_subscribe_comment, a RoundedConstraintLayout-rooted layout, to a rounded image view,
 * a second image view and three text views. inflate builds the tree and hands it to bind. bind
 * resolves the five children in order and throws naming the first one missing; otherwise it casts
 * the root and returns a binding that holds all six views.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemSubscribeCommentBinding implements ViewBinding {
  @NonNull
  public final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFeature;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor stores the views as given, with no lookup or check. Only bind confirms they
   * came from this layout.
   */
  public ItemSubscribeCommentBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivStar,
      @NonNull TextView tvContent, @NonNull TextView tvFeature, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivStar = ivStar;
    this.tvContent = tvContent;
    this.tvFeature = tvFeature;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root for bind. The parent only
    // supplies layout params, and addView attaches the root later when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_subscribe_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeCommentBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    // The order is avatar, star, content, feature, name. If tv_feature is missing, for example,
    // the views already found are discarded and the message names tv_feature, even when tv_name is
    // missing too.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      // The cast expects a RoundedConstraintLayout root; a root of any other type throws
      // ClassCastException after all five lookups have passed.
      return new ItemSubscribeCommentBinding((RoundedConstraintLayout) rootView, ivAvatar, ivStar,
          tvContent, tvFeature, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
