/*
 * Inflates the item_dialog_channel_recycler layout and holds typed references to its
 * RoundedLinearLayout root, an ImageView and a TextView. inflate goes through bind, which checks
 * iv_delete_add and then tv_name before calling the constructor. The rlTag field is not a separate
 * child: bind fills it with the root itself, so on that path rlTag and rootView are the same view.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class ItemDialogChannelRecyclerBinding implements ViewBinding {
  @NonNull
  public final RoundedLinearLayout rootView;

  @NonNull
  public final ImageView ivDeleteAdd;

  @NonNull
  public final RoundedLinearLayout rlTag;

  @NonNull
  public final TextView tvName;

  public ItemDialogChannelRecyclerBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull ImageView ivDeleteAdd, @NonNull RoundedLinearLayout rlTag,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivDeleteAdd = ivDeleteAdd;
    this.rlTag = rlTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogChannelRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogChannelRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; if attachToParent is true and
    // parent is null, the call to addView fails.
    View root = inflater.inflate(R.layout.item_dialog_channel_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChannelRecyclerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_delete_add;
      ImageView ivDeleteAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAdd == null) {
        break missingId;
      }

      // rlTag gets no lookup; the root itself is cast and used. If the root is another type, the
      // cast throws ClassCastException before tv_name is ever checked.
      RoundedLinearLayout rlTag = (RoundedLinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDialogChannelRecyclerBinding((RoundedLinearLayout) rootView, ivDeleteAdd,
          rlTag, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
