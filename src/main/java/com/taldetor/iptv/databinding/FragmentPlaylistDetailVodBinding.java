/*
 * Wraps the fragment_playlist_detail_vod layout, exposing its ConstraintLayout root and a required
 * RecyclerView with id category_rv. inflate builds the tree and passes the root to bind. bind
 * either returns the binding or throws a NullPointerException carrying that id's resource name.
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

public final class FragmentPlaylistDetailVodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView categoryRv;

  private FragmentPlaylistDetailVodBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentPlaylistDetailVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistDetailVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params. Attaching is a separate step,
    // taken only when attachToParent is true, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_playlist_detail_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistDetailVodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Being the sole lookup, this id is the one any thrown message below names.
      id = R.id.category_rv;
      RecyclerView categoryRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryRv == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw.
      return new FragmentPlaylistDetailVodBinding((ConstraintLayout) rootView, categoryRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
