/*
 * Inflates the item_keyboard_screen_shot layout and keeps its FrameLayout root, a LinearLayout
 * child and three text views as final fields. inflate hands off to bind, which checks each
 * required child and builds the binding only when all of them are present. flItemRoot is not a
 * separate view: bind fills it with the root itself, so it and rootView point to the same object.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKeyboardScreenShotBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind passes the root view here as well as in rootView, so both fields refer to one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout flItemRoot;

  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRecommended;

  public ItemKeyboardScreenShotBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemRoot, @NonNull LinearLayout rlContainer,
      @NonNull TextView tvContent, @NonNull TextView tvDescription,
      @NonNull TextView tvRecommended) {
    this.rootView = rootView;
    this.flItemRoot = flItemRoot;
    this.rlContainer = rlContainer;
    this.tvContent = tvContent;
    this.tvDescription = tvDescription;
    this.tvRecommended = tvRecommended;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred: passing false lets parent set layout params without adding the view,
    // and the manual addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_keyboard_screen_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardScreenShotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches only the descendants of rootView, so the root's own id would
      // never match. The root is therefore cast directly and cannot cause a missing-id break.
      FrameLayout flItemRoot = (FrameLayout) rootView;

      id = R.id.rl_container;
      LinearLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_recommended;
      TextView tvRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommended == null) {
        break missingId;
      }

      return new ItemKeyboardScreenShotBinding((FrameLayout) rootView, flItemRoot, rlContainer,
          tvContent, tvDescription, tvRecommended);
    }
    // This is reached only through a break, and id still holds the last id assigned, which is the
    // one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
