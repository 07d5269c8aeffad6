/*
 * Holds typed references to the child views of the fragment_playlist layout, whose root is a
 * CoordinatorLayout holding an app bar, toolbar, RecyclerView, LinearLayoutCompat and floating
 * action button. Callers either use an inflate overload, which builds the view tree and hands its
 * root to bind, or call bind on a root inflated elsewhere. bind looks up each required child by id
 * in a fixed order and either builds the instance or throws naming the first id it could not find.
 * A constructed binding therefore never holds a null view.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldetor.iptv.R;

public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once in the private constructor, so it keeps pointing
   * at the view bind found.
   */
  @NonNull
  public final FloatingActionButton addPlaylistFab;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat noPlaylistLayout;

  @NonNull
  public final RecyclerView playlistRv;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentPlaylistBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addPlaylistFab, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayoutCompat noPlaylistLayout, @NonNull RecyclerView playlistRv,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addPlaylistFab = addPlaylistFab;
    this.appBarLayout = appBarLayout;
    this.noPlaylistLayout = noPlaylistLayout;
    this.playlistRv = playlistRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_playlist_fab;
      FloatingActionButton addPlaylistFab = ViewBindings.findChildViewById(rootView, id);
      if (addPlaylistFab == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.no_playlist_layout;
      LinearLayoutCompat noPlaylistLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPlaylistLayout == null) {
        break missingId;
      }

      id = R.id.playlist_rv;
      RecyclerView playlistRv = ViewBindings.findChildViewById(rootView, id);
      if (playlistRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root element must be a CoordinatorLayout, or this cast throws
      // ClassCastException even after every lookup succeeded.
      return new FragmentPlaylistBinding((CoordinatorLayout) rootView, addPlaylistFab, appBarLayout,
          noPlaylistLayout, playlistRv, toolbar);
    }
    // id still holds the last id tried. For example, if only R.id.app_bar_layout is absent, the
    // message ends with its full resource name in package:id/app_bar_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
