/*
 * Binds the five children of the dialog_user_agreement layout, including its scroll container, to
 * typed final fields under a FrameLayout root. As in the sibling bindings, the inflate overloads
 * delegate to bind. bind checks every child by ID in order and throws naming the first one not
 * found.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogUserAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as androidx NestedScrollView, so the view at scroll_view_deal must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollViewDeal;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBtnNo;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvMainPeople;

  public DialogUserAgreementBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView scrollViewDeal, @NonNull TextView tvBtn, @NonNull TextView tvBtnNo,
      @NonNull TextView tvDeal, @NonNull TextView tvMainPeople) {
    this.rootView = rootView;
    this.scrollViewDeal = scrollViewDeal;
    this.tvBtn = tvBtn;
    this.tvBtnNo = tvBtnNo;
    this.tvDeal = tvDeal;
    this.tvMainPeople = tvMainPeople;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the inflated root is then added to it
   * with addView.
   */
  @NonNull
  public static DialogUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the returned view is the layout root rather than parent; parent is
    // used only for LayoutParams.
    View root = inflater.inflate(R.layout.dialog_user_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserAgreementBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // If the view at tv_btn_no is missing, the break leaves id at R.id.tv_btn_no. tv_deal and
    // tv_main_people are then skipped, and that name goes into the message.
    missingId: {
      id = R.id.scroll_view_deal;
      NestedScrollView scrollViewDeal = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDeal == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_btn_no;
      TextView tvBtnNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNo == null) {
        break missingId;
      }

      id = R.id.tv_deal;
      TextView tvDeal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeal == null) {
        break missingId;
      }

      id = R.id.tv_main_people;
      TextView tvMainPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPeople == null) {
        break missingId;
      }

      return new DialogUserAgreementBinding((FrameLayout) rootView, scrollViewDeal, tvBtn, tvBtnNo,
          tvDeal, tvMainPeople);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
