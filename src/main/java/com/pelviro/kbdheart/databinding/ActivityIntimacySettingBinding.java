/*
 * Binds the activity_intimacy_setting layout to typed final fields rooted at a ConstraintLayout.
 * Both inflate methods inflate without attaching, optionally add the root to a parent, then hand
 * it to bind. bind looks up nine children in a fixed order, from intimacy_wheel to
 * wheel_indicator. Each id is recorded before its lookup, so the first absent view ends the
 * search. That id's resource name goes into a NullPointerException; only a complete set of views
 * produces a binding.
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

import com.ixrivio.base.view.BaseTitleBar;
import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.IntimacyRelationCarouselView;
import com.solroro.kbdheart.view.IntimacyWheelView;
import com.pelviro.kbdheart.R;

public final class ActivityIntimacySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IntimacyWheelView intimacyWheel;

  @NonNull
  public final AppCompatImageView ivIntimacyBg;

  @NonNull
  public final IntimacyRelationCarouselView relationCarousel;

  @NonNull
  public final BaseTitleBar titleBar;

  @NonNull
  public final RoundedTextView tvIntimacyDesc;

  @NonNull
  public final TextView tvIntimacyPercent;

  @NonNull
  public final TextView tvRelationHint;

  @NonNull
  public final TextView tvRelationPicker;

  @NonNull
  public final AppCompatImageView wheelIndicator;

  /**
   * Stores the views without checks. The NonNull annotations only hold when this is reached
   * through bind, which never passes null.
   */
  public ActivityIntimacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull IntimacyWheelView intimacyWheel, @NonNull AppCompatImageView ivIntimacyBg,
      @NonNull IntimacyRelationCarouselView relationCarousel, @NonNull BaseTitleBar titleBar,
      @NonNull RoundedTextView tvIntimacyDesc, @NonNull TextView tvIntimacyPercent,
      @NonNull TextView tvRelationHint, @NonNull TextView tvRelationPicker,
      @NonNull AppCompatImageView wheelIndicator) {
    this.rootView = rootView;
    this.intimacyWheel = intimacyWheel;
    this.ivIntimacyBg = ivIntimacyBg;
    this.relationCarousel = relationCarousel;
    this.titleBar = titleBar;
    this.tvIntimacyDesc = tvIntimacyDesc;
    this.tvIntimacyPercent = tvIntimacyPercent;
    this.tvRelationHint = tvRelationHint;
    this.tvRelationPicker = tvRelationPicker;
    this.wheelIndicator = wheelIndicator;
  }

  /**
   * Returns the ConstraintLayout type, so callers can add it to a parent or set it as content
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ActivityIntimacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is passed to the inflater even when not attaching so the root's layout params match
   * it. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityIntimacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_intimacy_setting, parent, false);
    // The root is attached before bind runs, so a missing child throws after the parent already
    // holds the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters for the error message. For example, if intimacy_wheel, iv_intimacy_bg and
   * relation_carousel exist but title_bar does not, the remaining five lookups are skipped and
   * title_bar is reported.
   */
  @NonNull
  public static ActivityIntimacySettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.intimacy_wheel;
      IntimacyWheelView intimacyWheel = ViewBindings.findChildViewById(rootView, id);
      if (intimacyWheel == null) {
        break missingId;
      }

      id = R.id.iv_intimacy_bg;
      AppCompatImageView ivIntimacyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimacyBg == null) {
        break missingId;
      }

      id = R.id.relation_carousel;
      // The generic result is cast to IntimacyRelationCarouselView on assignment, so a view with
      // this id but another type throws ClassCastException instead of reaching the missing-view
      // path.
      IntimacyRelationCarouselView relationCarousel = ViewBindings.findChildViewById(rootView, id);
      if (relationCarousel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      BaseTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_desc;
      RoundedTextView tvIntimacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyDesc == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_percent;
      TextView tvIntimacyPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyPercent == null) {
        break missingId;
      }

      id = R.id.tv_relation_hint;
      TextView tvRelationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationHint == null) {
        break missingId;
      }

      id = R.id.tv_relation_picker;
      TextView tvRelationPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationPicker == null) {
        break missingId;
      }

      id = R.id.wheel_indicator;
      AppCompatImageView wheelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wheelIndicator == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast still throws if the root is
      // not a ConstraintLayout.
      return new ActivityIntimacySettingBinding((ConstraintLayout) rootView, intimacyWheel,
          ivIntimacyBg, relationCarousel, titleBar, tvIntimacyDesc, tvIntimacyPercent,
          tvRelationHint, tvRelationPicker, wheelIndicator);
    }
    // Reached only by a break from the block above, so id is the first of the nine ids that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
