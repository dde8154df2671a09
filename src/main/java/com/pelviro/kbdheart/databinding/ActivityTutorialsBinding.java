/*
 * Gives typed, non-null access to the tutorial list screen's RelativeLayout root and its eight
 * child views, inflated from R.layout.activity_tutorials. The inflate overloads create the tree,
 * optionally attach it, and then delegate to bind. bind looks up each child by id in declaration
 * order and builds the binding only if all of them are present. Otherwise it throws, naming the
 * first missing id.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedLinearLayout;
import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;

public final class ActivityTutorialsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed view to that type. A different top-level
   * element makes bind throw a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBgTop;

  @NonNull
  public final RoundedLinearLayout llContent;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final HorizontalScrollView tabScroll;

  /**
   * Assigns the references without checks. Non-null values are guaranteed only when this is called
   * from bind.
   */
  public ActivityTutorialsBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBgTop, @NonNull RoundedLinearLayout llContent,
      @NonNull LinearLayout llTabs, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView tabScroll) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.ivBgTop = ivBgTop;
    this.llContent = llContent;
    this.llTabs = llTabs;
    this.nestedScroll = nestedScroll;
    this.recyclerView = recyclerView;
    this.tabScroll = tabScroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_* attributes produce no LayoutParams until the root
   * is added somewhere.
   */
  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams type for the root even though attachment is deferred. With
    // attachToParent true, parent must not be null, since addView is invoked on it.
    View root = inflater.inflate(R.layout.activity_tutorials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialsBinding bind(@NonNull View rootView) {
    // After any break this still holds the id that failed, because each assignment comes before
    // its lookup.
    int id;
    missingId: {
      // Lookups search only the descendants of rootView. The first null stops the sequence, so
      // later views are not checked.
      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      AppCompatImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RoundedLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_scroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      return new ActivityTutorialsBinding((RelativeLayout) rootView, emptyView, ivBack, ivBgTop,
          llContent, llTabs, nestedScroll, recyclerView, tabScroll);
    }
    // Converts the failing id to a package:id/entry name. For example, a missing recycler_view
    // yields a message ending in ":id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
