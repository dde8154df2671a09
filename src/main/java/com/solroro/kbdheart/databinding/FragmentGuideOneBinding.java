/*
 * Holds typed references to the children of the fragment_guide_one layout, whose root is a
 * NestedScrollView. Both inflate methods build the view tree and pass it to bind. bind looks up
 * the seven ids in a fixed order and either returns a new binding or throws, naming the first id
 * it could not find. The fields are final and set once by the constructor.
 */
package com.solroro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.R;

/**
 * View binding for the fragment_guide_one layout.
 */
public final class FragmentGuideOneBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to NestedScrollView, so a root of another type
   * fails with ClassCastException.
   */
  public final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clGuideOneContainer;

  @NonNull
  public final AppCompatImageView ivMemberAvatars;

  @NonNull
  public final AppCompatImageView ivPageTop;

  @NonNull
  public final ConstraintLayout memberUsageGroup;

  @NonNull
  public final RecyclerView recyclerViewComment;

  @NonNull
  public final AppCompatTextView tvVipUseCount;

  @NonNull
  public final AppCompatTextView tvVipUser;

  public FragmentGuideOneBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clGuideOneContainer, @NonNull AppCompatImageView ivMemberAvatars,
      @NonNull AppCompatImageView ivPageTop, @NonNull ConstraintLayout memberUsageGroup,
      @NonNull RecyclerView recyclerViewComment, @NonNull AppCompatTextView tvVipUseCount,
      @NonNull AppCompatTextView tvVipUser) {
    this.rootView = rootView;
    this.clGuideOneContainer = clGuideOneContainer;
    this.ivMemberAvatars = ivMemberAvatars;
    this.ivPageTop = ivPageTop;
    this.memberUsageGroup = memberUsageGroup;
    this.recyclerViewComment = recyclerViewComment;
    this.tvVipUseCount = tvVipUseCount;
    this.tvVipUser = tvVipUser;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent only supplies layout parameters, and the root
    // is added by hand so bind still receives the layout's own root. Passing attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_guide_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideOneBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after any break, id holds the id that was
    // missing. Only the path where all seven views are found returns from inside the block.
    missingId: {
      id = R.id.cl_guide_one_container;
      // Searches the views below rootView for the id and returns null if none matches.
      ConstraintLayout clGuideOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (clGuideOneContainer == null) {
        break missingId;
      }

      id = R.id.iv_member_avatars;
      AppCompatImageView ivMemberAvatars = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatars == null) {
        break missingId;
      }

      id = R.id.iv_page_top;
      AppCompatImageView ivPageTop = ViewBindings.findChildViewById(rootView, id);
      // For example, if iv_member_avatars is found but iv_page_top is not, the block exits here
      // and the four ids after it are never looked up.
      if (ivPageTop == null) {
        break missingId;
      }

      id = R.id.member_usage_group;
      ConstraintLayout memberUsageGroup = ViewBindings.findChildViewById(rootView, id);
      if (memberUsageGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_comment;
      RecyclerView recyclerViewComment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewComment == null) {
        break missingId;
      }

      id = R.id.tv_vip_use_count;
      AppCompatTextView tvVipUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUseCount == null) {
        break missingId;
      }

      id = R.id.tv_vip_user;
      AppCompatTextView tvVipUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUser == null) {
        break missingId;
      }

      return new FragmentGuideOneBinding((NestedScrollView) rootView, clGuideOneContainer,
          ivMemberAvatars, ivPageTop, memberUsageGroup, recyclerViewComment, tvVipUseCount,
          tvVipUser);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
