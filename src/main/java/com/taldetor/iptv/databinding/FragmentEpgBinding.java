/*
 * Gives typed access to the fragment_epg layout: a CoordinatorLayout root with a
 * FloatingActionButton, an AppBarLayout, an epg RecyclerView, a LinearLayoutCompat with the ID
 * no_epg_layout and a MaterialToolbar. Inflation feeds the new root into bind, which checks the
 * five IDs in order. It constructs the holder only if every ID resolves, so a returned binding
 * never has a null view field.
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

public final class FragmentEpgBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addEpgFab;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView epgRv;

  /**
   * Bound as a plain LinearLayoutCompat, so only the container is exposed; no view inside it gets
   * a field of its own here.
   */
  @NonNull
  public final LinearLayoutCompat noEpgLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentEpgBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addEpgFab, @NonNull AppBarLayout appBarLayout,
      @NonNull RecyclerView epgRv, @NonNull LinearLayoutCompat noEpgLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addEpgFab = addEpgFab;
    this.appBarLayout = appBarLayout;
    this.epgRv = epgRv;
    this.noEpgLayout = noEpgLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView step, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_epg, parent, false);
    if (attachToParent) {
      // parent must not be null here, since this line runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Example: with no_epg_layout missing, the first three checks pass, the fourth sets id to
    // R.id.no_epg_layout and breaks, and toolbar is never looked up.
    missingId: {
      FloatingActionButton addEpgFab = ViewBindings.findChildViewById(rootView, R.id.add_epg_fab);
      if (addEpgFab == null) {
        id = R.id.add_epg_fab;
        break missingId;
      }

      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = R.id.app_bar_layout;
        break missingId;
      }

      RecyclerView epgRv = ViewBindings.findChildViewById(rootView, R.id.epg_rv);
      if (epgRv == null) {
        id = R.id.epg_rv;
        break missingId;
      }

      LinearLayoutCompat noEpgLayout = ViewBindings.findChildViewById(rootView, R.id.no_epg_layout);
      if (noEpgLayout == null) {
        id = R.id.no_epg_layout;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      return new FragmentEpgBinding((CoordinatorLayout) rootView, addEpgFab, appBarLayout, epgRv,
          noEpgLayout, toolbar);
    }
    // id is definitely assigned here, because every path out of the block other than the return
    // sets it before breaking.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
