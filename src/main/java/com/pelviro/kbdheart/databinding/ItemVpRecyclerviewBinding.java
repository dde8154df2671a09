/*
 * Wraps the RecyclerView that forms the whole item_vp_recyclerview layout. inflate builds the view
 * from that layout resource; bind wraps a view that already exists. The layout root is itself the
 * list, so root and rv refer to the same object and bind does no child lookup.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class ItemVpRecyclerviewBinding implements ViewBinding {
  public final RecyclerView root;

  @NonNull
  public final RecyclerView rv;

  public ItemVpRecyclerviewBinding(RecyclerView root, RecyclerView rv) {
    this.root = root;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params. Attaching then happens once below, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_vp_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVpRecyclerviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView rv = (RecyclerView) rootView;

    return new ItemVpRecyclerviewBinding((RecyclerView) rootView, rv);
  }
}
