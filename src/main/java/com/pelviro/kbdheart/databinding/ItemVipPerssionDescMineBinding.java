/*
 * Holds direct references to the views of the item_vip_perssion_desc_mine layout: a RelativeLayout
 * root, a description TextView and a line View. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up each child by ID and returns the binding, or throws naming
 * the first ID it could not find.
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

import com.pelviro.kbdheart.R;

public final class ItemVipPerssionDescMineBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View vwLine;

  public ItemVipPerssionDescMineBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDesc, @NonNull View vwLine) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.vwLine = vwLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPerssionDescMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPerssionDescMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given, so the parent only supplies
    // layout params; attaching happens through addView below, which means passing true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vip_perssion_desc_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPerssionDescMineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found. tv_desc is tried before vw_line, so if both are absent the message below names
    // tv_desc.
    missingId: {
      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View vwLine = ViewBindings.findChildViewById(rootView, id);
      if (vwLine == null) {
        break missingId;
      }

      return new ItemVipPerssionDescMineBinding((RelativeLayout) rootView, tvDesc, vwLine);
    }
    // The numeric ID is turned into its resource name so the exception text says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
