/*
 * Binds the twenty-one child views of the keyboard_view_to_vip layout, plus its FrameLayout root,
 * to typed final fields. Callers either use one of the two inflate overloads, both of which end in
 * bind, or call bind on a root they already hold. bind looks up each child by id in alphabetical
 * order and stops at the first one that is not found. In that case it throws with that view's
 * resource name, so a binding object exists only once every child is present. Nothing reassigns
 * the fields after construction.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.CustomCountdownTimeView;
import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;

public final class KeyboardViewToVipBinding implements ViewBinding {
  /**
   * The inflated root itself. bind casts it to FrameLayout, and getRoot returns it unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout aiResultCard;

  @NonNull
  public final ConstraintLayout countdownContainer;

  @NonNull
  public final CustomCountdownTimeView ctTime;

  @NonNull
  public final ConstraintLayout designCanvas;

  @NonNull
  public final EmptyView emptyViewKbVip;

  @NonNull
  public final FrameLayout flImmUnlock;

  /**
   * Typed as plain View, so callers get only View methods here without a cast. lockedHighlight and
   * pricePanel are the same.
   */
  @NonNull
  public final View headerBackground;

  /**
   * Typed FrameLayout, so the hsv_buy entry in the layout must be a FrameLayout or a subclass of
   * it.
   */
  @NonNull
  public final FrameLayout hsvBuy;

  @NonNull
  public final ImageView ivAiCardBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View lockedHighlight;

  @NonNull
  public final View pricePanel;

  @NonNull
  public final RecyclerView recyclerViewBuyOption;

  @NonNull
  public final TextView tvAiLabel;

  @NonNull
  public final TextView tvAiTip;

  @NonNull
  public final TextView tvCountdownFont;

  @NonNull
  public final TextView tvLockedHint;

  @NonNull
  public final TextView tvReplyLabel;

  @NonNull
  public final TextView tvReplyPreview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlockNow;

  /**
   * The constructor only stores what it is given and checks nothing. A caller that skips bind must
   * pass non-null views that match the annotations.
   */
  public KeyboardViewToVipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout aiResultCard, @NonNull ConstraintLayout countdownContainer,
      @NonNull CustomCountdownTimeView ctTime, @NonNull ConstraintLayout designCanvas,
      @NonNull EmptyView emptyViewKbVip, @NonNull FrameLayout flImmUnlock,
      @NonNull View headerBackground, @NonNull FrameLayout hsvBuy,
      @NonNull ImageView ivAiCardBackground, @NonNull ImageView ivClose,
      @NonNull View lockedHighlight, @NonNull View pricePanel,
      @NonNull RecyclerView recyclerViewBuyOption, @NonNull TextView tvAiLabel,
      @NonNull TextView tvAiTip, @NonNull TextView tvCountdownFont, @NonNull TextView tvLockedHint,
      @NonNull TextView tvReplyLabel, @NonNull TextView tvReplyPreview, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlockNow) {
    this.rootView = rootView;
    this.aiResultCard = aiResultCard;
    this.countdownContainer = countdownContainer;
    this.ctTime = ctTime;
    this.designCanvas = designCanvas;
    this.emptyViewKbVip = emptyViewKbVip;
    this.flImmUnlock = flImmUnlock;
    this.headerBackground = headerBackground;
    this.hsvBuy = hsvBuy;
    this.ivAiCardBackground = ivAiCardBackground;
    this.ivClose = ivClose;
    this.lockedHighlight = lockedHighlight;
    this.pricePanel = pricePanel;
    this.recyclerViewBuyOption = recyclerViewBuyOption;
    this.tvAiLabel = tvAiLabel;
    this.tvAiTip = tvAiTip;
    this.tvCountdownFont = tvCountdownFont;
    this.tvLockedHint = tvLockedHint;
    this.tvReplyLabel = tvReplyLabel;
    this.tvReplyPreview = tvReplyPreview;
    this.tvTitle = tvTitle;
    this.tvUnlockNow = tvUnlockNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardViewToVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent container and is
    // not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardViewToVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and false for attaching. The explicit
    // addView then attaches, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.keyboard_view_to_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardViewToVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A break then leaves id naming the view that was
    // missing, and the code after the block uses that id.
    missingId: {
      id = R.id.ai_result_card;
      // The generic lookup casts its result to the declared type. A view of another class under
      // this id therefore throws ClassCastException here rather than reaching the missing-view
      // branch.
      ConstraintLayout aiResultCard = ViewBindings.findChildViewById(rootView, id);
      if (aiResultCard == null) {
        break missingId;
      }

      id = R.id.countdown_container;
      ConstraintLayout countdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (countdownContainer == null) {
        break missingId;
      }

      id = R.id.ct_time;
      // The ct_time id is also looked up by the keyboard_view_to_vip_detainment binding. Each
      // binding searches only its own root.
      CustomCountdownTimeView ctTime = ViewBindings.findChildViewById(rootView, id);
      if (ctTime == null) {
        break missingId;
      }

      id = R.id.design_canvas;
      ConstraintLayout designCanvas = ViewBindings.findChildViewById(rootView, id);
      if (designCanvas == null) {
        break missingId;
      }

      id = R.id.empty_view_kb_vip;
      EmptyView emptyViewKbVip = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewKbVip == null) {
        break missingId;
      }

      id = R.id.fl_imm_unlock;
      FrameLayout flImmUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flImmUnlock == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.hsv_buy;
      FrameLayout hsvBuy = ViewBindings.findChildViewById(rootView, id);
      if (hsvBuy == null) {
        break missingId;
      }

      id = R.id.iv_ai_card_background;
      ImageView ivAiCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivAiCardBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.locked_highlight;
      View lockedHighlight = ViewBindings.findChildViewById(rootView, id);
      if (lockedHighlight == null) {
        break missingId;
      }

      id = R.id.price_panel;
      View pricePanel = ViewBindings.findChildViewById(rootView, id);
      if (pricePanel == null) {
        break missingId;
      }

      id = R.id.recycler_view_buy_option;
      RecyclerView recyclerViewBuyOption = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBuyOption == null) {
        break missingId;
      }

      id = R.id.tv_ai_label;
      TextView tvAiLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAiLabel == null) {
        break missingId;
      }

      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.id.tv_countdown_font;
      TextView tvCountdownFont = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownFont == null) {
        break missingId;
      }

      id = R.id.tv_locked_hint;
      TextView tvLockedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLockedHint == null) {
        break missingId;
      }

      id = R.id.tv_reply_label;
      TextView tvReplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyLabel == null) {
        break missingId;
      }

      id = R.id.tv_reply_preview;
      TextView tvReplyPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyPreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_now;
      TextView tvUnlockNow = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNow == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The root cast throws ClassCastException
      // unless keyboard_view_to_vip inflates to a FrameLayout.
      return new KeyboardViewToVipBinding((FrameLayout) rootView, aiResultCard, countdownContainer,
          ctTime, designCanvas, emptyViewKbVip, flImmUnlock, headerBackground, hsvBuy,
          ivAiCardBackground, ivClose, lockedHighlight, pricePanel, recyclerViewBuyOption,
          tvAiLabel, tvAiTip, tvCountdownFont, tvLockedHint, tvReplyLabel, tvReplyPreview, tvTitle,
          tvUnlockNow);
    }
    // Builds the message from the id left by the break. For example, if tv_title is absent but
    // every earlier id is present, the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
