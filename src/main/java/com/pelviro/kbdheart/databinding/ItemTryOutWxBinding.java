/*
 * Binds the item_try_out_wx layout, a LinearLayout root that contains one RoundedTextView, to
 * typed fields. inflate builds the tree and passes it to bind. bind finds the tv_go_wx child and
 * returns the binding, or throws a NullPointerException naming that ID when it is absent.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class ItemTryOutWxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedTextView tvGoWx;

  public ItemTryOutWxBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView tvGoWx) {
    this.rootView = rootView;
    this.tvGoWx = tvGoWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTryOutWxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTryOutWxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and addView below runs only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_try_out_wx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTryOutWxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_go_wx;
      // The lookup is generic, so a view under tv_go_wx that is not a RoundedTextView throws a
      // ClassCastException at this assignment.
      RoundedTextView tvGoWx = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWx == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the child is found, so a wrong root type surfaces
      // as a ClassCastException here.
      return new ItemTryOutWxBinding((LinearLayout) rootView, tvGoWx);
    }
    // Reached only when tv_go_wx is missing, and id is still R.id.tv_go_wx for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
