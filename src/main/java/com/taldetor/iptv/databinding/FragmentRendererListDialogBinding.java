/*
 * Binds the renderer-list dialog layout, a list plus a title, to typed fields. Either inflate
 * method inflates the layout and then calls bind, and bind can also be called on a root inflated
 * elsewhere. bind checks that both children exist and throws a NullPointerException naming the
 * first missing one, searching the list before the title.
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

public final class FragmentRendererListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rendererItemRv;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentRendererListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rendererItemRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.rendererItemRv = rendererItemRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRendererListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRendererListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves attaching to the check below, so the root is added to parent only
    // when attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_renderer_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRendererListDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A break leaves id set to the view that was not found; for example, a missing
    // renderer_item_rv is reported even when title_tv is also missing, because the title is never
    // searched.
    missingId: {
      id = R.id.renderer_item_rv;
      RecyclerView rendererItemRv = ViewBindings.findChildViewById(rootView, id);
      if (rendererItemRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentRendererListDialogBinding((ConstraintLayout) rootView, rendererItemRv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
