/*
 * Binds the item_trait_selected layout, a FrameLayout root that contains a tv_name TextView, to
 * typed fields. inflate builds the tree and hands it to bind. bind casts the root, finds the one
 * child by ID and throws a NullPointerException naming the ID when that child is absent. Both
 * flContainer and rootView refer to the root.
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

public final class ItemTraitSelectedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind fills both from the root.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextView tvName;

  public ItemTraitSelectedBinding(@NonNull FrameLayout rootView,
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
  public static ItemTraitSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTraitSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView call below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_trait_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTraitSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws a
      // ClassCastException before tv_name is searched for.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTraitSelectedBinding((FrameLayout) rootView, flContainer, tvName);
    }
    // Reached only through the break, when tv_name is absent; id then still holds R.id.tv_name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
