/*
 * Binds item_personal_setting_tv, whose RoundedRelativeLayout root also serves as its container,
 * to one image view and one text view. inflate builds the tree and passes it to bind, which checks
 * both children and throws if either is absent.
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

public final class ItemPersonalSettingTvBinding implements ViewBinding {
  @NonNull
  public final RoundedRelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final RoundedRelativeLayout rlContainer;

  @NonNull
  public final TextView tvPersonalSetting;

  public ItemPersonalSettingTvBinding(@NonNull RoundedRelativeLayout rootView,
      @NonNull AppCompatImageView ivEmoji, @NonNull RoundedRelativeLayout rlContainer,
      @NonNull TextView tvPersonalSetting) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.rlContainer = rlContainer;
    this.tvPersonalSetting = tvPersonalSetting;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalSettingTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalSettingTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root that bind needs. The
    // optional parent only supplies layout params, and attaching is done by addView when asked.
    View root = inflater.inflate(R.layout.item_personal_setting_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalSettingTvBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_emoji;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      // rlContainer is the root itself, cast only after iv_emoji is found. A missing iv_emoji is
      // therefore reported before a wrong root type can raise ClassCastException. getRoot and
      // rlContainer return the same view.
      RoundedRelativeLayout rlContainer = (RoundedRelativeLayout) rootView;

      // id is reassigned before this lookup so that, if tv_personal_setting is absent, the message
      // names it and not iv_emoji.
      id = R.id.tv_personal_setting;
      TextView tvPersonalSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalSetting == null) {
        break missingId;
      }

      return new ItemPersonalSettingTvBinding((RoundedRelativeLayout) rootView, ivEmoji,
          rlContainer, tvPersonalSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
