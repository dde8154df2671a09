/*
 * Binds the item_vip_activities_benefit layout, exposing its ConstraintLayout root, an
 * AppCompatImageView and two text views. Both inflate overloads inflate the layout without
 * attaching and pass the result to bind, which can also wrap a view inflated elsewhere. bind
 * checks the three children in order and constructs the binding only when all are present.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVipActivitiesBenefitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBenefitIcon;

  @NonNull
  public final TextView tvBenefitDesc;

  @NonNull
  public final TextView tvBenefitTitle;

  public ItemVipActivitiesBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBenefitIcon, @NonNull TextView tvBenefitDesc,
      @NonNull TextView tvBenefitTitle) {
    this.rootView = rootView;
    this.ivBenefitIcon = ivBenefitIcon;
    this.tvBenefitDesc = tvBenefitDesc;
    this.tvBenefitTitle = tvBenefitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipActivitiesBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipActivitiesBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned View is the layout root that bind expects. The
    // parent only informs layout params, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.item_vip_activities_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipActivitiesBenefitBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If the icon and both texts are all missing, id still names iv_benefit_icon, because the
      // first failed lookup ends the block.
      id = R.id.iv_benefit_icon;
      AppCompatImageView ivBenefitIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitIcon == null) {
        break missingId;
      }

      id = R.id.tv_benefit_desc;
      TextView tvBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDesc == null) {
        break missingId;
      }

      id = R.id.tv_benefit_title;
      TextView tvBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException.
      return new ItemVipActivitiesBenefitBinding((ConstraintLayout) rootView, ivBenefitIcon,
          tvBenefitDesc, tvBenefitTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
