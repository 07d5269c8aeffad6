/*
 * Turns the series-list layout, whose root is a CoordinatorLayout, into an object holding typed
 * references to its app bar, toolbar, search and sort buttons and series RecyclerView. Both
 * inflate overloads end in bind, and a caller can also pass an already inflated root to bind
 * directly. bind looks up each required child by id and builds the instance only when all five are
 * found. Otherwise it throws, naming the first id that is absent. The references are final, so
 * each instance stays tied to the one view tree it was built from.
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

public final class FragmentSeriesListBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which hands callers the whole inflated tree, for
   * example to return from a fragment's view creation.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final RecyclerView seriesRv;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSeriesListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton searchBt,
      @NonNull RecyclerView seriesRv, @NonNull MaterialButton sortBt,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchBt = searchBt;
    this.seriesRv = seriesRv;
    this.sortBt = sortBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not resolve the root's layout_ attributes against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout parameters;
    // attaching is done below so that bind receives the layout's own root rather than the parent
    // that inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_series_list, parent, false);
    // Requires a non-null parent: with attachToParent true and parent null, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out with id still holding that view's id. The checks therefore
    // run in this fixed order, only the first missing view is reported, and the return inside is
    // reached only when all five views exist.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.search_bt;
      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.series_rv;
      RecyclerView seriesRv = ViewBindings.findChildViewById(rootView, id);
      if (seriesRv == null) {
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

      // The cast throws ClassCastException if the root passed in is not a CoordinatorLayout, such
      // as a root from a different layout.
      return new FragmentSeriesListBinding((CoordinatorLayout) rootView, appBarLayout, searchBt,
          seriesRv, sortBt, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example one
    // ending in id/sort_bt, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
