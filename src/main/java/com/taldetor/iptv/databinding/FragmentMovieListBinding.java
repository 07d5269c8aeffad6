/*
 * Holds the views of the fragment_movie_list tree: a CoordinatorLayout root with an AppBarLayout,
 * a RecyclerView, two MaterialButtons and a MaterialToolbar. The inflate overloads create the tree
 * and pass it to bind, which resolves every view by id and builds the binding only when none is
 * missing. As a result, all public fields are non-null for the binding's whole life.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.taldetor.iptv.R;

public final class FragmentMovieListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView movieRv;

  /**
   * searchBt and sortBt share the MaterialButton type, so only their ids tell them apart; swapping
   * the two ids in the layout would swap these fields without any error.
   */
  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentMovieListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView movieRv,
      @NonNull MaterialButton searchBt, @NonNull MaterialButton sortBt,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.movieRv = movieRv;
    this.searchBt = searchBt;
    this.sortBt = sortBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only lends layout params. The
    // addView below does the attaching, and it throws if parent is null while attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_movie_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups follow the alphabetical order of the id names. For example, if both search_bt and
    // toolbar are absent, the first break happens at search_bt and only that name is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.movie_rv;
      RecyclerView movieRv = ViewBindings.findChildViewById(rootView, id);
      if (movieRv == null) {
        break missingId;
      }

      id = R.id.search_bt;
      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.sort_bt;
      MaterialButton sortBt = ViewBindings.findChildViewById(rootView, id);
      if (sortBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the root itself to be a
      // CoordinatorLayout.
      return new FragmentMovieListBinding((CoordinatorLayout) rootView, appBarLayout, movieRv,
          searchBt, sortBt, toolbar);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
