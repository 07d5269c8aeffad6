/*
 * Binds one recyclerview_item_home_recent_movies item: a title text view, a button and a nested
 * RecyclerView are looked up under the root and kept in public final fields. inflate loads the
 * layout and defers to bind, which throws naming the first missing id rather than returning an
 * incomplete binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemHomeRecentMoviesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryTitleTv;

  @NonNull
  public final MaterialButton seeAllBtn;

  /**
   * A RecyclerView inside this item whose adapter and layout manager are not set here, so the
   * caller must supply them.
   */
  @NonNull
  public final RecyclerView streamRv;

  private RecyclerviewItemHomeRecentMoviesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView categoryTitleTv, @NonNull MaterialButton seeAllBtn,
      @NonNull RecyclerView streamRv) {
    this.rootView = rootView;
    this.categoryTitleTv = categoryTitleTv;
    this.seeAllBtn = seeAllBtn;
    this.streamRv = streamRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemHomeRecentMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemHomeRecentMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params here, and the root is added to parent solely
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_item_home_recent_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemHomeRecentMoviesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups go category_title_tv, see_all_btn, stream_rv and stop at the first miss, so if only
    // stream_rv is absent the first two are found and the error names stream_rv.
    missingId: {
      id = R.id.category_title_tv;
      MaterialTextView categoryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTv == null) {
        break missingId;
      }

      id = R.id.see_all_btn;
      MaterialButton seeAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (seeAllBtn == null) {
        break missingId;
      }

      id = R.id.stream_rv;
      RecyclerView streamRv = ViewBindings.findChildViewById(rootView, id);
      if (streamRv == null) {
        break missingId;
      }

      // All three views were found, and the root must be a ConstraintLayout for this cast to
      // succeed.
      return new RecyclerviewItemHomeRecentMoviesBinding((ConstraintLayout) rootView,
          categoryTitleTv, seeAllBtn, streamRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
