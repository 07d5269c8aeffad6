/*
 * Binds one recyclerview_item_episode_dialog item, looking up the same five ids as the episode
 * item binding but under its own layout resource. inflate loads that layout and passes the root to
 * bind. bind collects the description, info, progress indicator, thumbnail and title views and
 * returns them together, or throws naming the first id not found.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemEpisodeDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionTv;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final LinearProgressIndicator remainingTimeProgressBar;

  @NonNull
  public final ShapeableImageView thumbnailIv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Just stores references, because bind has already made sure none of them is null.
   */
  private RecyclerviewItemEpisodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionTv, @NonNull MaterialTextView infoTv,
      @NonNull LinearProgressIndicator remainingTimeProgressBar,
      @NonNull ShapeableImageView thumbnailIv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.infoTv = infoTv;
    this.remainingTimeProgressBar = remainingTimeProgressBar;
    this.thumbnailIv = thumbnailIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemEpisodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemEpisodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is what separates this from the episode binding's inflate, since the ids
    // looked up afterwards are the same.
    View root = inflater.inflate(R.layout.recyclerview_item_episode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes this call throw, so inflate never returns a partial binding.
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemEpisodeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break skips the constructor call and leaves id naming the failed lookup, for example
    // remaining_time_progress_bar when the progress indicator alone is absent.
    missingId: {
      id = R.id.description_tv;
      MaterialTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.info_tv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.remaining_time_progress_bar;
      LinearProgressIndicator remainingTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      ShapeableImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout, otherwise ClassCastException is thrown.
      return new RecyclerviewItemEpisodeDialogBinding((ConstraintLayout) rootView, descriptionTv,
          infoTv, remainingTimeProgressBar, thumbnailIv, titleTv);
    }
    // The failing id is resolved to its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
