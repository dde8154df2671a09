/*
 * Binds the item_vip_pay_model layout, a RoundedRelativeLayout root holding an icon, a selection
 * image and a pay-mode label, into a holder of typed references. inflate creates the views and
 * calls bind, which looks up the children in order and either returns the holder or throws naming
 * the first absent id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedRelativeLayout;
import com.pelviro.kbdheart.R;

public final class ItemVipPayModelBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelect;

  /**
   * This is the same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final RoundedRelativeLayout rrlContainer;

  @NonNull
  public final TextView tvPayMode;

  public ItemVipPayModelBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSelect,
      @NonNull RoundedRelativeLayout rrlContainer, @NonNull TextView tvPayMode) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.rrlContainer = rrlContainer;
    this.tvPayMode = tvPayMode;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPayModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the return value is the layout root; a non-null parent
    // shapes its layout params, and addView attaches it when requested.
    View root = inflater.inflate(R.layout.item_vip_pay_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPayModelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it naming the view that failed.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The container is the root itself, not a child lookup, so this step never breaks out. A
      // root of another type fails the cast instead.
      RoundedRelativeLayout rrlContainer = (RoundedRelativeLayout) rootView;

      id = R.id.tv_pay_mode;
      TextView tvPayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMode == null) {
        break missingId;
      }

      return new ItemVipPayModelBinding((RoundedRelativeLayout) rootView, ivIcon, ivSelect,
          rrlContainer, tvPayMode);
    }
    // Only the first missing view is named. If iv_icon is absent, iv_select and tv_pay_mode are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
