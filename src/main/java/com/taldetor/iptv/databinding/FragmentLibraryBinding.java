/*
 * Binds the fragment_library layout to typed fields: an AppBarLayout, a MaterialToolbar, a
 * MaterialButton, a RecyclerView and a LinearLayoutCompat under a CoordinatorLayout root. Both
 * inflate overloads build the tree and funnel into bind, which can also wrap a tree inflated
 * elsewhere. bind looks up the five children by id in a fixed order. It either constructs a holder
 * with final fields or throws on the first missing child, so every public field of a returned
 * binding is non-null.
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

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView libraryRv;

  @NonNull
  public final LinearLayoutCompat noStreamLayout;

  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; every instance is built by bind from five views already checked for null.
   */
  private FragmentLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView libraryRv,
      @NonNull LinearLayoutCompat noStreamLayout, @NonNull MaterialButton searchBt,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.libraryRv = libraryRv;
    this.noStreamLayout = noStreamLayout;
    this.searchBt = searchBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, leaving the root detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed as attachToRoot. When attachToParent is true, the root is added by
    // addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id the error names: with toolbar and app_bar_layout both absent,
      // the break fires at app_bar_layout first.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.library_rv;
      RecyclerView libraryRv = ViewBindings.findChildViewById(rootView, id);
      if (libraryRv == null) {
        break missingId;
      }

      id = R.id.no_stream_layout;
      LinearLayoutCompat noStreamLayout = ViewBindings.findChildViewById(rootView, id);
      if (noStreamLayout == null) {
        break missingId;
      }

      id = R.id.search_bt;
      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast; otherwise ClassCastException is
      // thrown.
      return new FragmentLibraryBinding((CoordinatorLayout) rootView, appBarLayout, libraryRv,
          noStreamLayout, searchBt, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/search_bt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
