/*
 * Binds the activity_player layout, whose only required child is the player's fragment container,
 * to a typed field. inflate builds the tree and passes its root to bind. bind either returns the
 * binding or throws with the resource name of the missing view.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView playerNavHostContainerFragment;

  /**
   * Only bind calls this, after the lookup has succeeded.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView playerNavHostContainerFragment) {
    this.rootView = rootView;
    this.playerNavHostContainerFragment = playerNavHostContainerFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, even when a parent is given, so that addView is the only attach
    // step and runs at most once.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    missingId: {
      // With a single lookup, this is the only value id can hold when the throw below is reached.
      id = R.id.player_nav_host_container_fragment;
      FragmentContainerView playerNavHostContainerFragment = ViewBindings.findChildViewById(rootView, id);
      if (playerNavHostContainerFragment == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, playerNavHostContainerFragment
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
