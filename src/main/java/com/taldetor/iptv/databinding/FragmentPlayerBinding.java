/*
 * Gathers the views of the fragment_player layout, whose root is a ConstraintLayout, into final
 * public fields so callers reach each one without their own lookups. The inflate overloads create
 * the tree and hand it to bind. bind resolves 35 required views by id in a fixed order and builds
 * the binding through the private constructor only after every lookup has succeeded. If any id is
 * absent, bind throws a NullPointerException naming that id, so a binding that exists always has
 * every field set. The class keeps no other state and never changes the views it holds.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Instances are immutable holders: every field is final and assigned once in the constructor, so
 * inflating the layout again means creating a new binding rather than updating this one.
 */
public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of the public view fields; each one is final, set only by the constructor, and refers to
   * a view found inside rootView's tree.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat backwardToastLayout;

  @NonNull
  public final MaterialTextView backwardToastTv;

  /**
   * Declared as plain View, so unlike the typed fields no class check applies when it is bound:
   * any view type carrying this id is accepted.
   */
  @NonNull
  public final View backwardView;

  @NonNull
  public final LinearLayoutCompat bottomLeftLl;

  @NonNull
  public final LinearLayoutCompat bottomRightLl;

  /**
   * A nested ConstraintLayout looked up by its own id. It has the same type as the root but is a
   * different view, as are controlLayout and timeProgressLayout.
   */
  @NonNull
  public final ConstraintLayout buttonControlLayout;

  @NonNull
  public final MaterialButton chromecastBt;

  @NonNull
  public final MaterialTextView chromecastDeviceTv;

  @NonNull
  public final LinearLayoutCompat chromecastLayout;

  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final MaterialButton epgBt;

  @NonNull
  public final LinearLayoutCompat errorLayout;

  @NonNull
  public final MaterialTextView errorTv;

  @NonNull
  public final MaterialButton favoriteBt;

  @NonNull
  public final LinearLayoutCompat forwardToastLayout;

  @NonNull
  public final MaterialTextView forwardToastTv;

  /**
   * Like backwardView, typed as plain View and accepted whatever its class.
   */
  @NonNull
  public final View forwardView;

  /**
   * This class only stores the indicator and sets no visibility or progress on it; that is left
   * entirely to callers.
   */
  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final MaterialButton nextBt;

  @NonNull
  public final MaterialButton playPauseBt;

  @NonNull
  public final LinearLayoutCompat playPauseLl;

  @NonNull
  public final MaterialButton previousBt;

  @NonNull
  public final MaterialButton recordBt;

  @NonNull
  public final MaterialTextView remainingTimeTv;

  @NonNull
  public final MaterialButton retryBt;

  @NonNull
  public final MaterialButton rotateBt;

  @NonNull
  public final MaterialButton streamListBt;

  @NonNull
  public final MaterialTextView streamQualityTv;

  @NonNull
  public final MaterialButton subtitleBt;

  @NonNull
  public final ConstraintLayout timeProgressLayout;

  /**
   * No value range, step or listener is set on the Slider here, so those come from the inflated
   * layout or from callers.
   */
  @NonNull
  public final Slider timeSlider;

  @NonNull
  public final MaterialTextView timeTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The libVLC video surface is held like any other view; this class does nothing to connect a
   * media player to it.
   */
  @NonNull
  public final VLCVideoLayout vlcVideoLayout;

  /**
   * Takes the root plus one argument per field, in the same alphabetical order bind resolves them.
   * Being private, it can only be reached through bind, which has already checked every argument
   * for null.
   */
  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat backwardToastLayout,
      @NonNull MaterialTextView backwardToastTv, @NonNull View backwardView,
      @NonNull LinearLayoutCompat bottomLeftLl, @NonNull LinearLayoutCompat bottomRightLl,
      @NonNull ConstraintLayout buttonControlLayout, @NonNull MaterialButton chromecastBt,
      @NonNull MaterialTextView chromecastDeviceTv, @NonNull LinearLayoutCompat chromecastLayout,
      @NonNull ConstraintLayout controlLayout, @NonNull MaterialButton epgBt,
      @NonNull LinearLayoutCompat errorLayout, @NonNull MaterialTextView errorTv,
      @NonNull MaterialButton favoriteBt, @NonNull LinearLayoutCompat forwardToastLayout,
      @NonNull MaterialTextView forwardToastTv, @NonNull View forwardView,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull MaterialButton nextBt,
      @NonNull MaterialButton playPauseBt, @NonNull LinearLayoutCompat playPauseLl,
      @NonNull MaterialButton previousBt, @NonNull MaterialButton recordBt,
      @NonNull MaterialTextView remainingTimeTv, @NonNull MaterialButton retryBt,
      @NonNull MaterialButton rotateBt, @NonNull MaterialButton streamListBt,
      @NonNull MaterialTextView streamQualityTv, @NonNull MaterialButton subtitleBt,
      @NonNull ConstraintLayout timeProgressLayout, @NonNull Slider timeSlider,
      @NonNull MaterialTextView timeTv, @NonNull MaterialToolbar toolbar,
      @NonNull VLCVideoLayout vlcVideoLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backwardToastLayout = backwardToastLayout;
    this.backwardToastTv = backwardToastTv;
    this.backwardView = backwardView;
    this.bottomLeftLl = bottomLeftLl;
    this.bottomRightLl = bottomRightLl;
    this.buttonControlLayout = buttonControlLayout;
    this.chromecastBt = chromecastBt;
    this.chromecastDeviceTv = chromecastDeviceTv;
    this.chromecastLayout = chromecastLayout;
    this.controlLayout = controlLayout;
    this.epgBt = epgBt;
    this.errorLayout = errorLayout;
    this.errorTv = errorTv;
    this.favoriteBt = favoriteBt;
    this.forwardToastLayout = forwardToastLayout;
    this.forwardToastTv = forwardToastTv;
    this.forwardView = forwardView;
    this.loadingIndicator = loadingIndicator;
    this.nextBt = nextBt;
    this.playPauseBt = playPauseBt;
    this.playPauseLl = playPauseLl;
    this.previousBt = previousBt;
    this.recordBt = recordBt;
    this.remainingTimeTv = remainingTimeTv;
    this.retryBt = retryBt;
    this.rotateBt = rotateBt;
    this.streamListBt = streamListBt;
    this.streamQualityTv = streamQualityTv;
    this.subtitleBt = subtitleBt;
    this.timeProgressLayout = timeProgressLayout;
    this.timeSlider = timeSlider;
    this.timeTv = timeTv;
    this.toolbar = toolbar;
    this.vlcVideoLayout = vlcVideoLayout;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout by the cast made before
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and the returned root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent, if any, only supplies layout params.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // This runs before bind, so on the attach path the view is already in the parent when
      // lookups start. A missing id then throws with the view still added.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree, not only one from inflate, as long as its root is a
   * ConstraintLayout and every id below is present in it.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; the only
    // normal way out of the block is the return at its end.
    missingId: {
      // Lookups follow the alphabetical order of the id names, so with several views missing only
      // the first in that order is reported. For example, if both error_tv and toolbar are absent,
      // the message names error_tv.
      id = R.id.app_bar_layout;
      // Assigning to a typed local inserts a cast, so a view with the right id but the wrong class
      // throws ClassCastException here instead of reaching the missing-id error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backward_toast_layout;
      LinearLayoutCompat backwardToastLayout = ViewBindings.findChildViewById(rootView, id);
      if (backwardToastLayout == null) {
        break missingId;
      }

      id = R.id.backward_toast_tv;
      MaterialTextView backwardToastTv = ViewBindings.findChildViewById(rootView, id);
      if (backwardToastTv == null) {
        break missingId;
      }

      id = R.id.backward_view;
      View backwardView = ViewBindings.findChildViewById(rootView, id);
      if (backwardView == null) {
        break missingId;
      }

      id = R.id.bottom_left_ll;
      LinearLayoutCompat bottomLeftLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftLl == null) {
        break missingId;
      }

      id = R.id.bottom_right_ll;
      LinearLayoutCompat bottomRightLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightLl == null) {
        break missingId;
      }

      id = R.id.button_control_layout;
      ConstraintLayout buttonControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonControlLayout == null) {
        break missingId;
      }

      id = R.id.chromecast_bt;
      MaterialButton chromecastBt = ViewBindings.findChildViewById(rootView, id);
      if (chromecastBt == null) {
        break missingId;
      }

      id = R.id.chromecast_device_tv;
      MaterialTextView chromecastDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (chromecastDeviceTv == null) {
        break missingId;
      }

      id = R.id.chromecast_layout;
      LinearLayoutCompat chromecastLayout = ViewBindings.findChildViewById(rootView, id);
      if (chromecastLayout == null) {
        break missingId;
      }

      id = R.id.control_layout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.epg_bt;
      MaterialButton epgBt = ViewBindings.findChildViewById(rootView, id);
      if (epgBt == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayoutCompat errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_tv;
      MaterialTextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.favorite_bt;
      MaterialButton favoriteBt = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBt == null) {
        break missingId;
      }

      id = R.id.forward_toast_layout;
      LinearLayoutCompat forwardToastLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardToastLayout == null) {
        break missingId;
      }

      id = R.id.forward_toast_tv;
      MaterialTextView forwardToastTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardToastTv == null) {
        break missingId;
      }

      id = R.id.forward_view;
      View forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      // A break at any step leaves the locals found so far unused; nothing half-built is returned,
      // because construction happens only at the end of the block.
      id = R.id.loading_indicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.next_bt;
      MaterialButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.play_pause_bt;
      MaterialButton playPauseBt = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBt == null) {
        break missingId;
      }

      id = R.id.play_pause_ll;
      LinearLayoutCompat playPauseLl = ViewBindings.findChildViewById(rootView, id);
      if (playPauseLl == null) {
        break missingId;
      }

      id = R.id.previous_bt;
      MaterialButton previousBt = ViewBindings.findChildViewById(rootView, id);
      if (previousBt == null) {
        break missingId;
      }

      id = R.id.record_bt;
      MaterialButton recordBt = ViewBindings.findChildViewById(rootView, id);
      if (recordBt == null) {
        break missingId;
      }

      id = R.id.remaining_time_tv;
      MaterialTextView remainingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTv == null) {
        break missingId;
      }

      id = R.id.retry_bt;
      MaterialButton retryBt = ViewBindings.findChildViewById(rootView, id);
      if (retryBt == null) {
        break missingId;
      }

      id = R.id.rotate_bt;
      MaterialButton rotateBt = ViewBindings.findChildViewById(rootView, id);
      if (rotateBt == null) {
        break missingId;
      }

      id = R.id.stream_list_bt;
      MaterialButton streamListBt = ViewBindings.findChildViewById(rootView, id);
      if (streamListBt == null) {
        break missingId;
      }

      id = R.id.stream_quality_tv;
      MaterialTextView streamQualityTv = ViewBindings.findChildViewById(rootView, id);
      if (streamQualityTv == null) {
        break missingId;
      }

      id = R.id.subtitle_bt;
      MaterialButton subtitleBt = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBt == null) {
        break missingId;
      }

      id = R.id.time_progress_layout;
      ConstraintLayout timeProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeProgressLayout == null) {
        break missingId;
      }

      id = R.id.time_slider;
      Slider timeSlider = ViewBindings.findChildViewById(rootView, id);
      if (timeSlider == null) {
        break missingId;
      }

      id = R.id.time_tv;
      MaterialTextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is the last lookup, so passing it means all 35 ids resolved.
      id = R.id.vlc_video_layout;
      VLCVideoLayout vlcVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideoLayout == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. A tree with another root type
      // can pass every lookup and still fail here with ClassCastException.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, appBarLayout,
          backwardToastLayout, backwardToastTv, backwardView, bottomLeftLl, bottomRightLl,
          buttonControlLayout, chromecastBt, chromecastDeviceTv, chromecastLayout, controlLayout,
          epgBt, errorLayout, errorTv, favoriteBt, forwardToastLayout, forwardToastTv, forwardView,
          loadingIndicator, nextBt, playPauseBt, playPauseLl, previousBt, recordBt, remainingTimeTv,
          retryBt, rotateBt, streamListBt, streamQualityTv, subtitleBt, timeProgressLayout,
          timeSlider, timeTv, toolbar, vlcVideoLayout);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry. For
    // example, the name ends in id/vlc_video_layout when that last lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get this exception instead of a binding, so no code path returns a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
