/*
 * Holds direct references to the item_voice_tone_horizontal layout, whose ConstraintLayout root is
 * also exposed as clRoot. The layout holds a VoiceAudioBarsView, a play FrameLayout, a
 * RoundedImageView avatar, play and VIP ImageViews, a name TextView and a play-touch View. The
 * inflate overloads inflate the layout, attach it only when asked, and call bind. bind resolves
 * the seven children by ID in a fixed order. It returns the binding when all are present and
 * otherwise throws, naming the first missing ID.
 */
package com.pelviro.kbdheart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solroro.kbdheart.ui.voicechanger.VoiceAudioBarsView;
import com.solroro.kbdheart.view.roundedimageview.RoundedImageView;
import com.pelviro.kbdheart.R;

public final class ItemVoiceToneHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VoiceAudioBarsView audioBars;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewPlayTouch;

  public ItemVoiceToneHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoiceAudioBarsView audioBars, @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout flPlay, @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivPlay,
      @NonNull ImageView ivVip, @NonNull TextView tvName, @NonNull View viewPlayTouch) {
    this.rootView = rootView;
    this.audioBars = audioBars;
    this.clRoot = clRoot;
    this.flPlay = flPlay;
    this.ivAvatar = ivAvatar;
    this.ivPlay = ivPlay;
    this.ivVip = ivVip;
    this.tvName = tvName;
    this.viewPlayTouch = viewPlayTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceToneHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceToneHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never attaches the view itself. The explicit addView
    // does that when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_voice_tone_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceToneHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run audio_bars, fl_play, iv_avatar, iv_play, iv_vip, tv_name, view_play_touch, with
    // the root cast after the first. A null result breaks out of this block with id still set; for
    // example, a layout missing iv_vip and tv_name reports iv_vip.
    missingId: {
      id = R.id.audio_bars;
      VoiceAudioBarsView audioBars = ViewBindings.findChildViewById(rootView, id);
      if (audioBars == null) {
        break missingId;
      }

      // clRoot is taken by casting the root, since findChildViewById searches only below the root.
      // This cast runs after audio_bars was found, so a root that is not a ConstraintLayout fails
      // here with ClassCastException, not with the missing-ID message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.fl_play;
      FrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_play_touch;
      View viewPlayTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayTouch == null) {
        break missingId;
      }

      // rootView and clRoot hold the same ConstraintLayout, so either field can be used to reach
      // the root.
      return new ItemVoiceToneHorizontalBinding((ConstraintLayout) rootView, audioBars, clRoot,
          flPlay, ivAvatar, ivPlay, ivVip, tvName, viewPlayTouch);
    }
    // The failing ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
