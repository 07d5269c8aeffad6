/*
 * Wraps the item_category layout so callers reach its root ConstraintLayout and three TextViews
 * through fields instead of repeated id lookups. Both inflate overloads inflate the layout and
 * pass the result to bind. bind resolves every child by id and builds the holder, and it can also
 * be called on a view inflated elsewhere. Creation either finds all three views or throws, so the
 * public fields are never null on a built instance.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitleTv;

  @NonNull
  public final TextView categoryTypeTv;

  @NonNull
  public final TextView streamCountTv;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTitleTv, @NonNull TextView categoryTypeTv,
      @NonNull TextView streamCountTv) {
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
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is the view bind needs. A given parent only supplies layout params, and attaching is
    // done by hand below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id still holding the failing id. Lookups
    // run in the order written, so the first absent view is the one reported: if category_title_tv
    // exists but category_type_tv does not, id ends as R.id.category_type_tv.
    missingId: {
      id = R.id.category_title_tv;
      TextView categoryTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleTv == null) {
        break missingId;
      }

      id = R.id.category_type_tv;
      TextView categoryTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTypeTv == null) {
        break missingId;
      }

      id = R.id.stream_count_tv;
      TextView streamCountTv = ViewBindings.findChildViewById(rootView, id);
      if (streamCountTv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemCategoryBinding((ConstraintLayout) rootView, categoryTitleTv, categoryTypeTv,
          streamCountTv);
    }
    // Turns the recorded numeric id into its resource name for the message. This local shares the
    // label's name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
