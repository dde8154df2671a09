/*
 * Inflates item_keyboard_setting_card and binds its ConstraintLayout root, which also serves as
 * clSettingCard, together with an icon and a name text view. Both inflate overloads go through
 * bind, which looks up the two children in turn and throws on the first one absent. A returned
 * binding therefore has no null field.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKeyboardSettingCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSettingCard;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final TextView tvSettingName;

  public ItemKeyboardSettingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingCard, @NonNull ImageView ivSettingIcon,
      @NonNull TextView tvSettingName) {
    this.rootView = rootView;
    this.clSettingCard = clSettingCard;
    this.ivSettingIcon = ivSettingIcon;
    this.tvSettingName = tvSettingName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardSettingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardSettingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true the view is added
    // explicitly, and parent must not be null.
    View root = inflater.inflate(R.layout.item_keyboard_setting_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardSettingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first. If the layout root is not a ConstraintLayout, this fails with
      // ClassCastException rather than taking the missing-id path.
      ConstraintLayout clSettingCard = (ConstraintLayout) rootView;

      id = R.id.iv_setting_icon;
      ImageView ivSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingIcon == null) {
        break missingId;
      }

      id = R.id.tv_setting_name;
      TextView tvSettingName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingName == null) {
        break missingId;
      }

      return new ItemKeyboardSettingCardBinding((ConstraintLayout) rootView, clSettingCard,
          ivSettingIcon, tvSettingName);
    }
    // For example, if tv_setting_name is absent, id is still R.id.tv_setting_name here and the
    // message ends with id/tv_setting_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
