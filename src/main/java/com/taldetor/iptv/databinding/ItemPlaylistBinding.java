/*
 * Wraps the item_playlist layout, exposing its ConstraintLayout root and four children: two
 * TextViews, an ImageView and a plain View. Both inflate overloads inflate the layout and hand it
 * to bind, which looks up each child by id under the root. A binding is produced only when all
 * four are present; otherwise bind throws with the first missing id's name.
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

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView logoIv;

  /**
   * Typed as View, so bind accepts any view class for this id.
   */
  @NonNull
  public final View logoViewHolder;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind constructs instances, so all references passed in are already known to be non-null.
   */
  private ItemPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoTv,
      @NonNull ImageView logoIv, @NonNull View logoViewHolder, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.logoIv = logoIv;
    this.logoViewHolder = logoViewHolder;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the playlist root instead of parent; the root is attached manually afterwards
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Checks run info, logo, logo holder, title. A layout missing both logo_iv and title_tv
    // reports logo_iv, because the first failure breaks out before title is searched.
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

      id = R.id.logo_view_holder;
      // Requesting View means any type found under logo_view_holder passes; absence is the only
      // failure.
      View logoViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (logoViewHolder == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ItemPlaylistBinding((ConstraintLayout) rootView, infoTv, logoIv, logoViewHolder,
          titleTv);
    }
    // Looks up the resource name of the id that failed and throws with it, so callers never see a
    // half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
