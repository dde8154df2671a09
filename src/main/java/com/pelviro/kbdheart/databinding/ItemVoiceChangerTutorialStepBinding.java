/*
 * Holds direct references to the four views of the item_voice_changer_tutorial_step layout, which
 * has a ConstraintLayout root: three TextViews for the step description, number and title, and a
 * step line View. The inflate overloads inflate that layout, optionally attach it, and delegate to
 * bind. bind resolves each child by ID in a fixed order and constructs the binding only when all
 * four are found. Otherwise it throws an exception whose message names the first absent ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemVoiceChangerTutorialStepBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStepDesc;

  @NonNull
  public final TextView tvStepNum;

  @NonNull
  public final TextView tvStepTitle;

  @NonNull
  public final View viewStepLine;

  public ItemVoiceChangerTutorialStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStepDesc, @NonNull TextView tvStepNum, @NonNull TextView tvStepTitle,
      @NonNull View viewStepLine) {
    this.rootView = rootView;
    this.tvStepDesc = tvStepDesc;
    this.tvStepNum = tvStepNum;
    this.tvStepTitle = tvStepTitle;
    this.viewStepLine = viewStepLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceChangerTutorialStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceChangerTutorialStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; the parent, if any, only shapes its layout params. A
    // true attachToParent needs a non-null parent, because the view is added with addView right
    // after.
    View root = inflater.inflate(R.layout.item_voice_changer_tutorial_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceChangerTutorialStepBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tv_step_desc, tv_step_num, tv_step_title, view_step_line. The first null breaks
    // out of this block with id still set to that ID. For example, a layout lacking both the num
    // and title views reports tv_step_num.
    missingId: {
      id = R.id.tv_step_desc;
      TextView tvStepDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStepDesc == null) {
        break missingId;
      }

      id = R.id.tv_step_num;
      TextView tvStepNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNum == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      id = R.id.view_step_line;
      View viewStepLine = ViewBindings.findChildViewById(rootView, id);
      if (viewStepLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here, after all four children were found.
      return new ItemVoiceChangerTutorialStepBinding((ConstraintLayout) rootView, tvStepDesc,
          tvStepNum, tvStepTitle, viewStepLine);
    }
    // getResourceName converts the int ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
