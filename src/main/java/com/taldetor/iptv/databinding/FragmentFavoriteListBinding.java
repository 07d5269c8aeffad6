/*
 * Binds the fragment_favorite_list layout to typed fields: a CoordinatorLayout root, the
 * RecyclerView favoriteRv and the LinearLayoutCompat noStreamLayout. Callers either inflate
 * through an inflate overload, which always passes the new root to bind, or call bind on an
 * existing view tree. bind returns a holder only once both children are found.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class FragmentFavoriteListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView favoriteRv;

  @NonNull
  public final LinearLayoutCompat noStreamLayout;

  private FragmentFavoriteListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView favoriteRv, @NonNull LinearLayoutCompat noStreamLayout) {
    this.rootView = rootView;
    this.favoriteRv = favoriteRv;
    this.noStreamLayout = noStreamLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached; the caller adds
    // getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorite_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if both views are absent the error names favorite_rv, the
      // first one checked.
      id = R.id.favorite_rv;
      RecyclerView favoriteRv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRv == null) {
        break missingId;
      }

      id = R.id.no_stream_layout;
      LinearLayoutCompat noStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (noStreamLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout, else ClassCastException is
      // thrown.
      return new FragmentFavoriteListBinding((CoordinatorLayout) rootView, favoriteRv,
          noStreamLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/favorite_rv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
