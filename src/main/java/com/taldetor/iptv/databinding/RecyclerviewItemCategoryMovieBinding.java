/*
 * Binds recyclerview_item_category_movie, whose ConstraintLayout root holds a category title, a
 * see-all button and a RecyclerView. The static inflate methods read the layout and pass its root
 * to bind. bind resolves the children in title, button, list order and returns a binding only when
 * all three exist; otherwise it throws with the resource name of the first one missing. The view
 * fields are final and fixed once construction ends.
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

public final class RecyclerviewItemCategoryMovieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryTitleTv;

  @NonNull
  public final MaterialButton seeAllBtn;

  @NonNull
  public final RecyclerView streamRv;

  private RecyclerviewItemCategoryMovieBinding(@NonNull ConstraintLayout rootView,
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
  public static RecyclerviewItemCategoryMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemCategoryMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only informs layout params during inflation. The view is attached solely
    // by addView when attachToParent is true, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.recyclerview_item_category_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemCategoryMovieBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the lookup that failed. For example, with
    // category_title_tv and see_all_btn present but stream_rv absent, the message names stream_rv.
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

      // This is an unchecked cast: a root other than ConstraintLayout throws ClassCastException
      // here.
      return new RecyclerviewItemCategoryMovieBinding((ConstraintLayout) rootView,
          categoryTitleTv, seeAllBtn, streamRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
