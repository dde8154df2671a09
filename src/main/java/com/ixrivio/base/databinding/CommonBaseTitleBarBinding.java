/*
 * Wraps the title bar layout in an object that holds typed references to its views. The inflate
 * overloads build the view tree from the layout resource, attach it to a parent if asked, and pass
 * the root to bind. bind looks up each required child by id and stops with an error at the first
 * one it cannot find. The fields are final and set once, so callers can read them repeatedly
 * without searching again, and getRoot returns the outer RelativeLayout for placing on screen.
 */
package com.ixrivio.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.R;

public final class CommonBaseTitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView titleBarLeft;

  @NonNull
  public final TextView titleBarRight;

  /**
   * Holds the same object as rootView, because bind casts the root itself rather than searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout titleBarRoot;

  @NonNull
  public final TextView titleBarTitle;

  @NonNull
  public final View translateHeader;

  public CommonBaseTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView titleBarBack, @NonNull TextView titleBarLeft,
      @NonNull TextView titleBarRight, @NonNull RelativeLayout titleBarRoot,
      @NonNull TextView titleBarTitle, @NonNull View translateHeader) {
    this.rootView = rootView;
    this.titleBarBack = titleBarBack;
    this.titleBarLeft = titleBarLeft;
    this.titleBarRight = titleBarRight;
    this.titleBarRoot = titleBarRoot;
    this.titleBarTitle = titleBarTitle;
    this.translateHeader = translateHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBaseTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs to
    // receive. The parent still shapes the root's layout params. If attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.common_base_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBaseTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being searched, so
    // the error names the first missing view. For example, if title_bar_back is found but
    // title_bar_left is not, the message names title_bar_left.
    missingId: {
      id = R.id.title_bar_back;
      ImageView titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.title_bar_left;
      TextView titleBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeft == null) {
        break missingId;
      }

      id = R.id.title_bar_right;
      TextView titleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight == null) {
        break missingId;
      }

      // This needs no lookup because the root is the title bar container. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout titleBarRoot = (RelativeLayout) rootView;

      id = R.id.title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.translate_header;
      View translateHeader = ViewBindings.findChildViewById(rootView, id);
      if (translateHeader == null) {
        break missingId;
      }

      return new CommonBaseTitleBarBinding((RelativeLayout) rootView, titleBarBack, titleBarLeft,
          titleBarRight, titleBarRoot, titleBarTitle, translateHeader);
    }
    // Turns the numeric id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
