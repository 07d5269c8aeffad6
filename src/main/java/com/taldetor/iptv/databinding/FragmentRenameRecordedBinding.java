/*
 * Gives typed access to the four required views of the rename-recorded layout so callers need not
 * look each one up themselves. Both inflate methods inflate the layout and then call bind, and a
 * caller can also pass an already inflated root straight to bind. bind searches for each child by
 * id in a fixed order and throws on the first one it cannot find. A finished instance only holds
 * references into that one view tree and does not change afterwards.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentRenameRecordedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final MaterialButton saveBt;

  @NonNull
  public final MaterialTextView titleTv;

  private FragmentRenameRecordedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText nameEt, @NonNull TextInputLayout nameTil,
      @NonNull MaterialButton saveBt, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.nameEt = nameEt;
    this.nameTil = nameTil;
    this.saveBt = saveBt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenameRecordedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenameRecordedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; a given parent only supplies
    // layout params, and attaching happens below only when asked. With attachToParent true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_rename_recorded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenameRecordedBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each lookup sets id first and breaks out of this block on its first null, so id still holds
    // the id that failed. For example, if name_et is found but name_til is not, the error below
    // names name_til, and save_bt and title_tv are never searched. The block returns only when all
    // four views exist.
    missingId: {
      id = R.id.name_et;
      TextInputEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_til;
      TextInputLayout nameTil = ViewBindings.findChildViewById(rootView, id);
      if (nameTil == null) {
        break missingId;
      }

      id = R.id.save_bt;
      MaterialButton saveBt = ViewBindings.findChildViewById(rootView, id);
      if (saveBt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRenameRecordedBinding((ConstraintLayout) rootView, nameEt, nameTil,
          saveBt, titleTv);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
