/*
 * Inflates item_keyboard_view and binds its RoundedRelativeLayout root together with an emoji
 * image, a LinearLayout, a PAGView and a key name text view. bind searches for the four children
 * in order and builds the binding only if each one is found. Otherwise it throws, naming the first
 * id that is absent. rlContainer is the root itself, so it is the same object as rootView.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.pelviro.kbdheart.R;

import org.libpag.PAGView;

public final class ItemKeyboardViewBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout llKey;

  /**
   * Typed as PAGView from the libpag library, so the layout must declare that view class under
   * pag_loading, or the assignment in bind fails its cast.
   */
  @NonNull
  public final PAGView pagLoading;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  @NonNull
  public final TextView tvKeyName;

  public ItemKeyboardViewBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull ImageView ivEmoji, @NonNull LinearLayout llKey, @NonNull PAGView pagLoading,
      @NonNull RoundedRelativeLayout rlContainer, @NonNull TextView tvKeyName) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.llKey = llKey;
    this.pagLoading = pagLoading;
    this.rlContainer = rlContainer;
    this.tvKeyName = tvKeyName;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ll_key;
      LinearLayout llKey = ViewBindings.findChildViewById(rootView, id);
      if (llKey == null) {
        break missingId;
      }

      id = R.id.pag_loading;
      PAGView pagLoading = ViewBindings.findChildViewById(rootView, id);
      if (pagLoading == null) {
        break missingId;
      }

      // The root is cast directly because child lookup never returns the root, so this line cannot
      // trigger the missing-id break.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.tv_key_name;
      TextView tvKeyName = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyName == null) {
        break missingId;
      }

      return new ItemKeyboardViewBinding((RoundedRelativeLayout) rootView, ivEmoji, llKey,
          pagLoading, rlContainer, tvKeyName);
    }
    // For example, with iv_emoji, ll_key and pag_loading found but tv_key_name absent, id equals
    // R.id.tv_key_name and the message ends with id/tv_key_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
