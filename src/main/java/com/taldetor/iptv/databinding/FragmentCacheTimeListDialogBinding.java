/*
 * Holds typed references to the fragment_cache_time_list_dialog layout: its ConstraintLayout root,
 * the RecyclerView cache_time_rv and the MaterialTextView title_tv. Inflating goes through bind,
 * which looks up the two child views in a fixed order and constructs the holder only once both are
 * found.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentCacheTimeListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cacheTimeRv;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentCacheTimeListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cacheTimeRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.cacheTimeRv = cacheTimeRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCacheTimeListDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCacheTimeListDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false; parent is passed only so its layout
    // parameters apply, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_cache_time_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCacheTimeListDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // The lookups run in order, so when cache_time_rv and title_tv are both absent the exception
    // names cache_time_rv, because the first break skips the second check.
    missingId: {
      RecyclerView cacheTimeRv = ViewBindings.findChildViewById(rootView, R.id.cache_time_rv);
      if (cacheTimeRv == null) {
        id = R.id.cache_time_rv;
        break missingId;
      }

      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
      if (titleTv == null) {
        id = R.id.title_tv;
        break missingId;
      }

      return new FragmentCacheTimeListDialogBinding((ConstraintLayout) rootView, cacheTimeRv,
          titleTv);
    }
    // getResourceName yields the package:type/entry form, so for a missing title view the message
    // ends in id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
