/*
 * Holds a FrameLayout-rooted login layout and its two text views, tvLogin and tvLoginHint. inflate
 * builds the view tree from kb_layout_login and hands it to bind. bind looks up both children and
 * returns a binding only if both are found; otherwise it throws with the resource name of the
 * missing view.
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

public final class KbLayoutLoginBinding implements ViewBinding {
  public final FrameLayout root;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginHint;

  public KbLayoutLoginBinding(FrameLayout root, TextView tvLogin, TextView tvLoginHint) {
    this.root = root;
    this.tvLogin = tvLogin;
    this.tvLoginHint = tvLoginHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static KbLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kb_layout_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbLayoutLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and the break leaves this block,
    // id still names the view that was not found. The lookups run in order, so only the first
    // missing view is reported.
    missingId: {
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      return new KbLayoutLoginBinding((FrameLayout) rootView, tvLogin, tvLoginHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
