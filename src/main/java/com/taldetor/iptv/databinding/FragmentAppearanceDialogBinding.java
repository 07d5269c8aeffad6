/*
 * Binds the fragment_appearance_dialog layout to typed fields for its RecyclerView and its title
 * text view. inflate builds the tree and passes the root to bind. bind returns a binding only if
 * both children are found, and otherwise throws with the missing ID's resource name.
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

public final class FragmentAppearanceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appearanceRv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Only bind calls this, so neither view field is ever null.
   */
  private FragmentAppearanceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appearanceRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.appearanceRv = appearanceRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppearanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the optional parent is used for layout parameters, and the attach step,
    // if any, is the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_appearance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // appearance_rv is checked before title_tv, so if both are missing the error names
    // appearance_rv.
    missingId: {
      id = R.id.appearance_rv;
      RecyclerView appearanceRv = ViewBindings.findChildViewById(rootView, id);
      if (appearanceRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentAppearanceDialogBinding((ConstraintLayout) rootView, appearanceRv,
          titleTv);
    }
    // Failure ends in a NullPointerException that carries the readable resource name, not a null
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
