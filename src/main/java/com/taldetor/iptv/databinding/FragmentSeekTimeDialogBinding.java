/*
 * Binds the seek-time dialog layout, a list and a title on a ConstraintLayout root, to typed
 * fields. Either inflate method inflates the layout and calls bind, which checks seek_time_rv and
 * then title_tv and throws with the name of the first one missing.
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

public final class FragmentSeekTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView seekTimeRv;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentSeekTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView seekTimeRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.seekTimeRv = seekTimeRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeekTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeekTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the root is added below only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_seek_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeekTimeDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A break leaves id at the view that was not found, so a missing seek_time_rv is reported
    // before title_tv is ever searched.
    missingId: {
      id = R.id.seek_time_rv;
      RecyclerView seekTimeRv = ViewBindings.findChildViewById(rootView, id);
      if (seekTimeRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSeekTimeDialogBinding((ConstraintLayout) rootView, seekTimeRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
