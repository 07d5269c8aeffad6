/*
 * Binds the fragment_category_list layout: a CoordinatorLayout root holding an AppBarLayout, a
 * MaterialToolbar, a category RecyclerView, a ChipGroup, four Chips and two MaterialButtons. Both
 * inflate paths end in bind, which resolves ten views by ID in a fixed order. If one is missing,
 * bind stops there and raises an error naming it. When all ten are present it builds a holder
 * whose public final fields let the fragment reach each view without repeated lookups.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.taldetor.iptv.R;

public final class FragmentCategoryListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as CoordinatorLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView categoryRv;

  /**
   * The chip group and its four chips are bound as separate fields, so each chip can be reached
   * directly without going through the group.
   */
  @NonNull
  public final ChipGroup categoryTypeChipGroup;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipLive;

  @NonNull
  public final Chip chipSeries;

  @NonNull
  public final Chip chipVod;

  @NonNull
  public final MaterialButton searchBt;

  @NonNull
  public final MaterialButton sortBt;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView categoryRv,
      @NonNull ChipGroup categoryTypeChipGroup, @NonNull Chip chipAll, @NonNull Chip chipLive,
      @NonNull Chip chipSeries, @NonNull Chip chipVod, @NonNull MaterialButton searchBt,
      @NonNull MaterialButton sortBt, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.categoryRv = categoryRv;
    this.categoryTypeChipGroup = categoryTypeChipGroup;
    this.chipAll = chipAll;
    this.chipLive = chipLive;
    this.chipSeries = chipSeries;
    this.chipVod = chipVod;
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
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each lookup assigns id and breaks out of this block when its view is null; if nothing
    // breaks, the return below exits before id is read. Example: if search_bt and toolbar are both
    // missing, checking stops at search_bt, the eighth lookup, and toolbar is never checked.
    missingId: {
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        id = R.id.app_bar_layout;
        break missingId;
      }

      RecyclerView categoryRv = ViewBindings.findChildViewById(rootView, R.id.category_rv);
      if (categoryRv == null) {
        id = R.id.category_rv;
        break missingId;
      }

      ChipGroup categoryTypeChipGroup = ViewBindings.findChildViewById(rootView, R.id.category_type_chip_group);
      if (categoryTypeChipGroup == null) {
        id = R.id.category_type_chip_group;
        break missingId;
      }

      Chip chipAll = ViewBindings.findChildViewById(rootView, R.id.chip_all);
      if (chipAll == null) {
        id = R.id.chip_all;
        break missingId;
      }

      Chip chipLive = ViewBindings.findChildViewById(rootView, R.id.chip_live);
      if (chipLive == null) {
        id = R.id.chip_live;
        break missingId;
      }

      Chip chipSeries = ViewBindings.findChildViewById(rootView, R.id.chip_series);
      if (chipSeries == null) {
        id = R.id.chip_series;
        break missingId;
      }

      Chip chipVod = ViewBindings.findChildViewById(rootView, R.id.chip_vod);
      if (chipVod == null) {
        id = R.id.chip_vod;
        break missingId;
      }

      MaterialButton searchBt = ViewBindings.findChildViewById(rootView, R.id.search_bt);
      if (searchBt == null) {
        id = R.id.search_bt;
        break missingId;
      }

      MaterialButton sortBt = ViewBindings.findChildViewById(rootView, R.id.sort_bt);
      if (sortBt == null) {
        id = R.id.sort_bt;
        break missingId;
      }

      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a CoordinatorLayout.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, appBarLayout, categoryRv,
          categoryTypeChipGroup, chipAll, chipLive, chipSeries, chipVod, searchBt, sortBt, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // As an unchecked NullPointerException it also propagates out of inflate, with a message
    // ending in the resource name, for example one ending in id/sort_bt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
