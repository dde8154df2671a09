/*
 * Gives typed access to the main screen's views: the root, a frame, a tab layout and a pager. It
 * follows the same path as other bindings: `inflate` builds the tree and `bind` looks up each
 * child id, throwing with the name of the first id not found. The root doubles as the `container`
 * field, so both fields refer to the same object and no lookup is made for it.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.tablayout.CommonTabLayout;
import com.solroro.kbdheart.view.CustomNoTouchViewPager;
import com.pelviro.kbdheart.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout flTab;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final CustomNoTouchViewPager viewPage;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout flTab,
      @NonNull CommonTabLayout tabLayout, @NonNull CustomNoTouchViewPager viewPage) {
    this.rootView = rootView;
    this.container = container;
    this.flTab = flTab;
    this.tabLayout = tabLayout;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      // Taken from the root itself rather than searched for. This cast runs before any lookup, so
      // a root that is not a `ConstraintLayout` throws `ClassCastException` ahead of any
      // missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fl_tab;
      FrameLayout flTab = ViewBindings.findChildViewById(rootView, id);
      if (flTab == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_page;
      // The found view must be a `CustomNoTouchViewPager` or a subclass; otherwise the assignment
      // throws `ClassCastException` instead of breaking out.
      CustomNoTouchViewPager viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // The root is cast again here for `rootView`; it is the same object as `container`.
      return new ActivityMainBinding((ConstraintLayout) rootView, container, flTab, tabLayout,
          viewPage);
    }
    // Names the first absent id in the order `fl_tab`, `tab_layout`, `view_page`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
