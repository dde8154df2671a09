/*
 * Keeps typed references to the views of the include_screenshot_result layout so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by ID in a fixed order and builds the holder from them. It
 * needs a LinearLayout root with every listed child present, and the first child it cannot find
 * makes it throw a NullPointerException naming that ID. getRoot returns the same root that bind
 * received.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.view.TextDisplayAnimatorLinearLayout;
import com.pelviro.kbdheart.R;

public final class IncludeScreenshotResultBinding implements ViewBinding {
  /**
   * Holds the same object as clResult, because bind passes the root for both arguments.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout aiJudgementCard;

  @NonNull
  public final LinearLayout clResult;

  @NonNull
  public final TextDisplayAnimatorLinearLayout llContent;

  @NonNull
  public final LinearLayout llRecommendTitle;

  @NonNull
  public final TextView tvAiJudgement;

  @NonNull
  public final TextView tvAiJudgementTitle;

  public IncludeScreenshotResultBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout aiJudgementCard, @NonNull LinearLayout clResult,
      @NonNull TextDisplayAnimatorLinearLayout llContent, @NonNull LinearLayout llRecommendTitle,
      @NonNull TextView tvAiJudgement, @NonNull TextView tvAiJudgementTitle) {
    this.rootView = rootView;
    this.aiJudgementCard = aiJudgementCard;
    this.clResult = clResult;
    this.llContent = llContent;
    this.llRecommendTitle = llRecommendTitle;
    this.tvAiJudgement = tvAiJudgement;
    this.tvAiJudgementTitle = tvAiJudgementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeScreenshotResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not resolved against any container,
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeScreenshotResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes inflate return the inflated root instead of the
    // parent. The parent, when given, still supplies layout params, and the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.include_screenshot_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeScreenshotResultBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that came back null.
    // For example, if ll_content is absent, id is still the ll_content ID when the message is
    // built.
    int id;
    missingId: {
      id = R.id.ai_judgement_card;
      ConstraintLayout aiJudgementCard = ViewBindings.findChildViewById(rootView, id);
      if (aiJudgementCard == null) {
        break missingId;
      }

      // The root layout itself doubles as the result container.
      LinearLayout clResult = (LinearLayout) rootView;

      id = R.id.ll_content;
      TextDisplayAnimatorLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_recommend_title;
      LinearLayout llRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_ai_judgement;
      TextView tvAiJudgement = ViewBindings.findChildViewById(rootView, id);
      if (tvAiJudgement == null) {
        break missingId;
      }

      id = R.id.tv_ai_judgement_title;
      TextView tvAiJudgementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiJudgementTitle == null) {
        break missingId;
      }

      // Reached only when all five child lookups returned non-null views.
      return new IncludeScreenshotResultBinding((LinearLayout) rootView, aiJudgementCard, clResult,
          llContent, llRecommendTitle, tvAiJudgement, tvAiJudgementTitle);
    }
    // Runs only after a break. getResourceName turns the int ID into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
