/*
 * Binds the fragment_action_list_dialog layout to typed fields for its RecyclerView and its title
 * text view. inflate builds the tree and hands the root to bind. bind returns a binding only when
 * both children are found, and otherwise throws with the missing ID's name.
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

public final class FragmentActionListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionRv;

  @NonNull
  public final MaterialTextView dialogTitleTv;

  /**
   * Private so that bind is the only way to get an instance, which keeps both views non-null.
   */
  private FragmentActionListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionRv, @NonNull MaterialTextView dialogTitleTv) {
    this.rootView = rootView;
    this.actionRv = actionRv;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps attachment under this method's
    // control. Passing true for attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_action_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActionListDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // If both views are missing, only action_rv is reported, because its lookup runs first and
    // breaks out at once.
    missingId: {
      id = R.id.action_rv;
      RecyclerView actionRv = ViewBindings.findChildViewById(rootView, id);
      if (actionRv == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      MaterialTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      return new FragmentActionListDialogBinding((ConstraintLayout) rootView, actionRv,
          dialogTitleTv);
    }
    // Missing views end in a NullPointerException here rather than in a null field used later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
