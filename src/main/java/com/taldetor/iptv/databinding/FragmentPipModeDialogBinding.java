/*
 * Binds the fragment_pip_mode_dialog tree, a ConstraintLayout root holding a RecyclerView and a
 * MaterialTextView, by looking both up in bind and throwing if either is missing, so a returned
 * binding has both fields set.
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

public final class FragmentPipModeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pipModeRv;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentPipModeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pipModeRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.pipModeRv = pipModeRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already narrowed to ConstraintLayout by the cast at
    // construction.
    return rootView;
  }

  @NonNull
  public static FragmentPipModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_pip_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipModeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // pip_mode_rv is checked before title_tv, so when both are missing the message names
      // pip_mode_rv.
      id = R.id.pip_mode_rv;
      RecyclerView pipModeRv = ViewBindings.findChildViewById(rootView, id);
      if (pipModeRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new FragmentPipModeDialogBinding((ConstraintLayout) rootView, pipModeRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned on this path; the exception replaces the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
