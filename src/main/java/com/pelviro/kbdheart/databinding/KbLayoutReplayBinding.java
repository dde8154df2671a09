/*
 * Binds the kb_layout_replay layout, a RelativeLayout root with the RecyclerView rvReply, the
 * GradientTextView tvReplayParseContent, and the controls tvClear, tvPaste, tvSend and flDelete.
 * inflate builds the tree and passes it to bind. bind finds the six children one after another and
 * packs them into a binding whose fields are all non-null. If any child is absent, bind throws
 * instead of returning, so callers never receive a partial binding.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrivio.base.view.rounded.RoundedTextView;
import com.solroro.kbdheart.view.GradientTextView;
import com.pelviro.kbdheart.R;

public final class KbLayoutReplayBinding implements ViewBinding {
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final RoundedTextView tvPaste;

  @NonNull
  public final GradientTextView tvReplayParseContent;

  @NonNull
  public final RoundedTextView tvSend;

  public KbLayoutReplayBinding(RelativeLayout root, FrameLayout flDelete, RecyclerView rvReply,
      TextView tvClear, RoundedTextView tvPaste, GradientTextView tvReplayParseContent,
      RoundedTextView tvSend) {
    this.root = root;
    this.flDelete = flDelete;
    this.rvReply = rvReply;
    this.tvClear = tvClear;
    this.tvPaste = tvPaste;
    this.tvReplayParseContent = tvReplayParseContent;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static KbLayoutReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KbLayoutReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so the parent only provides layout params. Attaching,
    // when asked for, happens once through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.kb_layout_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KbLayoutReplayBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, and a null result breaks to the error path with id
    // still holding the view that failed. For example, a layout lacking tv_paste fails after
    // fl_delete, rv_reply and tv_clear succeed, and the error reports tv_paste.
    missingId: {
      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      RoundedTextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tv_replay_parse_content;
      GradientTextView tvReplayParseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayParseContent == null) {
        break missingId;
      }

      id = R.id.tv_send;
      RoundedTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new KbLayoutReplayBinding((RelativeLayout) rootView, flDelete, rvReply, tvClear,
          tvPaste, tvReplayParseContent, tvSend);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
