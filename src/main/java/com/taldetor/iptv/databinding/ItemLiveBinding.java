/*
 * Holds typed references to the nine child views of the item_live layout plus its ConstraintLayout
 * root. inflate builds the view tree and calls bind; bind fetches each child by id beneath the
 * root in a fixed order. It returns a binding only when every child is present, otherwise it
 * throws with the name of the first id not found. Two children, thumbnailIv and
 * thumbnailViewHolder, are kept as plain View, so code using them gets no narrower type.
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

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView archiveTv;

  @NonNull
  public final TextView endTimeTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView programmeTitleTv;

  @NonNull
  public final TextView startTimeTv;

  /**
   * Typed View, not ImageView, so bind makes no ImageView cast and callers must cast themselves to
   * use image methods.
   */
  @NonNull
  public final View thumbnailIv;

  @NonNull
  public final View thumbnailViewHolder;

  @NonNull
  public final ProgressBar timeProgressBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Reachable only through bind; parameter order must match the call at the end of bind, since
   * several arguments share a type and a swap would still compile.
   */
  private ItemLiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView archiveTv,
      @NonNull TextView endTimeTv, @NonNull ImageView logoIv, @NonNull TextView programmeTitleTv,
      @NonNull TextView startTimeTv, @NonNull View thumbnailIv,
      @NonNull View thumbnailViewHolder, @NonNull ProgressBar timeProgressBar,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.archiveTv = archiveTv;
    this.endTimeTv = endTimeTv;
    this.logoIv = logoIv;
    this.programmeTitleTv = programmeTitleTv;
    this.startTimeTv = startTimeTv;
    this.thumbnailIv = thumbnailIv;
    this.thumbnailViewHolder = thumbnailViewHolder;
    this.timeProgressBar = timeProgressBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind casts; parent
    // only contributes layout params. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // All nine lookups share one id variable. Each null check breaks here, leaving id on the view
    // that failed; for example, a layout lacking only time_progress_bar ends with id equal to
    // R.id.time_progress_bar after seven successful lookups.
    missingId: {
      id = R.id.archive_tv;
      TextView archiveTv = ViewBindings.findChildViewById(rootView, id);
      if (archiveTv == null) {
        break missingId;
      }

      id = R.id.end_time_tv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.programme_title_tv;
      TextView programmeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTv == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      // Requesting View means any view type under this id is accepted; only absence fails.
      View thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.thumbnail_view_holder;
      View thumbnailViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailViewHolder == null) {
        break missingId;
      }

      id = R.id.time_progress_bar;
      ProgressBar timeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeProgressBar == null) {
        break missingId;
      }

      // title_tv also appears in other bindings, but the search is limited to views under this
      // rootView, so ids reused across layouts do not clash.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Every local here is non-null by this point. The cast needs the root to be a
      // ConstraintLayout or throws ClassCastException.
      return new ItemLiveBinding((ConstraintLayout) rootView, archiveTv, endTimeTv, logoIv,
          programmeTitleTv, startTimeTv, thumbnailIv, thumbnailViewHolder, timeProgressBar,
          titleTv);
    }
    // getResourceName turns the stored numeric id into a readable name such as the
    // package-qualified id entry, and the throw stops the caller from receiving a binding with
    // missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
