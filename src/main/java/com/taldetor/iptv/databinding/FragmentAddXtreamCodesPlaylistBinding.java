/*
 * Binds the fragment_add_xtream_codes_playlist layout to typed fields: an add button, a title text
 * view, and four inputs for name, password, server and username. Each input is bound as a
 * TextInputEditText plus its TextInputLayout. inflate builds the tree and passes the root to bind.
 * bind looks up all ten children by ID and either returns the binding or throws naming the first
 * ID it could not find.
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

public final class FragmentAddXtreamCodesPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addBt;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameTil;

  /**
   * The password field and its layout are two required views found by separate IDs, as are the
   * other three inputs.
   */
  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextInputLayout passwordTil;

  @NonNull
  public final TextInputEditText serverEt;

  @NonNull
  public final TextInputLayout serverTil;

  @NonNull
  public final MaterialTextView titleTv;

  @NonNull
  public final TextInputEditText usernameEt;

  @NonNull
  public final TextInputLayout usernameTil;

  /**
   * Private and called only from bind, after all ten lookups succeed, so every public field is
   * non-null for the binding's whole life.
   */
  private FragmentAddXtreamCodesPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addBt, @NonNull TextInputEditText nameEt,
      @NonNull TextInputLayout nameTil, @NonNull TextInputEditText passwordEt,
      @NonNull TextInputLayout passwordTil, @NonNull TextInputEditText serverEt,
      @NonNull TextInputLayout serverTil, @NonNull MaterialTextView titleTv,
      @NonNull TextInputEditText usernameEt, @NonNull TextInputLayout usernameTil) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.nameEt = nameEt;
    this.nameTil = nameTil;
    this.passwordEt = passwordEt;
    this.passwordTil = passwordTil;
    this.serverEt = serverEt;
    this.serverTil = serverTil;
    this.titleTv = titleTv;
    this.usernameEt = usernameEt;
    this.usernameTil = usernameTil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddXtreamCodesPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddXtreamCodesPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached only by addView; a true attachToParent with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.fragment_add_xtream_codes_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddXtreamCodesPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Lookups go in alphabetical order of ID, from add_bt to username_til. If the server views are
    // missing but the password views exist, the error names server_et.
    missingId: {
      id = R.id.add_bt;
      MaterialButton addBt = ViewBindings.findChildViewById(rootView, id);
      if (addBt == null) {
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

      id = R.id.password_et;
      TextInputEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      // For example, if add_bt through password_til are all found, id moves to R.id.server_et
      // here. A null result then breaks out with that ID still stored.
      id = R.id.server_et;
      TextInputEditText serverEt = ViewBindings.findChildViewById(rootView, id);
      if (serverEt == null) {
        break missingId;
      }

      id = R.id.server_til;
      TextInputLayout serverTil = ViewBindings.findChildViewById(rootView, id);
      if (serverTil == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.username_et;
      TextInputEditText usernameEt = ViewBindings.findChildViewById(rootView, id);
      if (usernameEt == null) {
        break missingId;
      }

      id = R.id.username_til;
      TextInputLayout usernameTil = ViewBindings.findChildViewById(rootView, id);
      if (usernameTil == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentAddXtreamCodesPlaylistBinding((ConstraintLayout) rootView, addBt, nameEt,
          nameTil, passwordEt, passwordTil, serverEt, serverTil, titleTv, usernameEt, usernameTil);
    }
    // Converts the integer ID into its full package:type/entry resource name for the message, so
    // the failing view can be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
