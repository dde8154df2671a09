/*
 * Holds typed references to the date picker and the two text views of the
 * fragment_guide_set_birthday layout, whose root is a ConstraintLayout. The inflate methods build
 * the tree and pass it to bind. bind checks date_picker_view, tv_title and tv_zodiac in that order
 * and throws for the first one absent, so a binding it returns has all three fields non-null.
 */
package com.solroro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.R;

import top.leefeng.datepicker.DatePickerView;

/**
 * View binding for the fragment_guide_set_birthday layout.
 */
public final class FragmentGuideSetBirthdayBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final DatePickerView datePickerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZodiac;

  public FragmentGuideSetBirthdayBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePickerView datePickerView, @NonNull TextView tvTitle,
      @NonNull TextView tvZodiac) {
    this.rootView = rootView;
    this.datePickerView = datePickerView;
    this.tvTitle = tvTitle;
    this.tvZodiac = tvZodiac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideSetBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideSetBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. The root is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide_set_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideSetBirthdayBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, the message below names the view
    // that was not found.
    missingId: {
      id = R.id.date_picker_view;
      DatePickerView datePickerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zodiac;
      TextView tvZodiac = ViewBindings.findChildViewById(rootView, id);
      if (tvZodiac == null) {
        break missingId;
      }

      // The cast means a layout root of any other type throws ClassCastException here.
      return new FragmentGuideSetBirthdayBinding((ConstraintLayout) rootView, datePickerView,
          tvTitle, tvZodiac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
