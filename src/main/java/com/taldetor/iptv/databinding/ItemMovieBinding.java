/*
 * Gives typed access to the item_movie layout: a ConstraintLayout root with an ImageView, a plain
 * View and a TextView. Inflation and binding are split so bind can also wrap an existing view.
 * bind checks each child in turn and either returns a complete holder or throws naming the first
 * missing id.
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

public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView posterIv;

  /**
   * Kept as a plain View, so no layout type is required for this id.
   */
  @NonNull
  public final View posterViewHolder;

  @NonNull
  public final TextView titleTv;

  private ItemMovieBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView posterIv,
      @NonNull View posterViewHolder, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.posterIv = posterIv;
    this.posterViewHolder = posterViewHolder;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the movie item root; with attachToParent true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Lookup order is poster, holder, title. If poster_iv is found but poster_view_holder is not,
    // the break leaves id as R.id.poster_view_holder and that name goes into the exception.
    missingId: {
      id = R.id.poster_iv;
      ImageView posterIv = ViewBindings.findChildViewById(rootView, id);
      if (posterIv == null) {
        break missingId;
      }

      id = R.id.poster_view_holder;
      // Asking for View accepts any view type under this id; only a missing view ends binding.
      View posterViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (posterViewHolder == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All three children are non-null here; the root cast throws if the view passed to bind is
      // not a ConstraintLayout.
      return new ItemMovieBinding((ConstraintLayout) rootView, posterIv, posterViewHolder, titleTv);
    }
    // Resolves the numeric id recorded before the failed lookup, then throws instead of returning
    // a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
