/*
 * Binds one track row, keeping a mark icon and a title text view beside its ConstraintLayout root.
 * inflate loads the layout and passes the root to bind, which finds both children by id and
 * returns a binding only when both exist.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView markIconIv;

  @NonNull
  public final MaterialTextView titleTv;

  private RecyclerviewItemTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView markIconIv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.markIconIv = markIconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the row is added to the parent below only on request, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemTrackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.mark_icon_iv;
      // Checked first, so a row lacking both views reports mark_icon_iv.
      AppCompatImageView markIconIv = ViewBindings.findChildViewById(rootView, id);
      if (markIconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new RecyclerviewItemTrackBinding((ConstraintLayout) rootView, markIconIv, titleTv);
    }
    // The numeric id becomes a readable resource name, and the exception is thrown instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
