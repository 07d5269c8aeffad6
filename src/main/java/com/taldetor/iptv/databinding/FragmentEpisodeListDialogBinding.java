/*
 * Binds the fragment_episode_list_dialog layout to typed fields: a ConstraintLayout root, a
 * RecyclerView and a TabLayout. Both inflate overloads end in bind. bind looks up each child by id
 * and either returns a holder with every field set or throws, so callers never see a null field.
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

import com.google.android.material.tabs.TabLayout;
import com.taldetor.iptv.R;

public final class FragmentEpisodeListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView episodeRv;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private FragmentEpisodeListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView episodeRv, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.episodeRv = episodeRv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the root is
    // attached by addView below when that is asked for.
    View root = inflater.inflate(R.layout.fragment_episode_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeListDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.episode_rv;
      RecyclerView episodeRv = ViewBindings.findChildViewById(rootView, id);
      if (episodeRv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEpisodeListDialogBinding((ConstraintLayout) rootView, episodeRv, tabLayout);
    }
    // Reached only by a break. id still holds the lookup that failed, because later ids are never
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // com.taldetor.iptv:id/tab_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
