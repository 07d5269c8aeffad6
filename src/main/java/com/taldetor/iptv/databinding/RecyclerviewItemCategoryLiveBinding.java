/*
 * Binds recyclerview_item_category_live: a ConstraintLayout root holding a title text view, a
 * see-all button and a nested RecyclerView. inflate creates the tree from the layout and hands it
 * to bind, which fetches the three children once in title, button, list order. If a child is
 * absent, bind stops with a NullPointerException naming the first absent ID. Otherwise the public
 * final fields give direct access for as long as the binding is kept.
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

public final class RecyclerviewItemCategoryLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryTitleTv;

  @NonNull
  public final MaterialButton seeAllBtn;

  @NonNull
  public final RecyclerView streamRv;

  private RecyclerviewItemCategoryLiveBinding(@NonNull ConstraintLayout rootView,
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
  public static RecyclerviewItemCategoryLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemCategoryLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_item_category_live, parent, false);
    // Inflating with attachToRoot false and adding afterwards gives bind the inflated root itself
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemCategoryLiveBinding bind(@NonNull View rootView) {
    int id;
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

      // streamRv is only located here; this binding sets no adapter or layout manager on it.
      id = R.id.stream_rv;
      RecyclerView streamRv = ViewBindings.findChildViewById(rootView, id);
      if (streamRv == null) {
        break missingId;
      }

      return new RecyclerviewItemCategoryLiveBinding((ConstraintLayout) rootView, categoryTitleTv,
          seeAllBtn, streamRv);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
