/*
 * Holds typed references to the FKerVideoView, the RoundedFrameLayout and the title text view of
 * the fragment_guide_three layout, whose root is a NestedScrollView. The inflate methods create
 * the tree and pass it to bind. bind looks up player_view, rfl_container and tv_title in that
 * order and throws, naming the first one not found, so bind never returns a binding with a missing
 * view.
 */
package com.solroro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedFrameLayout;
import com.velvinor.kpler.FKerVideoView;
import com.solroro.kbdheart.R;

/**
 * View binding for the fragment_guide_three layout.
 */
public final class FragmentGuideThreeBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to NestedScrollView, so another root type throws
   * ClassCastException.
   */
  public final NestedScrollView rootView;

  @NonNull
  public final FKerVideoView playerView;

  @NonNull
  public final RoundedFrameLayout rflContainer;

  @NonNull
  public final AppCompatTextView tvTitle;

  public FragmentGuideThreeBinding(@NonNull NestedScrollView rootView,
      @NonNull FKerVideoView playerView, @NonNull RoundedFrameLayout rflContainer,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.rflContainer = rflContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideThreeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, once a check breaks out, the message below names that
    // view.
    missingId: {
      id = R.id.player_view;
      FKerVideoView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rfl_container;
      RoundedFrameLayout rflContainer = ViewBindings.findChildViewById(rootView, id);
      if (rflContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentGuideThreeBinding((NestedScrollView) rootView, playerView, rflContainer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
