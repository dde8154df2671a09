/*
 * Holds typed references to the views of the character search layout, so callers reach them
 * through fields instead of id lookups. Callers get an instance from inflate, which builds the
 * layout and passes the new tree to bind, or they call bind directly on a tree that is already
 * inflated. bind resolves each required child by id, and the first one that is absent stops
 * construction with a NullPointerException naming that id. The root ConstraintLayout is stored in
 * two fields, root and rootView, which refer to the same object when the binding is built through
 * bind.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedConstraintLayout;
import com.solroro.kbdheart.view.AutoWrapLayout;
import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;

/**
 * View binding for the character search screen layout.
 *
 * @see ViewBinding
 */
public final class ActivityCharacterSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same ConstraintLayout here and to rootView, so the two
   * fields hold one object.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the cast root view rather than from a child lookup, so when built through bind it
   * is never a separate view from root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoWrapLayout autoWrapRecommend;

  @NonNull
  public final Guideline contentTopGuideline;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final FrameLayout flSearchResultContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPanelBg;

  /**
   * Declared only as View, so callers get only View members without a cast.
   */
  @NonNull
  public final View ivSearchSubmit;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final NestedScrollView llSearchRecommend;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RoundedConstraintLayout searchContainer;

  @NonNull
  public final AppCompatImageView tvHotTitle;

  @NonNull
  public final AppCompatImageView tvRecommendTitle;

  /**
   * Stores the views exactly as given without checking them; bind is the path that guarantees each
   * argument was found. The argument order differs from the field order, with rootView coming
   * after llSearchRecommend.
   */
  public ActivityCharacterSearchBinding(@NonNull ConstraintLayout root,
      @NonNull AutoWrapLayout autoWrapRecommend,
      @NonNull Guideline contentTopGuideline, @NonNull EmptyView emptyView,
      @NonNull AppCompatEditText etSearch, @NonNull FrameLayout flSearchResultContainer,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPanelBg,
      @NonNull View ivSearchSubmit, @NonNull AppCompatImageView ivTopBg,
      @NonNull NestedScrollView llSearchRecommend, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHot,
      @NonNull RoundedConstraintLayout searchContainer, @NonNull AppCompatImageView tvHotTitle,
      @NonNull AppCompatImageView tvRecommendTitle) {
    this.root = root;
    this.rootView = rootView;
    this.autoWrapRecommend = autoWrapRecommend;
    this.contentTopGuideline = contentTopGuideline;
    this.emptyView = emptyView;
    this.etSearch = etSearch;
    this.flSearchResultContainer = flSearchResultContainer;
    this.ivBack = ivBack;
    this.ivPanelBg = ivPanelBg;
    this.ivSearchSubmit = ivSearchSubmit;
    this.ivTopBg = ivTopBg;
    this.llSearchRecommend = llSearchRecommend;
    this.rvHot = rvHot;
    this.searchContainer = searchContainer;
    this.tvHotTitle = tvHotTitle;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  /**
   * Satisfies ViewBinding by returning the root field, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the returned tree is detached and its root gets no layout params
   * from a container.
   */
  @NonNull
  public static ActivityCharacterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the new root rather than the parent,
    // which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_character_search, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error message can name the first missing view.
    int id;
    // Labeled block: the only way to complete normally is the return inside it, so leaving it
    // means a break, which happens only when the lookup for the current id returned null.
    missingId: {
      id = R.id.auto_wrap_recommend;
      AutoWrapLayout autoWrapRecommend = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapRecommend == null) {
        break missingId;
      }

      id = R.id.content_top_guideline;
      Guideline contentTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (contentTopGuideline == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fl_search_result_container;
      FrameLayout flSearchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSearchResultContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_panel_bg;
      AppCompatImageView ivPanelBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelBg == null) {
        break missingId;
      }

      id = R.id.iv_search_submit;
      View ivSearchSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchSubmit == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_search_recommend;
      NestedScrollView llSearchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llSearchRecommend == null) {
        break missingId;
      }

      // The cast comes after ten lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only when those ten views exist; an earlier absent view produces the
      // missing-view exception instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rv_hot;
      RecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.search_container;
      RoundedConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      AppCompatImageView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      AppCompatImageView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // rootLayout is passed twice, as the root argument and as the rootView argument.
      return new ActivityCharacterSearchBinding(rootLayout,
          autoWrapRecommend, contentTopGuideline, emptyView, etSearch, flSearchResultContainer,
          ivBack, ivPanelBg, ivSearchSubmit, ivTopBg, llSearchRecommend, rootLayout, rvHot,
          searchContainer, tvHotTitle, tvRecommendTitle);
    }
    // Reached only by a break, with id still holding the failed lookup; if et_search and iv_back
    // are both absent, the lookups stop at et_search, and the message names that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
