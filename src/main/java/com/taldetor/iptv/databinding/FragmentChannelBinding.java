/*
 * Gives typed access to the fragment_channel layout: a CoordinatorLayout root with an
 * AppBarLayout, a CircularProgressIndicator, a programme RecyclerView, a TabLayout and a
 * MaterialToolbar. inflate creates the tree and forwards its root to bind. bind checks the five
 * views in declaration order and either builds the holder or throws, naming the first view it
 * could not find. The resulting fields are final, so one binding always points at one inflated
 * tree.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.taldetor.iptv.R;

public final class FragmentChannelBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout so getRoot can return the concrete class; the cast in bind enforces
   * that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final RecyclerView programmeRv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentChannelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull RecyclerView programmeRv,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.loadingIndicator = loadingIndicator;
    this.programmeRv = programmeRv;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the view is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing parent only supplies layout parameters, and the
    // attach step below does the adding.
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // A null result from any lookup records its ID and leaves this block. For example, a layout
    // lacking programme_rv and tab_layout fails on programme_rv, the third check, so the message
    // never mentions tab_layout.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = R.id.app_bar_layout;
        break missingId;
      }

      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
      if (loadingIndicator == null) {
        id = R.id.loading_indicator;
        break missingId;
      }

      RecyclerView programmeRv = ViewBindings.findChildViewById(rootView, R.id.programme_rv);
      if (programmeRv == null) {
        id = R.id.programme_rv;
        break missingId;
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      return new FragmentChannelBinding((CoordinatorLayout) rootView, appBarLayout, loadingIndicator,
          programmeRv, tabLayout, toolbar);
    }
    // getResourceName turns the stored integer ID back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
