/*
 * Binds the fragment_epg_channels layout. Its CoordinatorLayout root contains an AppBarLayout, a
 * channel RecyclerView, a SwipeRefreshLayout, the search_bt MaterialButton, a MaterialToolbar, and
 * a LinearLayoutCompat, a CircularProgressIndicator and a MaterialTextView whose IDs begin with
 * loading. Both inflate overloads hand the new root to bind, which resolves eight views by ID in a
 * fixed order. The first view that cannot be found stops binding with an exception naming it;
 * otherwise all eight are stored in public final fields next to the private root.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentEpgChannelsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView channelRv;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final LinearLayoutCompat loadingLayout;

  @NonNull
  public final MaterialTextView loadingTv;

  @NonNull
  public final MaterialButton searchBt;

  /**
   * Bound like the other views; the lookups in bind search the whole tree under the root, so views
   * nested inside this layout are found the same way.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentEpgChannelsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView channelRv,
      @NonNull CircularProgressIndicator loadingIndicator,
      @NonNull LinearLayoutCompat loadingLayout, @NonNull MaterialTextView loadingTv,
      @NonNull MaterialButton searchBt, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.channelRv = channelRv;
    this.loadingIndicator = loadingIndicator;
    this.loadingLayout = loadingLayout;
    this.loadingTv = loadingTv;
    this.searchBt = searchBt;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach, so the caller gets an unattached root with no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_epg_channels, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgChannelsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The eight checks follow the constructor's parameter order. For example, with both loading_tv
    // and toolbar absent, the fifth check sets id to R.id.loading_tv and breaks, so search_bt,
    // swipe_refresh_layout and toolbar are never looked up.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = R.id.app_bar_layout;
        break missingId;
      }

      RecyclerView channelRv = ViewBindings.findChildViewById(rootView, R.id.channel_rv);
      if (channelRv == null) {
        id = R.id.channel_rv;
        break missingId;
      }

      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
      if (loadingIndicator == null) {
        id = R.id.loading_indicator;
        break missingId;
      }

      LinearLayoutCompat loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
      if (loadingLayout == null) {
        id = R.id.loading_layout;
        break missingId;
      }

      MaterialTextView loadingTv = ViewBindings.findChildViewById(rootView, R.id.loading_tv);
      if (loadingTv == null) {
        id = R.id.loading_tv;
        break missingId;
      }

      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, R.id.search_bt);
      if (searchBt == null) {
        id = R.id.search_bt;
        break missingId;
      }

      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        id = R.id.swipe_refresh_layout;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // All eight views were found; the cast throws ClassCastException unless rootView is a
      // CoordinatorLayout.
      return new FragmentEpgChannelsBinding((CoordinatorLayout) rootView, appBarLayout, channelRv,
          loadingIndicator, loadingLayout, loadingTv, searchBt, swipeRefreshLayout, toolbar);
    }
    // The integer ID is turned back into its package:type/entry name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
