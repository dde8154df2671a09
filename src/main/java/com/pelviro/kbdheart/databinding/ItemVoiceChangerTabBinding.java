/*
 * Holds direct references to the item_voice_changer_tab layout: a LinearLayout root with a name
 * TextView and an indicator View. The inflate overloads inflate that layout, attach it to the
 * parent only when asked, and then call bind. bind finds the two children by ID and builds the
 * binding, or throws an exception naming the first missing ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVoiceChangerTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vIndicator;

  public ItemVoiceChangerTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName,
      @NonNull View vIndicator) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.vIndicator = vIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceChangerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceChangerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent given with attachToParent false only
    // contributes layout params. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.item_voice_changer_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceChangerTabBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, tv_name then v_indicator, and each failure breaks out with id set
    // to the missing ID. Only the first gap is reported, even if several views are absent.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException, not the missing-ID message.
      return new ItemVoiceChangerTabBinding((LinearLayout) rootView, tvName, vIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
