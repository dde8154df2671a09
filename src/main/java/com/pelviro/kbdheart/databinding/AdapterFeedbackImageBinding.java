/*
 * Binds a feedback image layout, a FrameLayout root with an AppCompatImageView ivDel and a
 * RoundedImageView ivImg. inflate builds the layout and passes it to bind, which looks up ivDel
 * and then ivImg and throws with the name of the first id it cannot find.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class AdapterFeedbackImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final RoundedImageView ivImg;

  public AdapterFeedbackImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivDel, @NonNull RoundedImageView ivImg) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root; addView then attaches it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFeedbackImageBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_del;
      // Checked first, so if both views are missing the exception names iv_del.
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_img;
      // The result goes into a RoundedImageView variable, so a view of another type under this id
      // fails with ClassCastException.
      RoundedImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; rootView must be a FrameLayout.
      return new AdapterFeedbackImageBinding((FrameLayout) rootView, ivDel, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout missing either id fails at bind time instead of handing out a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
