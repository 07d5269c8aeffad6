/*
 * Binds the fragment_playlist_detail_series layout: a ConstraintLayout root with one required
 * RecyclerView, id category_rv. Callers either inflate through an overload, which ends in bind, or
 * call bind on an existing root. Either way the list must be present or a NullPointerException
 * naming its id is thrown.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class FragmentPlaylistDetailSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryRv;

  private FragmentPlaylistDetailSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView categoryRv) {
    this.rootView = rootView;
    this.categoryRv = categoryRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistDetailSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. The optional attach below then adds it
    // to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_playlist_detail_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailSeriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one lookup is made, so a failed bind always names category_rv.
      id = R.id.category_rv;
      RecyclerView categoryRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryRv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentPlaylistDetailSeriesBinding((ConstraintLayout) rootView, categoryRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
