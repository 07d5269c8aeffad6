/*
 * Binds the stream-list dialog layout, a ConstraintLayout with a title text view and a
 * RecyclerView, to typed final references. inflate builds the view tree and hands its root to
 * bind, while bind can also wrap an existing root. bind requires both children, checks them in
 * order and throws with the first missing id's resource name if either is absent.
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

public final class FragmentStreamListDialogBinding implements ViewBinding {
  /**
   * The layout root, handed out only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView dialogTitleTv;

  @NonNull
  public final RecyclerView liveRv;

  private FragmentStreamListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView dialogTitleTv, @NonNull RecyclerView liveRv) {
    this.rootView = rootView;
    this.dialogTitleTv = dialogTitleTv;
    this.liveRv = liveRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout parameters unresolved until it is added
    // to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that the returned view is always the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.fragment_stream_list_dialog, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamListDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup exits the block with id naming that view, so dialog_title_tv is reported if
    // both views are missing.
    missingId: {
      id = R.id.dialog_title_tv;
      MaterialTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.live_rv;
      RecyclerView liveRv = ViewBindings.findChildViewById(rootView, id);
      if (liveRv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentStreamListDialogBinding((ConstraintLayout) rootView, dialogTitleTv, liveRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
