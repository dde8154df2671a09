/*
 * Binds the item_try_out_right_message layout, a ConstraintLayout root holding a user avatar image
 * and a message TextView, to typed fields. inflate creates the tree and passes it to bind. bind
 * looks up both children by ID, throws a NullPointerException naming the first one missing, and
 * casts the root last.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemTryOutRightMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Uses the RoundedImageView from the view.roundedimageview package; the layout must declare that
   * class under iv_user_avatar.
   */
  @NonNull
  public final RoundedImageView ivUserAvatar;

  @NonNull
  public final TextView tvUserMessage;

  public ItemTryOutRightMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivUserAvatar, @NonNull TextView tvUserMessage) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserMessage = tvUserMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryOutRightMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryOutRightMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it is added to only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_try_out_right_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryOutRightMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The avatar is checked before the message, so if both are missing only iv_user_avatar is
    // reported.
    missingId: {
      id = R.id.iv_user_avatar;
      // The generic lookup casts on assignment, so a view of another type under this ID throws a
      // ClassCastException here.
      RoundedImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_message;
      TextView tvUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new ItemTryOutRightMessageBinding((ConstraintLayout) rootView, ivUserAvatar,
          tvUserMessage);
    }
    // id still holds the ID of the lookup that failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
