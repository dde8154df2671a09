/*
 * Binds the kb_layout_screen_shot layout, a ConstraintLayout root holding the state containers
 * stateInitial, stateAnalyzing, stateEmpty and stateResult, together with a PAGView, a result list
 * inside a NestedScrollView, and several text actions. Three children are included sub-layouts.
 * ll_empty_actions and ll_right_btn are wrapped by IncludeKbScreenshotResultActionsBinding, and
 * permission_denied_prompt by ActivityScreenshotPermissionDeniedBinding, so this binding holds
 * those nested bindings rather than raw views. inflate builds the tree and calls bind, which
 * resolves all eighteen children in a fixed order and only then constructs the binding.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelviro.kbdheart.R;

import org.libpag.PAGView;

public final class KbLayoutScreenShotBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout flResultContent;

  @NonNull
  public final ImageView ivInitialContent;

  /**
   * Binding for an included actions layout. llRightBtn uses the same binding type over a second
   * include, so the two hold separate sets of views.
   */
  @NonNull
  public final IncludeKbScreenshotResultActionsBinding llEmptyActions;

  @NonNull
  public final LinearLayout llEmptyMainContent;

  @NonNull
  public final IncludeKbScreenshotResultActionsBinding llRightBtn;

  @NonNull
  public final PAGView pagScreenShotAnalysis;

  /**
   * Nested binding over the included permission_denied_prompt layout; its views are reached
   * through its own fields rather than as a plain view.
   */
  @NonNull
  public final ActivityScreenshotPermissionDeniedBinding permissionDeniedPrompt;

  @NonNull
  public final NestedScrollView resultScrollView;

  @NonNull
  public final RecyclerView rvScreenShotReplay;

  @NonNull
  public final LinearLayout stateAnalyzing;

  @NonNull
  public final ConstraintLayout stateEmpty;

  @NonNull
  public final FrameLayout stateInitial;

  @NonNull
  public final ConstraintLayout stateResult;

  @NonNull
  public final TextView tvAiTip;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvEmptyMessage;

  @NonNull
  public final TextView tvReupload;

  /**
   * Typed as a LinearLayout, so TextView methods are not available on it.
   */
  @NonNull
  public final LinearLayout tvUploadInitial;

  public KbLayoutScreenShotBinding(ConstraintLayout root, FrameLayout flResultContent,
      ImageView ivInitialContent, IncludeKbScreenshotResultActionsBinding llEmptyActions,
      LinearLayout llEmptyMainContent, IncludeKbScreenshotResultActionsBinding llRightBtn,
      PAGView pagScreenShotAnalysis, ActivityScreenshotPermissionDeniedBinding permissionDeniedPrompt,
      NestedScrollView resultScrollView, RecyclerView rvScreenShotReplay,
      LinearLayout stateAnalyzing, ConstraintLayout stateEmpty, FrameLayout stateInitial,
      ConstraintLayout stateResult, TextView tvAiTip, TextView tvChange, TextView tvEmptyMessage,
      TextView tvReupload, LinearLayout tvUploadInitial) {
    this.root = root;
    this.flResultContent = flResultContent;
    this.ivInitialContent = ivInitialContent;
    this.llEmptyActions = llEmptyActions;
    this.llEmptyMainContent = llEmptyMainContent;
    this.llRightBtn = llRightBtn;
    this.pagScreenShotAnalysis = pagScreenShotAnalysis;
    this.permissionDeniedPrompt = permissionDeniedPrompt;
    this.resultScrollView = resultScrollView;
    this.rvScreenShotReplay = rvScreenShotReplay;
    this.stateAnalyzing = stateAnalyzing;
    this.stateEmpty = stateEmpty;
    this.stateInitial = stateInitial;
    this.stateResult = stateResult;
    this.tvAiTip = tvAiTip;
    this.tvChange = tvChange;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvReupload = tvReupload;
    this.tvUploadInitial = tvUploadInitial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static KbLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbLayoutScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so the parent only lends layout params. Attaching then
    // happens once, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.kb_layout_screen_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbLayoutScreenShotBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break lands below with id naming the missing
    // child. The lookups stop at the first failure, so at most one missing view is reported.
    missingId: {
      id = R.id.fl_result_content;
      FrameLayout flResultContent = ViewBindings.findChildViewById(rootView, id);
      if (flResultContent == null) {
        break missingId;
      }

      id = R.id.iv_initial_content;
      ImageView ivInitialContent = ViewBindings.findChildViewById(rootView, id);
      if (ivInitialContent == null) {
        break missingId;
      }

      id = R.id.ll_empty_actions;
      // Fetched as a plain View because its type depends on the included layout; the nested bind
      // below checks that layout's own children.
      View llEmptyActions = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyActions == null) {
        break missingId;
      }
      // A failure inside the included layout throws from the nested bind directly, with that
      // layout's missing id, before any later outer lookups run.
      IncludeKbScreenshotResultActionsBinding binding_llEmptyActions = IncludeKbScreenshotResultActionsBinding.bind(llEmptyActions);

      id = R.id.ll_empty_main_content;
      LinearLayout llEmptyMainContent = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyMainContent == null) {
        break missingId;
      }

      id = R.id.ll_right_btn;
      View llRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (llRightBtn == null) {
        break missingId;
      }
      IncludeKbScreenshotResultActionsBinding binding_llRightBtn = IncludeKbScreenshotResultActionsBinding.bind(llRightBtn);

      id = R.id.pag_screen_shot_analysis;
      // findChildViewById is generic, so a view of another class at this id throws
      // ClassCastException at this assignment rather than breaking to the missing-view path.
      PAGView pagScreenShotAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (pagScreenShotAnalysis == null) {
        break missingId;
      }

      id = R.id.permission_denied_prompt;
      View permissionDeniedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (permissionDeniedPrompt == null) {
        break missingId;
      }
      // The included permission layout follows the same pattern: it is bound as a whole, so
      // ActivityScreenshotPermissionDeniedBinding.bind checks its root type and its children.
      ActivityScreenshotPermissionDeniedBinding binding_permissionDeniedPrompt = ActivityScreenshotPermissionDeniedBinding.bind(permissionDeniedPrompt);

      id = R.id.result_scroll_view;
      NestedScrollView resultScrollView = ViewBindings.findChildViewById(rootView, id);
      if (resultScrollView == null) {
        break missingId;
      }

      id = R.id.rv_screen_shot_replay;
      RecyclerView rvScreenShotReplay = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenShotReplay == null) {
        break missingId;
      }

      id = R.id.state_analyzing;
      LinearLayout stateAnalyzing = ViewBindings.findChildViewById(rootView, id);
      if (stateAnalyzing == null) {
        break missingId;
      }

      id = R.id.state_empty;
      ConstraintLayout stateEmpty = ViewBindings.findChildViewById(rootView, id);
      if (stateEmpty == null) {
        break missingId;
      }

      id = R.id.state_initial;
      FrameLayout stateInitial = ViewBindings.findChildViewById(rootView, id);
      if (stateInitial == null) {
        break missingId;
      }

      id = R.id.state_result;
      ConstraintLayout stateResult = ViewBindings.findChildViewById(rootView, id);
      if (stateResult == null) {
        break missingId;
      }

      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_empty_message;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tv_reupload;
      TextView tvReupload = ViewBindings.findChildViewById(rootView, id);
      if (tvReupload == null) {
        break missingId;
      }

      id = R.id.tv_upload_initial;
      LinearLayout tvUploadInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadInitial == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. The argument order must match the constructor: both
      // action includes share one type and could be swapped without a compile error.
      return new KbLayoutScreenShotBinding((ConstraintLayout) rootView, flResultContent,
          ivInitialContent, binding_llEmptyActions, llEmptyMainContent, binding_llRightBtn,
          pagScreenShotAnalysis, binding_permissionDeniedPrompt, resultScrollView, rvScreenShotReplay,
          stateAnalyzing, stateEmpty, stateInitial, stateResult, tvAiTip, tvChange, tvEmptyMessage,
          tvReupload, tvUploadInitial);
    }
    // Reached only through a break. For example, if tv_change were absent after the fourteen
    // earlier lookups succeed, the message ends with the full resource name of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
