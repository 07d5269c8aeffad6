/*
 * Binds the video-list layout, a CoordinatorLayout with an app bar, search and sort buttons, a
 * toolbar and a video RecyclerView, to typed final references. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the five required children in a fixed order and
 * builds the instance only if every one is found. Otherwise it throws a NullPointerException that
 * names the first missing id.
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

public final class FragmentVodListBinding implements ViewBinding {
  /**
   * Exposed through getRoot so a caller can use the whole tree as its content view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView vodRv;

  private FragmentVodListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton searchBt,
      @NonNull MaterialButton sortBt, @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView vodRv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchBt = searchBt;
    this.sortBt = sortBt;
    this.toolbar = toolbar;
    this.vodRv = vodRv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from XML are not applied against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the layout root rather than the parent
    // that attaching would return.
    View root = inflater.inflate(R.layout.fragment_vod_list, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each miss breaks out with id set to that view, so later lookups are skipped; for example, a
    // missing search_bt is reported even if vod_rv is also missing.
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

      id = R.id.vod_rv;
      RecyclerView vodRv = ViewBindings.findChildViewById(rootView, id);
      if (vodRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentVodListBinding((CoordinatorLayout) rootView, appBarLayout, searchBt,
          sortBt, toolbar, vodRv);
    }
    // The numeric id becomes a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
