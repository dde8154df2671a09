/*
 * Wraps the view tree of the newbie_guide_my_keyboard_two layout, which has the same child ids and
 * types as the first my-keyboard guide screen, and exposes them as final fields. inflate creates
 * the tree and hands it to bind. bind resolves every required child by id, wraps the included tip
 * layout in IncludeLayoutNewbieTipBinding, and either returns a filled instance or throws naming
 * the first id it did not find. Because every field is set once in the constructor, an instance
 * always refers to the views of exactly one inflated tree.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.pelviro.kbdheart.R;

public final class NewbieGuideMyKeyboardTwoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItemContainer;

  @NonNull
  public final ImageView ivCut;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivHand;

  /**
   * Holds the binding of the included tip layout, so its inner views are reached through this
   * object rather than through findViewById.
   */
  @NonNull
  public final IncludeLayoutNewbieTipBinding layoutNewbieTip;

  @NonNull
  public final RelativeLayout rlGuideContainer;

  @NonNull
  public final RoundedLinearLayout rllItemContainer;

  @NonNull
  public final TextView tvName;

  /**
   * Only assigns fields; the non-null guarantees come from bind, which calls this after every
   * lookup has succeeded.
   */
  public NewbieGuideMyKeyboardTwoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flItemContainer, @NonNull ImageView ivCut, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivHand, @NonNull IncludeLayoutNewbieTipBinding layoutNewbieTip,
      @NonNull RelativeLayout rlGuideContainer, @NonNull RoundedLinearLayout rllItemContainer,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flItemContainer = flItemContainer;
    this.ivCut = ivCut;
    this.ivEmoji = ivEmoji;
    this.ivHand = ivHand;
    this.layoutNewbieTip = layoutNewbieTip;
    this.rlGuideContainer = rlGuideContainer;
    this.rllItemContainer = rllItemContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewbieGuideMyKeyboardTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewbieGuideMyKeyboardTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only uses parent for layout params; the
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.newbie_guide_my_keyboard_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewbieGuideMyKeyboardTwoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, and a failed lookup breaks out of the labelled block.
    // That leaves id at the missing view, e.g. a missing rl_guide_container stops the search
    // before rll_item_container and tv_name.
    missingId: {
      id = R.id.fl_item_container;
      FrameLayout flItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (flItemContainer == null) {
        break missingId;
      }

      id = R.id.iv_cut;
      ImageView ivCut = ViewBindings.findChildViewById(rootView, id);
      if (ivCut == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.layout_newbie_tip;
      View layoutNewbieTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewbieTip == null) {
        break missingId;
      }
      // Binding the included layout happens right after its null check, so a missing tip view is
      // reported by name instead of failing inside IncludeLayoutNewbieTipBinding.bind.
      IncludeLayoutNewbieTipBinding binding_layoutNewbieTip = IncludeLayoutNewbieTipBinding.bind(layoutNewbieTip);

      id = R.id.rl_guide_container;
      RelativeLayout rlGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideContainer == null) {
        break missingId;
      }

      id = R.id.rll_item_container;
      RoundedLinearLayout rllItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rllItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Requires the root view to be a FrameLayout; a different root type throws a
      // ClassCastException on this cast.
      return new NewbieGuideMyKeyboardTwoBinding((FrameLayout) rootView, flItemContainer, ivCut,
          ivEmoji, ivHand, binding_layoutNewbieTip, rlGuideContainer, rllItemContainer, tvName);
    }
    // Only runs after a break; the resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
