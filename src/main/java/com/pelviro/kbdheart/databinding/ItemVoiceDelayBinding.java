/*
 * Wraps the item_voice_delay layout, whose root is itself a single TextView, so the binding holds
 * that one view twice: as rootView and as tvName. The inflate overloads inflate the layout and
 * hand it to bind, which casts the root without any child lookup.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelviro.kbdheart.R;

public final class ItemVoiceDelayBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvName;

  public ItemVoiceDelayBinding(@NonNull TextView rootView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceDelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView attaches it only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_voice_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceDelayBinding bind(@NonNull View rootView) {
    // No child search happens in this method, so this explicit null check is the only failure path
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children to find: tvName is the root view itself. A root that is not a
    // TextView throws ClassCastException here.
    TextView tvName = (TextView) rootView;

    return new ItemVoiceDelayBinding((TextView) rootView, tvName);
  }
}
