/*
 * Binds the fragment_live_list layout to typed fields: an AppBarLayout, a RecyclerView, two
 * MaterialButtons and a MaterialToolbar under a CoordinatorLayout root. Inflation goes through an
 * inflate overload that always ends in bind, while bind alone can wrap a tree that already exists.
 * bind finds the five children by id in order and either returns a holder with all of them or
 * throws for the first that is absent.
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

public final class FragmentLiveListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView liveRv;

  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind supplies the five views after checking each is non-null.
   */
  private FragmentLiveListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView liveRv,
      @NonNull MaterialButton searchBt, @NonNull MaterialButton sortBt,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.liveRv = liveRv;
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
  public static FragmentLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater never adds the root; the optional addView
    // below does that.
    View root = inflater.inflate(R.layout.fragment_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.live_rv;
      RecyclerView liveRv = ViewBindings.findChildViewById(rootView, id);
      if (liveRv == null) {
        break missingId;
      }

      id = R.id.search_bt;
      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, id);
      if (searchBt == null) {
        break missingId;
      }

      // searchBt and sortBt share the MaterialButton type, so only their distinct ids keep them
      // apart. With both missing, the error names search_bt, which is checked first.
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

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new FragmentLiveListBinding((CoordinatorLayout) rootView, appBarLayout, liveRv,
          searchBt, sortBt, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/sort_bt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
