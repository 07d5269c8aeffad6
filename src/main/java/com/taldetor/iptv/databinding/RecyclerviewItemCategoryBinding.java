/*
 * Holds the three text views of recyclerview_item_category together with its ConstraintLayout
 * root. Both inflate overloads end in bind, which looks up category_title_tv, category_type_tv and
 * stream_count_tv in that order. bind throws a NullPointerException naming the first one not
 * found, so a returned binding never has a null field.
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

public final class RecyclerviewItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView categoryTitleTv;

  @NonNull
  public final MaterialTextView categoryTypeTv;

  @NonNull
  public final MaterialTextView streamCountTv;

  private RecyclerviewItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView categoryTitleTv, @NonNull MaterialTextView categoryTypeTv,
      @NonNull MaterialTextView streamCountTv) {
    this.rootView = rootView;
    this.categoryTitleTv = categoryTitleTv;
    this.categoryTypeTv = categoryTypeTv;
    this.streamCountTv = streamCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's own layout_ attributes get no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens only through the addView below.
    // That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it identifies the failing view.
    // getResourceName then turns it into the readable name used in the message.
    missingId: {
      id = R.id.category_title_tv;
      MaterialTextView categoryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTv == null) {
        break missingId;
      }

      id = R.id.category_type_tv;
      MaterialTextView categoryTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTypeTv == null) {
        break missingId;
      }

      id = R.id.stream_count_tv;
      MaterialTextView streamCountTv = ViewBindings.findChildViewById(rootView, id);
      if (streamCountTv == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a view whose root is not a ConstraintLayout
      // throws ClassCastException.
      return new RecyclerviewItemCategoryBinding((ConstraintLayout) rootView, categoryTitleTv,
          categoryTypeTv, streamCountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
