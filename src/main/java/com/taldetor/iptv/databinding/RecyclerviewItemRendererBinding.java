/*
 * Binds one renderer row, keeping its logo image and title text views as fields next to the
 * ConstraintLayout root. Both inflate overloads funnel into bind, which resolves the two children
 * by id and either returns a complete binding or throws naming the first missing view.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemRendererBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final MaterialTextView titleTv;

  private RecyclerviewItemRendererBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoIv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.logoIv = logoIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemRendererBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout parameters from, and the row is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemRendererBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_item_renderer, parent, false);
    if (attachToParent) {
      // Added by hand because the inflater was told not to attach; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemRendererBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.logo_iv;
      AppCompatImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The two checks run logo first, so when both views are absent the error names logo_iv.
      return new RecyclerviewItemRendererBinding((ConstraintLayout) rootView, logoIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
