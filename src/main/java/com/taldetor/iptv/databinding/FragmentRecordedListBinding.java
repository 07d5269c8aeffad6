/*
 * Binds the fragment_recorded_list layout, keeping its CoordinatorLayout root and six required
 * children: an app bar, a toolbar, two buttons, a RecyclerView and a LinearLayoutCompat. The
 * inflate overloads build the tree and hand its root to bind, which can also be called on a root
 * inflated elsewhere. bind resolves the ids in a fixed order and throws on the first absent one,
 * so an instance exists only when all six were found.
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
import com.google.android.material.button.MaterialButton;
import com.taldetor.iptv.R;

public final class FragmentRecordedListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat noRecordedLayout;

  @NonNull
  public final RecyclerView recordedRv;

  /**
   * searchBt and sortBt share the MaterialButton type and differ only by id, so they must not be
   * swapped in the lookups below.
   */
  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentRecordedListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayoutCompat noRecordedLayout,
      @NonNull RecyclerView recordedRv, @NonNull MaterialButton searchBt,
      @NonNull MaterialButton sortBt, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.noRecordedLayout = noRecordedLayout;
    this.recordedRv = recordedRv;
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
  public static FragmentRecordedListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created unattached and with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens in the next step so
    // that bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_recorded_list, parent, false);
    // A true attachToParent with a null parent fails at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordedListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with several views absent, the earliest in
      // this sequence, starting at app_bar_layout, is named.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.no_recorded_layout;
      LinearLayoutCompat noRecordedLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRecordedLayout == null) {
        break missingId;
      }

      id = R.id.recorded_rv;
      RecyclerView recordedRv = ViewBindings.findChildViewById(rootView, id);
      if (recordedRv == null) {
        break missingId;
      }

      id = R.id.search_bt;
      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, id);
      if (searchBt == null) {
        break missingId;
      }

      // sort_bt is checked after search_bt, so if both buttons are absent the message names
      // search_bt.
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

      // All six children were found by this point; a ClassCastException still occurs if the root
      // is not a CoordinatorLayout.
      return new FragmentRecordedListBinding((CoordinatorLayout) rootView, appBarLayout,
          noRecordedLayout, recordedRv, searchBt, sortBt, toolbar);
    }
    // Example: if only R.id.toolbar is absent, the five earlier lookups succeed and the break
    // fires with id still set to it. The message then ends with the resource name for id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
