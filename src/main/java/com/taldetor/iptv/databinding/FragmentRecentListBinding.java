/*
 * Gives typed access to the fragment_recent_list layout: a CoordinatorLayout root holding a
 * LinearLayoutCompat and a RecyclerView. Either inflate overload creates the tree and calls bind
 * with its root, or bind is called directly on an existing root. bind finds no_stream_layout and
 * then recent_rv, and throws naming the first id it cannot find, so a built binding holds both
 * views.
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

public final class FragmentRecentListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat noStreamLayout;

  @NonNull
  public final RecyclerView recentRv;

  private FragmentRecentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat noStreamLayout, @NonNull RecyclerView recentRv) {
    this.rootView = rootView;
    this.noStreamLayout = noStreamLayout;
    this.recentRv = recentRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root. Attaching is done below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_recent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // no_stream_layout is looked up first, so when both views are absent it is the one named.
      id = R.id.no_stream_layout;
      LinearLayoutCompat noStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (noStreamLayout == null) {
        break missingId;
      }

      id = R.id.recent_rv;
      RecyclerView recentRv = ViewBindings.findChildViewById(rootView, id);
      if (recentRv == null) {
        break missingId;
      }

      // The layout's root element must be a CoordinatorLayout, or this cast throws.
      return new FragmentRecentListBinding((CoordinatorLayout) rootView, noStreamLayout,
          recentRv);
    }
    // Example: with recent_rv absent, the first lookup passes and id stays at R.id.recent_rv, so
    // the message ends with its id/recent_rv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
