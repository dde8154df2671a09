/*
 * Wraps the newbie_guide_personal_setting_two layout and holds a typed final reference to its
 * FrameLayout root and to four required children. The inflate overloads create the tree and pass
 * it to bind. bind searches for each child by id in a fixed order: fl_tv_container, iv_hand,
 * rl_container, tv_custom_setting. It either builds the object from all four or throws an
 * exception naming the first id that is absent. The constructor only assigns fields, so the
 * non-null guarantee on each view depends on going through bind.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.pelviro.kbdheart.R;

public final class NewbieGuidePersonalSettingTwoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flTvContainer;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Typed as RoundedTextView, so the view under tv_custom_setting must be that class or a
   * subclass.
   */
  @NonNull
  public final RoundedTextView tvCustomSetting;

  /**
   * Assigns the resolved views as given; no lookups or checks happen here.
   */
  public NewbieGuidePersonalSettingTwoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTvContainer, @NonNull ImageView ivHand,
      @NonNull RelativeLayout rlContainer, @NonNull RoundedTextView tvCustomSetting) {
    this.rootView = rootView;
    this.flTvContainer = flTvContainer;
    this.ivHand = ivHand;
    this.rlContainer = rlContainer;
    this.tvCustomSetting = tvCustomSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewbieGuidePersonalSettingTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewbieGuidePersonalSettingTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent; the
    // addView below then attaches it when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.newbie_guide_personal_setting_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieGuidePersonalSettingTwoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break out of this labelled block carries the
    // missing id to the error below. For example, if iv_hand is absent, rl_container and
    // tv_custom_setting are never looked up.
    missingId: {
      id = R.id.fl_tv_container;
      FrameLayout flTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTvContainer == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_custom_setting;
      // The value found is assigned to a RoundedTextView variable, so a view of another class
      // under this id throws a ClassCastException.
      RoundedTextView tvCustomSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSetting == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws a ClassCastException at this cast.
      return new NewbieGuidePersonalSettingTwoBinding((FrameLayout) rootView, flTvContainer, ivHand,
          rlContainer, tvCustomSetting);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
