/*
 * Gives typed access to the views of the fragment_audio_and_subtitle_dialog layout: a
 * ConstraintLayout root and the RecyclerView track_rv. Both inflate overloads create the view tree
 * and pass its root to bind. bind finds the list, checks that it exists and stores both references
 * in an immutable holder. getRoot then hands back the root for the caller to display.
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

import com.taldetor.iptv.R;

public final class FragmentAudioAndSubtitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView trackRv;

  private FragmentAudioAndSubtitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView trackRv) {
    this.rootView = rootView;
    this.trackRv = trackRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioAndSubtitleDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioAndSubtitleDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_and_subtitle_dialog, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioAndSubtitleDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      RecyclerView trackRv = ViewBindings.findChildViewById(rootView, R.id.track_rv);
      if (trackRv == null) {
        id = R.id.track_rv;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new FragmentAudioAndSubtitleDialogBinding((ConstraintLayout) rootView, trackRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
