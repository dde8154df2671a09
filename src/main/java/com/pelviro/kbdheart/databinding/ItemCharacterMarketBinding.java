/*
 * Keeps typed references to the six child views of the item_character_market layout, whose root is
 * a RoundedConstraintLayout. inflate creates the tree and passes its root to bind. bind finds each
 * child by ID in a fixed order and builds the binding only when all are found. Otherwise it throws
 * a NullPointerException naming the first missing ID. getRoot returns the root that bind was
 * given.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemCharacterMarketBinding implements ViewBinding {
  public final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivPersonal;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUseCountNum;

  @NonNull
  public final TextView tvUseCountUnit;

  public ItemCharacterMarketBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedImageView ivPersonal, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvStatus, @NonNull TextView tvUseCountNum,
      @NonNull TextView tvUseCountUnit) {
    this.rootView = rootView;
    this.ivPersonal = ivPersonal;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvUseCountNum = tvUseCountNum;
    this.tvUseCountUnit = tvUseCountUnit;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved and the item is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself, which bind needs; attaching, when asked,
    // is done afterwards with addView.
    View root = inflater.inflate(R.layout.item_character_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterMarketBinding bind(@NonNull View rootView) {
    // Keeps the ID of the last lookup. If tv_status is absent, for example, the three earlier
    // lookups have passed, id holds the tv_status ID, and the message names that view.
    int id;
    missingId: {
      id = R.id.iv_personal;
      // The generic lookup casts to the declared type, so a view of the wrong class under this ID
      // raises ClassCastException instead of taking the missing-ID path.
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

      // The root must be a RoundedConstraintLayout for this cast to succeed.
      return new ItemCharacterMarketBinding((RoundedConstraintLayout) rootView, ivPersonal, tvDesc,
          tvName, tvStatus, tvUseCountNum, tvUseCountUnit);
    }
    // Only reached through a break. The int ID is turned into its resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
