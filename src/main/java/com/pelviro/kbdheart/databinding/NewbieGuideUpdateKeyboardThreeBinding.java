/*
 * Wraps the newbie_guide_update_keyboard_three layout, holding its RelativeLayout root and the one
 * required child image under iv_img. inflate creates the tree and passes it to bind. bind resolves
 * iv_img and either returns the instance or throws an exception naming the missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class NewbieGuideUpdateKeyboardThreeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under iv_img must be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatImageView ivImg;

  public NewbieGuideUpdateKeyboardThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; attaching, when requested,
    // happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.newbie_guide_update_keyboard_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieGuideUpdateKeyboardThreeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that a break leaves it at the missing view's id for the
    // message below.
    missingId: {
      id = R.id.iv_img;
      AppCompatImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws a ClassCastException.
      return new NewbieGuideUpdateKeyboardThreeBinding((RelativeLayout) rootView, ivImg);
    }
    // Runs only after a break; getResourceName makes the failed id readable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
