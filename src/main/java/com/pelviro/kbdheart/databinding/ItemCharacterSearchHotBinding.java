/*
 * Keeps typed references to the views of the item_character_search_hot layout under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up four
 * children by ID, reuses the root itself as llContainer, and builds the binding only when every
 * lookup succeeds. A missing child ends binding with a NullPointerException that names its ID.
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

import com.solroro.kbdheart.view.AppCompatTypefaceTextView;
import com.pelviro.kbdheart.R;

public final class ItemCharacterSearchHotBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLabel;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTypefaceTextView tvPosition;

  @NonNull
  public final TextView tvUseCount;

  public ItemCharacterSearchHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLabel, @NonNull ConstraintLayout llContainer,
      @NonNull TextView tvName, @NonNull AppCompatTypefaceTextView tvPosition,
      @NonNull TextView tvUseCount) {
    this.rootView = rootView;
    this.ivLabel = ivLabel;
    this.llContainer = llContainer;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvUseCount = tvUseCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the item detached with its root's XML layout
    // params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the item root rather than the parent; attaching, when requested,
    // happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_character_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCharacterSearchHotBinding bind(@NonNull View rootView) {
    // Tracks the latest ID looked up, so the error message reports the view whose lookup broke out
    // of the block.
    int id;
    missingId: {
      id = R.id.iv_label;
      AppCompatImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      // The root layout itself doubles as the item container.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      AppCompatTypefaceTextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView tvUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      // Reached only when iv_label, tv_name, tv_position and tv_use_count were all found.
      return new ItemCharacterSearchHotBinding((ConstraintLayout) rootView, ivLabel, llContainer,
          tvName, tvPosition, tvUseCount);
    }
    // Only reached through a break. It resolves the int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
