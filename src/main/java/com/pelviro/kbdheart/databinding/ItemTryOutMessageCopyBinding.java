/*
 * Binds the item_try_out_message_copy layout, whose root is a RoundedLinearLayout, to typed fields
 * for its copy control, message area, message text and divider line. inflate builds the tree and
 * passes it to bind. bind finds each child by ID in order and throws a NullPointerException naming
 * the first one missing. The root is held twice, as rootView and as llContainer.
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

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class ItemTryOutMessageCopyBinding implements ViewBinding {
  @NonNull
  public final RoundedLinearLayout rootView;

  /**
   * Declared as a TextView, so whatever the layout places under iv_copy must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView ivCopy;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking up a child.
   */
  @NonNull
  public final RoundedLinearLayout llContainer;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final View viewLine;

  public ItemTryOutMessageCopyBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull TextView ivCopy, @NonNull RoundedLinearLayout llContainer,
      @NonNull RelativeLayout rlMessage, @NonNull TextView tvMessage, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.llContainer = llContainer;
    this.rlMessage = rlMessage;
    this.tvMessage = tvMessage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryOutMessageCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryOutMessageCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below only when requested, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_try_out_message_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryOutMessageCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id before searching, so after a break id identifies the missing view; with
    // rl_message and view_line both absent, rl_message is reported.
    missingId: {
      id = R.id.iv_copy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      // The root cast sits between lookups: a wrong root type is caught only after iv_copy is
      // found, and then raises a ClassCastException, not the missing-ID error.
      RoundedLinearLayout llContainer = (RoundedLinearLayout) rootView;

      id = R.id.rl_message;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemTryOutMessageCopyBinding((RoundedLinearLayout) rootView, ivCopy, llContainer,
          rlMessage, tvMessage, viewLine);
    }
    // Reached only by a break; it converts the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
