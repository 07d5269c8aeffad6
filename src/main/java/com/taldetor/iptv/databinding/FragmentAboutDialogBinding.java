/*
 * Binds the fragment_about_dialog layout to typed fields: a button, three text views and an image
 * view. inflate builds the tree under an optional parent and hands its root to bind. bind looks up
 * the five children by ID and returns the binding only if all are present. If one is missing, it
 * throws an exception that names that ID's resource name.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentAboutDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button emailBt;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final MaterialTextView infoTv2;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final MaterialTextView versionTv;

  /**
   * Stores the views found by bind; the matching order of parameters and fields is why the lookups
   * below must stay in step with this list.
   */
  private FragmentAboutDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button emailBt,
      @NonNull MaterialTextView infoTv, @NonNull MaterialTextView infoTv2,
      @NonNull AppCompatImageView logoIv, @NonNull MaterialTextView versionTv) {
    this.rootView = rootView;
    this.emailBt = emailBt;
    this.infoTv = infoTv;
    this.infoTv2 = infoTv2;
    this.logoIv = logoIv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached by the inflater itself; attaching is left to the explicit addView
    // call below.
    View root = inflater.inflate(R.layout.fragment_about_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // The label and the String declared after the block share a name, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      id = R.id.email_bt;
      Button emailBt = ViewBindings.findChildViewById(rootView, id);
      if (emailBt == null) {
        break missingId;
      }

      id = R.id.info_tv;
      MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.info_tv_2;
      MaterialTextView infoTv2 = ViewBindings.findChildViewById(rootView, id);
      if (infoTv2 == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      AppCompatImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      MaterialTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every field of the new
      // binding is set.
      return new FragmentAboutDialogBinding((ConstraintLayout) rootView, emailBt, infoTv, infoTv2,
          logoIv, versionTv);
    }
    // getResourceName turns the integer ID into its full package:type/entry form, which gives a
    // readable message. For example, a missing logo_iv is reported by that name, not by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
