/*
 * Binds the fragment_add_playlist layout to typed fields. It has two buttons, three text views,
 * and a name and a URL input, each bound as both the edit text and its TextInputLayout. inflate
 * builds the tree under an optional parent and passes the root to bind. bind finds all nine
 * children by ID and returns the binding only when every one is present, otherwise it throws
 * naming the first missing ID.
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

public final class FragmentAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addBt;

  @NonNull
  public final MaterialTextView addXtreamTv;

  /**
   * A second button separate from addBt; it is found by its own ID and required like the rest.
   */
  @NonNull
  public final MaterialButton goHereBt;

  @NonNull
  public final MaterialTextView infoTv;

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
   * The constructor is private, so a binding exists only after bind has found all nine views, and
   * none of these fields can be null.
   */
  private FragmentAddPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addBt, @NonNull MaterialTextView addXtreamTv,
      @NonNull MaterialButton goHereBt, @NonNull MaterialTextView infoTv,
      @NonNull TextInputEditText nameEt, @NonNull TextInputLayout nameTil,
      @NonNull MaterialTextView titleTv, @NonNull TextInputEditText urlEt,
      @NonNull TextInputLayout urlTil) {
    this.rootView = rootView;
    this.addBt = addBt;
    this.addXtreamTv = addXtreamTv;
    this.goHereBt = goHereBt;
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
  public static FragmentAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root is added to the parent at most once, by the addView
    // call below.
    View root = inflater.inflate(R.layout.fragment_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPlaylistBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // Each step sets id before it looks up the view, so a break always leaves id naming the view
    // that failed.
    missingId: {
      id = R.id.add_bt;
      MaterialButton addBt = ViewBindings.findChildViewById(rootView, id);
      if (addBt == null) {
        break missingId;
      }

      id = R.id.add_xtream_tv;
      MaterialTextView addXtreamTv = ViewBindings.findChildViewById(rootView, id);
      if (addXtreamTv == null) {
        break missingId;
      }

      id = R.id.go_here_bt;
      MaterialButton goHereBt = ViewBindings.findChildViewById(rootView, id);
      if (goHereBt == null) {
        break missingId;
      }

      // info_tv is also a required ID in other layouts; findChildViewById searches only under this
      // rootView, so those layouts do not affect this lookup.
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

      // Reached only after all nine lookups succeed; the argument order must match the
      // constructor's parameters.
      return new FragmentAddPlaylistBinding((ConstraintLayout) rootView, addBt, addXtreamTv,
          goHereBt, infoTv, nameEt, nameTil, titleTv, urlEt, urlTil);
    }
    // The full resource name of the failed ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
