/*
 * Binds the activity_keyboard_setting layout, whose root is a RelativeLayout, to typed final
 * fields. Callers inflate through either inflate method, and both finish in bind, or they call
 * bind on an existing root. bind finds seven children in order: iv_back, ll_keyboard_settings,
 * rl_age, rl_gender, tv_age, tv_gender and tv_title. It builds the binding only when all seven are
 * present. Otherwise the first missing id is named in a NullPointerException.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class ActivityKeyboardSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundedLinearLayout llKeyboardSettings;

  @NonNull
  public final RelativeLayout rlAge;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views as given; nothing here checks them for null, so bind is the path that
   * guarantees every field is set.
   */
  public ActivityKeyboardSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBack, @NonNull RoundedLinearLayout llKeyboardSettings,
      @NonNull RelativeLayout rlAge, @NonNull RelativeLayout rlGender, @NonNull TextView tvAge,
      @NonNull TextView tvGender, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llKeyboardSettings = llKeyboardSettings;
    this.rlAge = rlAge;
    this.rlGender = rlGender;
    this.tvAge = tvAge;
    this.tvGender = tvGender;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, but the parent still shapes the root's layout params. When
   * attachToParent is true the root is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ActivityKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_keyboard_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if iv_back, ll_keyboard_settings and rl_age exist but rl_gender does not, the
   * lookups of tv_age, tv_gender and tv_title never run and the message names rl_gender.
   */
  @NonNull
  public static ActivityKeyboardSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_keyboard_settings;
      RoundedLinearLayout llKeyboardSettings = ViewBindings.findChildViewById(rootView, id);
      if (llKeyboardSettings == null) {
        break missingId;
      }

      id = R.id.rl_age;
      RelativeLayout rlAge = ViewBindings.findChildViewById(rootView, id);
      if (rlAge == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = ViewBindings.findChildViewById(rootView, id);
      if (rlGender == null) {
        break missingId;
      }

      id = R.id.tv_age;
      // Assigning the generic result to TextView casts it, so a view with this id but an unrelated
      // type throws ClassCastException rather than being reported as missing.
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast then throws if the root is not
      // a RelativeLayout.
      return new ActivityKeyboardSettingBinding((RelativeLayout) rootView, ivBack,
          llKeyboardSettings, rlAge, rlGender, tvAge, tvGender, tvTitle);
    }
    // id still holds the value set just before the failed lookup, which is why every step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
