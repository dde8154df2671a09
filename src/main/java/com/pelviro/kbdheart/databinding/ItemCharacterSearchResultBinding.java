/*
 * Inflates the item_character_search_result layout and holds typed references to its root
 * ConstraintLayout, one RoundedImageView and five TextViews. Both inflate overloads end in bind,
 * which looks up every child id in turn and calls the constructor only after all six are found.
 * bind can also be used directly on a view inflated elsewhere, as long as its root is a
 * ConstraintLayout.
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

public final class ItemCharacterSearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  public ItemCharacterSearchResultBinding(@NonNull ConstraintLayout rootView,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params, and false keeps the null
    // parent from being touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the inflater returns
    // the item's own root; attaching happens by hand below. If attachToParent is true while parent
    // is null, the call to addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_character_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterSearchResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is assigned before each lookup, so after a break it still holds the failing id; for
    // example, if tv_name is absent, the message reports the resource name of R.id.tv_name.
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

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout, even when
      // every child was found.
      return new ItemCharacterSearchResultBinding((ConstraintLayout) rootView, ivPersonal, tvDesc,
          tvName, tvStatus, tvUseCountNum, tvUseCountUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
