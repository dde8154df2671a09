/*
 * Keeps typed references to the six child views of the item_character_rank_top layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the resulting root to
 * bind. bind looks up each child by ID in order and builds the binding once all are found. The
 * first missing ID ends the lookups and is thrown as a NullPointerException naming that resource.
 * getRoot returns the root stored by the constructor.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemCharacterRankTopBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivRankBadge;

  @NonNull
  public final TextView tvAddStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseCount;

  /**
   * Declared as plain View, so any view class with this ID is accepted.
   */
  @NonNull
  public final View viewAvatarBg;

  public ItemCharacterRankTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull AppCompatImageView ivRankBadge,
      @NonNull TextView tvAddStatus, @NonNull TextView tvTitle, @NonNull TextView tvUseCount,
      @NonNull View viewAvatarBg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRankBadge = ivRankBadge;
    this.tvAddStatus = tvAddStatus;
    this.tvTitle = tvTitle;
    this.tvUseCount = tvUseCount;
    this.viewAvatarBg = viewAvatarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterRankTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root's XML layout params are ignored and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterRankTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root instead of the parent, which bind needs. The
    // parent, if given, still provides layout params, and addView attaches afterwards.
    View root = inflater.inflate(R.layout.item_character_rank_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterRankTopBinding bind(@NonNull View rootView) {
    // Holds the ID just looked up, so a break leaves it pointing at the absent view. For example,
    // with tv_title missing, the message names tv_title.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // The generic lookup casts to RoundedImageView on assignment, so a view of another class
      // under this ID throws ClassCastException.
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_badge;
      AppCompatImageView ivRankBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivRankBadge == null) {
        break missingId;
      }

      id = R.id.tv_add_status;
      TextView tvAddStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView tvUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      id = R.id.view_avatar_bg;
      View viewAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarBg == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must be a ConstraintLayout for the
      // cast to work.
      return new ItemCharacterRankTopBinding((ConstraintLayout) rootView, ivAvatar, ivRankBadge,
          tvAddStatus, tvTitle, tvUseCount, viewAvatarBg);
    }
    // Turns the failing int ID into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
