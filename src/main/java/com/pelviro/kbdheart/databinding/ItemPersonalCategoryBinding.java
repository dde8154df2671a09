/*
 * Binds the item_personal_category layout, whose FrameLayout root is also its container, to the
 * root and one text view. inflate builds the tree and hands it to bind, which casts the root and
 * then looks up the text view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemPersonalCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvName;

  public ItemPersonalCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalCategoryBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // at once. rootView and flContainer end up as the same object.
    FrameLayout flContainer = (FrameLayout) rootView;

    // When a view is missing, id holds its resource id for the error message.
    int id;
    // Only tv_name is looked up. If it is absent, the block is left with id still set to tv_name,
    // and the exception names that resource.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemPersonalCategoryBinding((FrameLayout) rootView, flContainer, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
