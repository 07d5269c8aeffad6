/*
 * Binds the item_episode layout: a ConstraintLayout root holding three TextViews, a ProgressBar
 * and an ImageView, exposed as final public fields. The inflate overloads inflate the layout and
 * delegate to bind. bind looks up each child by id under the root and either returns a fully
 * populated holder or throws naming the first missing id. Callers then set text, progress and
 * images straight through the fields.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class ItemEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ProgressBar remainingTimeProgressBar;

  @NonNull
  public final ImageView thumbnailIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, so every argument has already been checked non-null.
   */
  private ItemEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTv, @NonNull TextView infoTv,
      @NonNull ProgressBar remainingTimeProgressBar, @NonNull ImageView thumbnailIv,
      @NonNull TextView titleTv) {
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
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of parent. Parent, if
    // given, lends layout params. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Lookup order is description, info, progress bar, thumbnail, title. If the first three exist
    // and thumbnail_iv does not, the block exits with id set to R.id.thumbnail_iv, and the later
    // title lookup never runs.
    missingId: {
      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.remaining_time_progress_bar;
      // findChildViewById is generic, so the cast to ProgressBar happens at this assignment. A
      // view of another type under this id throws ClassCastException here rather than returning
      // null.
      ProgressBar remainingTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeProgressBar == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      ImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Runs only when all five lookups found a view; the cast requires the passed root to be a
      // ConstraintLayout.
      return new ItemEpisodeBinding((ConstraintLayout) rootView, descriptionTv, infoTv,
          remainingTimeProgressBar, thumbnailIv, titleTv);
    }
    // Resolves the id left by the failed lookup to its resource name and throws, so no partly
    // built binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
