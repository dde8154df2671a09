/*
 * Binds the item_tutorials_video layout: a RelativeLayout root with a required RoundedImageView
 * and ImageView. The inflate overloads inflate the layout and delegate to bind. bind looks up the
 * two children in order and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the absent one.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemTutorialsVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivThumbnail;

  @NonNull
  public final ImageView ivVideoPlay;

  public ItemTutorialsVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivThumbnail, @NonNull ImageView ivVideoPlay) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.ivVideoPlay = ivVideoPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialsVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialsVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. When attachToParent is true, the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tutorials_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialsVideoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      RoundedImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // Reached only after iv_thumbnail was found, so a failure here always reports iv_video_play.
      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; the cast throws ClassCastException otherwise.
      return new ItemTutorialsVideoBinding((RelativeLayout) rootView, ivThumbnail, ivVideoPlay);
    }
    // id is the last one assigned before the break, so it names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
