/*
 * Binds the prologue layout: a RelativeLayout root holding the ViewPager vpPrologue, the EmptyView
 * emptyViewPrologue, the controls tvClear, tvSend and llRight, and the frames flDelete and
 * flPrologueTab. Callers use inflate to build the tree from kb_layout_prologue, or call bind on a
 * view that is already inflated; both paths end in bind. bind resolves all seven children and
 * stores them in final fields. A binding exists only when every child was found, so its view
 * fields can be read without null checks for as long as the binding is kept.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.EmptyView;
import com.pelviro.kbdheart.R;

public final class KbLayoutPrologueBinding implements ViewBinding {
  public final RelativeLayout root;

  @NonNull
  public final EmptyView emptyViewPrologue;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flPrologueTab;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final RoundedTextView tvSend;

  @NonNull
  public final ViewPager vpPrologue;

  public KbLayoutPrologueBinding(RelativeLayout root, EmptyView emptyViewPrologue,
      FrameLayout flDelete, FrameLayout flPrologueTab, LinearLayout llRight, TextView tvClear,
      RoundedTextView tvSend, ViewPager vpPrologue) {
    this.root = root;
    this.emptyViewPrologue = emptyViewPrologue;
    this.flDelete = flDelete;
    this.flPrologueTab = flPrologueTab;
    this.llRight = llRight;
    this.tvClear = tvClear;
    this.tvSend = tvSend;
    this.vpPrologue = vpPrologue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static KbLayoutPrologueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbLayoutPrologueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it. Passing
    // false to the inflater avoids attaching the view twice.
    View root = inflater.inflate(R.layout.kb_layout_prologue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbLayoutPrologueBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the resource id first and breaks out on a null result. The code after this
    // block can then name exactly the first child, in this fixed order, that the layout lacks.
    missingId: {
      id = R.id.empty_view_prologue;
      EmptyView emptyViewPrologue = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewPrologue == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.fl_prologue_tab;
      FrameLayout flPrologueTab = ViewBindings.findChildViewById(rootView, id);
      if (flPrologueTab == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_send;
      RoundedTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.vp_prologue;
      ViewPager vpPrologue = ViewBindings.findChildViewById(rootView, id);
      if (vpPrologue == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root view of any other type throws
      // ClassCastException instead of the missing-view error.
      return new KbLayoutPrologueBinding((RelativeLayout) rootView, emptyViewPrologue, flDelete,
          flPrologueTab, llRight, tvClear, tvSend, vpPrologue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
