/*
 * Inflates the item_home_today_reply_stub layout and holds typed references to its RelativeLayout
 * root, a RoundedImageView and three TextViews. inflate passes the fresh view to bind, which looks
 * up iv_avatar, tv_action, tv_name and tv_reply in that order and builds an instance only when
 * every one was found. A missing child aborts the binding with an exception that names its id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemHomeTodayReplyStubBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReply;

  public ItemHomeTodayReplyStubBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull TextView tvAction, @NonNull TextView tvName,
      @NonNull TextView tvReply) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAction = tvAction;
    this.tvName = tvName;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTodayReplyStubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is inflated without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTodayReplyStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching and makes it return the item root. The
    // attach step below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_today_reply_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTodayReplyStubBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // If tv_action is missing, the block exits with id equal to R.id.tv_action, and tv_name and
    // tv_reply are never checked.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a RelativeLayout, even
      // after all four lookups succeeded.
      return new ItemHomeTodayReplyStubBinding((RelativeLayout) rootView, ivAvatar, tvAction,
          tvName, tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
