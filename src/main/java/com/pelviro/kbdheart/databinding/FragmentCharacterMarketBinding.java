/*
 * Wraps the inflated character market layout, whose root is a CoordinatorLayout, in a holder with
 * a typed reference to each of its 23 required child views. Callers either inflate the layout with
 * one of the two inflate overloads or pass an already inflated root to bind. Both routes end in
 * bind, which looks up every id in a fixed order and stops at the first one that is absent. Once
 * built, the holder is read-only: every field is final and is set only by the constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solroro.kbdheart.view.EmptyView;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class FragmentCharacterMarketBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts whatever view it receives to this type.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clFeaturedCard;

  @NonNull
  public final ConstraintLayout clFeaturedItem1;

  @NonNull
  public final ConstraintLayout clFeaturedItem2;

  @NonNull
  public final ConstraintLayout clFeaturedItem3;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final RoundedImageView ivFeaturedAvatar1;

  @NonNull
  public final RoundedImageView ivFeaturedAvatar2;

  @NonNull
  public final RoundedImageView ivFeaturedAvatar3;

  @NonNull
  public final LinearLayout llRankEntrance;

  @NonNull
  public final LinearLayout llSearchContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvFeaturedAdd1;

  @NonNull
  public final TextView tvFeaturedAdd2;

  @NonNull
  public final TextView tvFeaturedAdd3;

  @NonNull
  public final TextView tvFeaturedName1;

  @NonNull
  public final TextView tvFeaturedName2;

  @NonNull
  public final TextView tvFeaturedName3;

  @NonNull
  public final TextView tvFeaturedTitle;

  @NonNull
  public final TextView tvSearchText;

  @NonNull
  public final ViewPager2 viewPage;

  /**
   * Stores each view as given without checking it. bind is the path that guarantees none is null,
   * so a direct caller must keep that promise itself.
   */
  public FragmentCharacterMarketBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clFeaturedCard,
      @NonNull ConstraintLayout clFeaturedItem1, @NonNull ConstraintLayout clFeaturedItem2,
      @NonNull ConstraintLayout clFeaturedItem3,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull EmptyView emptyView,
      @NonNull ConstraintLayout headerContainer, @NonNull RoundedImageView ivFeaturedAvatar1,
      @NonNull RoundedImageView ivFeaturedAvatar2, @NonNull RoundedImageView ivFeaturedAvatar3,
      @NonNull LinearLayout llRankEntrance, @NonNull LinearLayout llSearchContainer,
      @NonNull TabLayout tabLayout, @NonNull TextView tvFeaturedAdd1,
      @NonNull TextView tvFeaturedAdd2, @NonNull TextView tvFeaturedAdd3,
      @NonNull TextView tvFeaturedName1, @NonNull TextView tvFeaturedName2,
      @NonNull TextView tvFeaturedName3, @NonNull TextView tvFeaturedTitle,
      @NonNull TextView tvSearchText, @NonNull ViewPager2 viewPage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clFeaturedCard = clFeaturedCard;
    this.clFeaturedItem1 = clFeaturedItem1;
    this.clFeaturedItem2 = clFeaturedItem2;
    this.clFeaturedItem3 = clFeaturedItem3;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyView = emptyView;
    this.headerContainer = headerContainer;
    this.ivFeaturedAvatar1 = ivFeaturedAvatar1;
    this.ivFeaturedAvatar2 = ivFeaturedAvatar2;
    this.ivFeaturedAvatar3 = ivFeaturedAvatar3;
    this.llRankEntrance = llRankEntrance;
    this.llSearchContainer = llSearchContainer;
    this.tabLayout = tabLayout;
    this.tvFeaturedAdd1 = tvFeaturedAdd1;
    this.tvFeaturedAdd2 = tvFeaturedAdd2;
    this.tvFeaturedAdd3 = tvFeaturedAdd3;
    this.tvFeaturedName1 = tvFeaturedName1;
    this.tvFeaturedName2 = tvFeaturedName2;
    this.tvFeaturedName3 = tvFeaturedName3;
    this.tvFeaturedTitle = tvFeaturedTitle;
    this.tvSearchText = tvSearchText;
    this.viewPage = viewPage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment, so the root gets
   * no layout params from any container.
   */
  @NonNull
  public static FragmentCharacterMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacterMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params for the root, but never
    // attaches it here. Inflating with attach true would return the parent instead of the layout
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_character_market, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns the holder bound to the freshly inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCharacterMarketBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // Any lookup that returns null breaks out of this labeled block, which skips the constructor
    // and falls through to the throw below.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches among rootView's descendants rather than matching rootView
      // itself.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_featured_card;
      ConstraintLayout clFeaturedCard = ViewBindings.findChildViewById(rootView, id);
      if (clFeaturedCard == null) {
        break missingId;
      }

      id = R.id.cl_featured_item_1;
      ConstraintLayout clFeaturedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (clFeaturedItem1 == null) {
        break missingId;
      }

      id = R.id.cl_featured_item_2;
      ConstraintLayout clFeaturedItem2 = ViewBindings.findChildViewById(rootView, id);
      if (clFeaturedItem2 == null) {
        break missingId;
      }

      id = R.id.cl_featured_item_3;
      ConstraintLayout clFeaturedItem3 = ViewBindings.findChildViewById(rootView, id);
      if (clFeaturedItem3 == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_featured_avatar_1;
      RoundedImageView ivFeaturedAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeaturedAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_featured_avatar_2;
      RoundedImageView ivFeaturedAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeaturedAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_featured_avatar_3;
      RoundedImageView ivFeaturedAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeaturedAvatar3 == null) {
        break missingId;
      }

      id = R.id.ll_rank_entrance;
      LinearLayout llRankEntrance = ViewBindings.findChildViewById(rootView, id);
      if (llRankEntrance == null) {
        break missingId;
      }

      id = R.id.ll_search_container;
      LinearLayout llSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContainer == null) {
        break missingId;
      }

      // Example: if the layout lacks tab_layout, id holds R.id.tab_layout when the break runs, so
      // the message names that id, and the nine views after it are never searched.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_featured_add_1;
      TextView tvFeaturedAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedAdd1 == null) {
        break missingId;
      }

      id = R.id.tv_featured_add_2;
      TextView tvFeaturedAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedAdd2 == null) {
        break missingId;
      }

      id = R.id.tv_featured_add_3;
      TextView tvFeaturedAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedAdd3 == null) {
        break missingId;
      }

      id = R.id.tv_featured_name_1;
      TextView tvFeaturedName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedName1 == null) {
        break missingId;
      }

      id = R.id.tv_featured_name_2;
      TextView tvFeaturedName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedName2 == null) {
        break missingId;
      }

      id = R.id.tv_featured_name_3;
      TextView tvFeaturedName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedName3 == null) {
        break missingId;
      }

      id = R.id.tv_featured_title;
      TextView tvFeaturedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturedTitle == null) {
        break missingId;
      }

      id = R.id.tv_search_text;
      TextView tvSearchText = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchText == null) {
        break missingId;
      }

      id = R.id.view_page;
      ViewPager2 viewPage = ViewBindings.findChildViewById(rootView, id);
      if (viewPage == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast still throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new FragmentCharacterMarketBinding((CoordinatorLayout) rootView, appBarLayout,
          clFeaturedCard, clFeaturedItem1, clFeaturedItem2, clFeaturedItem3,
          collapsingToolbarLayout, emptyView, headerContainer, ivFeaturedAvatar1, ivFeaturedAvatar2,
          ivFeaturedAvatar3, llRankEntrance, llSearchContainer, tabLayout, tvFeaturedAdd1,
          tvFeaturedAdd2, tvFeaturedAdd3, tvFeaturedName1, tvFeaturedName2, tvFeaturedName3,
          tvFeaturedTitle, tvSearchText, viewPage);
    }
    // Reached only through a break; it turns the numeric id into its full resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need not declare it; it signals a
    // layout whose views do not match this holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
