/*
 * Binds the nine children of the dialog_version_update layout to typed final fields. Unlike the
 * other dialog bindings shown, its root is a LinearLayout, which getRoot returns and bind casts
 * to. The inflate overloads hand the inflated root to bind, which looks up each child by ID in a
 * fixed order. The binding is built only when all children are present; otherwise bind throws
 * naming the first missing ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class DialogVersionUpdateBinding implements ViewBinding {
  /**
   * A LinearLayout, so bind's final cast throws ClassCastException for a root of any other class,
   * after all child lookups have passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flUpdateProgress;

  @NonNull
  public final ProgressBar progressBarH;

  /**
   * A plain android.widget.ScrollView. The user agreement binding maps the same ID name to a
   * NestedScrollView, so each binding accepts only the class its own layout declares there.
   */
  @NonNull
  public final ScrollView scrollViewDeal;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvBtnNo;

  @NonNull
  public final TextView tvMainPeople;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * Stores the references without checks; only bind ensures none is null.
   */
  public DialogVersionUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flUpdateProgress, @NonNull ProgressBar progressBarH,
      @NonNull ScrollView scrollViewDeal, @NonNull TextView tvBtn, @NonNull TextView tvBtnNo,
      @NonNull TextView tvMainPeople, @NonNull TextView tvNewVersion,
      @NonNull TextView tvProgress, @NonNull TextView tvUpdateContent) {
    this.rootView = rootView;
    this.flUpdateProgress = flUpdateProgress;
    this.progressBarH = progressBarH;
    this.scrollViewDeal = scrollViewDeal;
    this.tvBtn = tvBtn;
    this.tvBtnNo = tvBtnNo;
    this.tvMainPeople = tvMainPeople;
    this.tvNewVersion = tvNewVersion;
    this.tvProgress = tvProgress;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since it is then the target of
   * addView.
   */
  @NonNull
  public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's LinearLayout root, which bind expects,
    // while still taking LayoutParams from parent.
    View root = inflater.inflate(R.layout.dialog_version_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUpdateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // Setting id before each lookup lets a break carry the failed ID out. For example, a missing
    // tv_new_version leaves id = R.id.tv_new_version and skips tv_progress and tv_update_content.
    missingId: {
      id = R.id.fl_update_progress;
      FrameLayout flUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (flUpdateProgress == null) {
        break missingId;
      }

      id = R.id.progress_bar_h;
      ProgressBar progressBarH = ViewBindings.findChildViewById(rootView, id);
      if (progressBarH == null) {
        break missingId;
      }

      id = R.id.scroll_view_deal;
      ScrollView scrollViewDeal = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_main_people;
      TextView tvMainPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPeople == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      return new DialogVersionUpdateBinding((LinearLayout) rootView, flUpdateProgress, progressBarH,
          scrollViewDeal, tvBtn, tvBtnNo, tvMainPeople, tvNewVersion, tvProgress, tvUpdateContent);
    }
    // The package-qualified resource name, of the form package:id/tv_new_version for the case
    // above, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
