/*
 * Inflates item_kv_setting and binds its RoundedConstraintLayout root, which is also exposed as
 * clContainer, with an image view and a text view found inside it. bind checks both children in
 * order and throws on the first one absent. Any binding it returns has all fields set.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.pelviro.kbdheart.R;

public final class ItemKvSettingBinding implements ViewBinding {
  @NonNull
  public final RoundedConstraintLayout rootView;

  @NonNull
  public final RoundedConstraintLayout clContainer;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvMineSettingNum;

  public ItemKvSettingBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull RoundedConstraintLayout clContainer, @NonNull ImageView ivSetting,
      @NonNull TextView tvMineSettingNum) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivSetting = ivSetting;
    this.tvMineSettingNum = tvMineSettingNum;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKvSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKvSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent giving only layout params. It is added to parent
    // by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_kv_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKvSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast instead of looked up, because findChildViewById searches descendants
      // only. A root of another type fails here with ClassCastException.
      RoundedConstraintLayout clContainer = (RoundedConstraintLayout) rootView;

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_mine_setting_num;
      TextView tvMineSettingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineSettingNum == null) {
        break missingId;
      }

      return new ItemKvSettingBinding((RoundedConstraintLayout) rootView, clContainer, ivSetting,
          tvMineSettingNum);
    }
    // id holds whichever lookup returned null. For example, if only tv_mine_setting_num is
    // missing, id is R.id.tv_mine_setting_num and the message names it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
