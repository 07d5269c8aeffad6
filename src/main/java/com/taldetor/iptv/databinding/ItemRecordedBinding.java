/*
 * Wraps the item_recorded layout, exposing a ConstraintLayout root, two TextViews, an ImageView
 * and two children typed only as View. inflate creates the tree and passes it to bind. bind
 * resolves each child by id beneath the root in a fixed order and throws with the name of the
 * first id it cannot find. No partially built binding is ever returned.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class ItemRecordedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView logoIv;

  /**
   * Held as a plain View, so callers must cast it to reach any image-specific methods.
   */
  @NonNull
  public final View thumbnailIv;

  @NonNull
  public final View thumbnailViewHolder;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind builds instances; the argument order must follow bind's call, since two View
   * parameters sit side by side and could be swapped without a compile error.
   */
  private ItemRecordedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTv,
      @NonNull ImageView logoIv, @NonNull View thumbnailIv, @NonNull View thumbnailViewHolder,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.logoIv = logoIv;
    this.thumbnailIv = thumbnailIv;
    this.thumbnailViewHolder = thumbnailViewHolder;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the recorded item root as the return value; manual attachment follows and fails
    // on a null parent.
    View root = inflater.inflate(R.layout.item_recorded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Order is info, logo, thumbnail, holder, title. If thumbnail_iv is absent, the break occurs
    // with id set to R.id.thumbnail_iv after info and logo were found.
    missingId: {
      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.thumbnail_iv;
      // As a View request, any view class under thumbnail_iv satisfies this check.
      View thumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIv == null) {
        break missingId;
      }

      id = R.id.thumbnail_view_holder;
      View thumbnailViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailViewHolder == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Every child is present; the root cast throws if bind received something other than a
      // ConstraintLayout.
      return new ItemRecordedBinding((ConstraintLayout) rootView, infoTv, logoIv, thumbnailIv,
          thumbnailViewHolder, titleTv);
    }
    // Reports the id stored before the failed lookup by its resource name, then throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
