/*
 * Binds the fragment_language_list_dialog layout to typed fields: a RecyclerView and a
 * MaterialTextView under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind. bind returns the holder only if both children are found by id and throws otherwise, so no
 * field of a returned binding is null.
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

public final class FragmentLanguageListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageRv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Private; bind is the only path that constructs it.
   */
  private FragmentLanguageListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageRv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.languageRv = languageRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_language_list_dialog, parent, false);
    // Attaching is a separate step after inflation, and attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageListDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both views are missing, the error names language_rv, since it is checked first and the
      // break skips the title_tv lookup.
      id = R.id.language_rv;
      RecyclerView languageRv = ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentLanguageListDialogBinding((ConstraintLayout) rootView, languageRv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/language_rv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
