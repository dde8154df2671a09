/*
 * Holds direct references to the item_voice_tone layout, whose ConstraintLayout root is also
 * exposed as clRoot. The layout holds a VoiceAudioBarsView, an avatar shadow FrameLayout, a play
 * FrameLayout, a RoundedImageView avatar, a play ImageView, four TextViews (description, name, new
 * and VIP labels) and a play-touch View. The inflate overloads inflate the layout, optionally
 * attach it, and pass the root to bind. bind finds the nine children by ID in a fixed order. It
 * builds the binding only when every child is found, and otherwise throws an exception naming the
 * first ID it could not find.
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

public final class ItemVoiceToneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field is typed as the custom VoiceAudioBarsView, so the layout must declare audio_bars
   * with that class or a subclass of it. Otherwise the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final VoiceAudioBarsView audioBars;

  @NonNull
  public final FrameLayout avatarShadow;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final View viewPlayTouch;

  public ItemVoiceToneBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoiceAudioBarsView audioBars, @NonNull FrameLayout avatarShadow,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flPlay,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivPlay, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvNew, @NonNull TextView tvVip,
      @NonNull View viewPlayTouch) {
    this.rootView = rootView;
    this.audioBars = audioBars;
    this.avatarShadow = avatarShadow;
    this.clRoot = clRoot;
    this.flPlay = flPlay;
    this.ivAvatar = ivAvatar;
    this.ivPlay = ivPlay;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvVip = tvVip;
    this.viewPlayTouch = viewPlayTouch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoiceToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so a given parent only sets its layout params. addView
    // attaches it afterwards when attachToParent is true, and in that case parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_voice_tone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoiceToneBinding bind(@NonNull View rootView) {
    // Nine children are resolved in order: audio_bars, avatar_shadow, fl_play, iv_avatar, iv_play,
    // tv_desc, tv_name, tv_new, tv_vip, view_play_touch, with the root cast placed between the
    // second and third. Each null lookup breaks out with id still holding that ID, so only the
    // earliest absent view is reported.
    int id;
    missingId: {
      id = R.id.audio_bars;
      VoiceAudioBarsView audioBars = ViewBindings.findChildViewById(rootView, id);
      if (audioBars == null) {
        break missingId;
      }

      id = R.id.avatar_shadow;
      FrameLayout avatarShadow = ViewBindings.findChildViewById(rootView, id);
      if (avatarShadow == null) {
        break missingId;
      }

      // clRoot is the root itself, because the child search does not match the root. The cast sits
      // in the middle of the lookups, so a wrong root type throws ClassCastException only if
      // audio_bars and avatar_shadow were both found first.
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

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.view_play_touch;
      View viewPlayTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayTouch == null) {
        break missingId;
      }

      // rootView and clRoot refer to the same ConstraintLayout instance, so changes made through
      // either field affect the same view.
      return new ItemVoiceToneBinding((ConstraintLayout) rootView, audioBars, avatarShadow, clRoot,
          flPlay, ivAvatar, ivPlay, tvDesc, tvName, tvNew, tvVip, viewPlayTouch);
    }
    // The ID left in id is the one whose lookup failed. getResourceName converts it to a name, so
    // the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
