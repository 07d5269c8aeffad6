/*
 * Binds one stream row, holding eight child views beside its ConstraintLayout root: four text
 * views, a logo image, a shapeable thumbnail, a linear progress indicator and a button. inflate
 * loads the layout and hands its root to bind, which resolves each child by id and builds the
 * binding only when all eight are found. Callers then set content through the public final fields;
 * the class stores view references and nothing else.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView endTimeTv;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final Button moreBt;

  @NonNull
  public final MaterialTextView programmeTitleTv;

  @NonNull
  public final MaterialTextView startTimeTv;

  @NonNull
  public final ShapeableImageView thumbnailIv;

  @NonNull
  public final LinearProgressIndicator timeProgressBar;

  @NonNull
  public final MaterialTextView titleTv;

  private RecyclerviewItemStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView endTimeTv, @NonNull AppCompatImageView logoIv,
      @NonNull Button moreBt, @NonNull MaterialTextView programmeTitleTv,
      @NonNull MaterialTextView startTimeTv, @NonNull ShapeableImageView thumbnailIv,
      @NonNull LinearProgressIndicator timeProgressBar, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.endTimeTv = endTimeTv;
    this.logoIv = logoIv;
    this.moreBt = moreBt;
    this.programmeTitleTv = programmeTitleTv;
    this.startTimeTv = startTimeTv;
    this.thumbnailIv = thumbnailIv;
    this.timeProgressBar = timeProgressBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row whose root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the row root, which bind needs;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemStreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run end_time_tv first and title_tv last; the first one that returns null decides
      // which id the error reports.
      id = R.id.end_time_tv;
      MaterialTextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      AppCompatImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.more_bt;
      // Declared as Button rather than a Material or AppCompat class, so any view under more_bt
      // that extends Button passes.
      Button moreBt = ViewBindings.findChildViewById(rootView, id);
      if (moreBt == null) {
        break missingId;
      }

      id = R.id.programme_title_tv;
      MaterialTextView programmeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTv == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      MaterialTextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      ShapeableImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.time_progress_bar;
      // The progress indicator is found like the others; a missing one stops the chain before
      // title_tv is searched.
      LinearProgressIndicator timeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeProgressBar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All eight references are non-null at this point, and the cast needs the row's root to be a
      // ConstraintLayout.
      return new RecyclerviewItemStreamBinding((ConstraintLayout) rootView, endTimeTv, logoIv, moreBt,
          programmeTitleTv, startTimeTv, thumbnailIv, timeProgressBar, titleTv);
    }
    // Example: if only thumbnail_iv is absent, five lookups succeed, id is R.id.thumbnail_iv, and
    // the message ends with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
