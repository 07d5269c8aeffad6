/*
 * Binds the track list header layout, a ConstraintLayout holding one text view, to a typed
 * reference. inflate builds the tree and hands its root to bind, which requires header_tv. If
 * header_tv is absent, bind throws a NullPointerException with that id's resource name; otherwise
 * it wraps the root and the text view.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewHeaderTrackBinding implements ViewBinding {
  /**
   * Handed out by getRoot, for example as a view holder's item view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headerTv;

  private RecyclerviewHeaderTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView headerTv) {
    this.rootView = rootView;
    this.headerTv = headerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewHeaderTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewHeaderTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; not attaching keeps the layout root as the
    // returned view, which RecyclerView items need because the RecyclerView adds them itself.
    View root = inflater.inflate(R.layout.recyclerview_header_track, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewHeaderTrackBinding bind(@NonNull View rootView) {
    MaterialTextView headerTv = ViewBindings.findChildViewById(rootView, R.id.header_tv);
    if (headerTv == null) {
      // Resolves header_tv's numeric id to its package:type/entry name so the exception says which
      // view is missing.
      String missingId = rootView.getResources().getResourceName(R.id.header_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new RecyclerviewHeaderTrackBinding((ConstraintLayout) rootView, headerTv);
  }
}
