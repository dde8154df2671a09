/*
 * Keeps typed references to the eight child views of the item_character_rank layout, whose root is
 * a ConstraintLayout. Both inflate overloads inflate that layout and forward its root to bind.
 * bind checks each required child in a fixed order and constructs the binding only when all eight
 * are present. The first absent ID ends the lookups and is reported in a NullPointerException.
 * getRoot returns the same ConstraintLayout that bind cast and stored.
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

import com.solroro.kbdheart.view.AppCompatTypefaceTextView;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemCharacterRankBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPersonal;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTypefaceTextView tvPosition;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUseCountNum;

  @NonNull
  public final TextView tvUseCountUnit;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View vwAvatarBg;

  public ItemCharacterRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivPersonal, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull AppCompatTypefaceTextView tvPosition, @NonNull TextView tvStatus,
      @NonNull TextView tvUseCountNum, @NonNull TextView tvUseCountUnit, @NonNull View vwAvatarBg) {
    this.rootView = rootView;
    this.ivPersonal = ivPersonal;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvStatus = tvStatus;
    this.tvUseCountNum = tvUseCountNum;
    this.tvUseCountUnit = tvUseCountUnit;
    this.vwAvatarBg = vwAvatarBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the item is returned detached and its root's
    // XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root rather than the parent. That root is what bind
    // must receive, and it is attached by hand afterwards if requested.
    View root = inflater.inflate(R.layout.item_character_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterRankBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that was missing. If
    // only vw_avatar_bg is absent, seven lookups pass and the message names vw_avatar_bg.
    int id;
    missingId: {
      id = R.id.iv_personal;
      RoundedImageView ivPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonal == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      // The inferred generic return type means a view of another class under tv_position throws
      // ClassCastException here, not the missing-view exception.
      AppCompatTypefaceTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_use_count_num;
      TextView tvUseCountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCountNum == null) {
        break missingId;
      }

      id = R.id.tv_use_count_unit;
      TextView tvUseCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCountUnit == null) {
        break missingId;
      }

      id = R.id.vw_avatar_bg;
      // As the last lookup, this is reported only when every earlier view was found.
      View vwAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (vwAvatarBg == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException at this cast.
      return new ItemCharacterRankBinding((ConstraintLayout) rootView, ivPersonal, tvDesc, tvName,
          tvPosition, tvStatus, tvUseCountNum, tvUseCountUnit, vwAvatarBg);
    }
    // Reached only via a break. It converts the failing int ID to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
