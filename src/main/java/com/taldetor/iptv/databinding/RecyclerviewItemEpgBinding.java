/*
 * Binds the four MaterialTextView children of one recyclerview_item_epg item to public final
 * fields. inflate builds the item from its layout and defers to bind, which checks each id in turn
 * and throws naming the first one absent rather than returning a partly filled binding.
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

public final class RecyclerviewItemEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView createdAtTv;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final MaterialTextView logoTv;

  @NonNull
  public final MaterialTextView titleTv;

  private RecyclerviewItemEpgBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView createdAtTv, @NonNull MaterialTextView infoTv,
      @NonNull MaterialTextView logoTv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.createdAtTv = createdAtTv;
    this.infoTv = infoTv;
    this.logoTv = logoTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets its type shape the root's layout params
    // without adding the root, and addView below attaches it only on request.
    View root = inflater.inflate(R.layout.recyclerview_item_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemEpgBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The order is created_at_tv, info_tv, logo_tv, title_tv, and a failure at any step jumps past
    // the return to the throw, so with info_tv and title_tv both missing the message names
    // info_tv.
    missingId: {
      id = R.id.created_at_tv;
      MaterialTextView createdAtTv = ViewBindings.findChildViewById(rootView, id);
      if (createdAtTv == null) {
        break missingId;
      }

      id = R.id.info_tv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.logo_tv;
      MaterialTextView logoTv = ViewBindings.findChildViewById(rootView, id);
      if (logoTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All four lookups succeeded by this point, and the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new RecyclerviewItemEpgBinding((ConstraintLayout) rootView, createdAtTv, infoTv, logoTv,
          titleTv);
    }
    // The id left by the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
