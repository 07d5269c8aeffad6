/*
 * Binds the fragment_add_epg layout to typed fields: an add button, info and title text views, and
 * a name and a URL input. Each input is bound as two views, a TextInputEditText and a
 * TextInputLayout. inflate builds the tree and passes its root to bind. bind looks up all seven
 * children by ID and either returns the binding or throws naming the first ID not found.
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

public final class FragmentAddEpgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addBt;

  @NonNull
  public final MaterialTextView infoTv;

  /**
   * The editable field and its TextInputLayout below are found by separate IDs, and bind requires
   * both.
   */
  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final MaterialTextView titleTv;

  @NonNull
  public final TextInputEditText urlEt;

  @NonNull
  public final TextInputLayout urlTil;

  /**
   * Called only from bind, with the seven views in the same order as the lookups.
   */
  private FragmentAddEpgBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton addBt,
      @NonNull MaterialTextView infoTv, @NonNull TextInputEditText nameEt,
      @NonNull TextInputLayout nameTil, @NonNull MaterialTextView titleTv,
      @NonNull TextInputEditText urlEt, @NonNull TextInputLayout urlTil) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.infoTv = infoTv;
    this.nameEt = nameEt;
    this.nameTil = nameTil;
    this.titleTv = titleTv;
    this.urlEt = urlEt;
    this.urlTil = urlTil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this step; addView below is
    // the only place the root gets attached.
    View root = inflater.inflate(R.layout.fragment_add_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddEpgBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Lookups run in alphabetical order of ID. When several views are missing, the one reported is
    // the first in that order, which need not be the first in the layout.
    missingId: {
      id = R.id.add_bt;
      MaterialButton addBt = ViewBindings.findChildViewById(rootView, id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.info_tv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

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

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.url_et;
      TextInputEditText urlEt = ViewBindings.findChildViewById(rootView, id);
      if (urlEt == null) {
        break missingId;
      }

      id = R.id.url_til;
      TextInputLayout urlTil = ViewBindings.findChildViewById(rootView, id);
      if (urlTil == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here instead of the missing-view message.
      return new FragmentAddEpgBinding((ConstraintLayout) rootView, addBt, infoTv, nameEt, nameTil,
          titleTv, urlEt, urlTil);
    }
    // Example: with add_bt, info_tv and name_et present but name_til absent, the break leaves id
    // at R.id.name_til, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
