/*
 * Binds the fragment_playlist_info layout, holding its ConstraintLayout root, a RecyclerView and a
 * MaterialTextView. The inflate overloads produce the view tree and forward its root to bind. bind
 * checks info_rv and then title_tv, and throws on the first one absent, so both fields are always
 * non-null once an instance exists.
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

public final class FragmentPlaylistInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView infoRv;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentPlaylistInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView infoRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.infoRv = infoRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. When attachToParent is true it is added
    // to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.fragment_playlist_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // info_rv is checked before title_tv, so with both absent the error names info_rv.
      id = R.id.info_rv;
      RecyclerView infoRv = ViewBindings.findChildViewById(rootView, id);
      if (infoRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root element is a ConstraintLayout.
      return new FragmentPlaylistInfoBinding((ConstraintLayout) rootView, infoRv, titleTv);
    }
    // Example: if only R.id.title_tv is absent, the first lookup succeeds and the break leaves id
    // at title_tv, whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
