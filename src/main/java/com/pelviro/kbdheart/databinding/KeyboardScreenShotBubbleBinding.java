/*
 * Binds the keyboard_screen_shot_bubble layout, whose root is a RelativeLayout, to three typed
 * child fields. inflate builds the tree and calls bind, which finds fl_bubble_content,
 * tv_bubble_content and vw_triangle in that order and throws on the first one absent. The root has
 * no second field alias and is reached only through rootLayout or getRoot.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.TriangleView;
import com.pelviro.kbdheart.R;

public final class KeyboardScreenShotBubbleBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout flBubbleContent;

  @NonNull
  public final TextView tvBubbleContent;

  @NonNull
  public final TriangleView vwTriangle;

  public KeyboardScreenShotBubbleBinding(RelativeLayout rootLayout, FrameLayout flBubbleContent,
      TextView tvBubbleContent, TriangleView vwTriangle) {
    this.rootLayout = rootLayout;
    this.flBubbleContent = flBubbleContent;
    this.tvBubbleContent = tvBubbleContent;
    this.vwTriangle = vwTriangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, so callers can use its own methods without a
    // cast.
    return rootLayout;
  }

  @NonNull
  public static KeyboardScreenShotBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardScreenShotBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself. A true attachToParent needs a non-null parent for the
    // addView call below.
    View root = inflater.inflate(R.layout.keyboard_screen_shot_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardScreenShotBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_bubble_content;
      FrameLayout flBubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (flBubbleContent == null) {
        break missingId;
      }

      id = R.id.tv_bubble_content;
      TextView tvBubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleContent == null) {
        break missingId;
      }

      id = R.id.vw_triangle;
      TriangleView vwTriangle = ViewBindings.findChildViewById(rootView, id);
      if (vwTriangle == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before a wrong root type could surface as ClassCastException.
      return new KeyboardScreenShotBubbleBinding((RelativeLayout) rootView, flBubbleContent,
          tvBubbleContent, vwTriangle);
    }
    // For example, with tv_bubble_content absent, id holds R.id.tv_bubble_content, and the message
    // ends in ":id/tv_bubble_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
