/*
 * Binds the dialog_login_agreement layout, exposing its title, its agreement text and two button
 * texts as typed TextView fields. The inflate overloads create the tree and delegate to bind,
 * which requires all four views and builds an instance whose fields cannot be reassigned.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogLoginAgreementBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBtnNo;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvTitle;

  public DialogLoginAgreementBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBtn,
      @NonNull TextView tvBtnNo, @NonNull TextView tvDeal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtn = tvBtn;
    this.tvBtnNo = tvBtnNo;
    this.tvDeal = tvDeal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; the optional attach below
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_login_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups share id, set just before each one, so whichever is first to return null
    // decides the message; with tv_deal absent, tv_btn and tv_btn_no pass and the error names
    // tv_deal.
    missingId: {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogLoginAgreementBinding((FrameLayout) rootView, tvBtn, tvBtnNo, tvDeal,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
