/*
 * Binds the item_kb_screenshot_picker_load_state layout: a LinearLayout root with a ProgressBar
 * and a TextView. inflate produces the views and bind resolves progress_picker_load_more and then
 * tv_picker_load_state, building the binding only if both exist. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first one missing.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

public final class ItemKbScreenshotPickerLoadStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressPickerLoadMore;

  @NonNull
  public final TextView tvPickerLoadState;

  public ItemKbScreenshotPickerLoadStateBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressPickerLoadMore, @NonNull TextView tvPickerLoadState) {
    this.rootView = rootView;
    this.progressPickerLoadMore = progressPickerLoadMore;
    this.tvPickerLoadState = tvPickerLoadState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static ItemKbScreenshotPickerLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKbScreenshotPickerLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The optional attach happens next and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_kb_screenshot_picker_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKbScreenshotPickerLoadStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing child view can be reported.
    int id;
    missingId: {
      // Checked before the text view, so if both are absent the error names
      // progress_picker_load_more.
      id = R.id.progress_picker_load_more;
      ProgressBar progressPickerLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressPickerLoadMore == null) {
        break missingId;
      }

      id = R.id.tv_picker_load_state;
      TextView tvPickerLoadState = ViewBindings.findChildViewById(rootView, id);
      if (tvPickerLoadState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both children
      // were found.
      return new ItemKbScreenshotPickerLoadStateBinding((LinearLayout) rootView,
          progressPickerLoadMore, tvPickerLoadState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
