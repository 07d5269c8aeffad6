/*
 * Binds the fragment_in_app_purchase layout to typed fields: two MaterialButtons, three
 * MaterialTextViews and an AppCompatImageView under a ConstraintLayout root. The inflate overloads
 * build the view tree and hand its root to bind. bind finds the six children by id one at a time
 * and constructs the holder only after all six are found. The first failed lookup ends the search
 * and its id becomes a resource name in a NullPointerException, so every field of a returned
 * binding is non-null.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentInAppPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyBt;

  @NonNull
  public final MaterialButton closeBt;

  @NonNull
  public final MaterialTextView infoTv;

  @NonNull
  public final MaterialTextView infoTv2;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Private; the only caller is bind, which passes views it has already checked for null.
   */
  private FragmentInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyBt, @NonNull MaterialButton closeBt,
      @NonNull MaterialTextView infoTv, @NonNull MaterialTextView infoTv2,
      @NonNull AppCompatImageView logoIv, @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.buyBt = buyBt;
    this.closeBt = closeBt;
    this.infoTv = infoTv;
    this.infoTv2 = infoTv2;
    this.logoIv = logoIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_in_app_purchase, parent, false);
    // When attachToParent is true, parent must be non-null. The inflater itself never attaches
    // because it is passed false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: with both buy_bt and title_tv absent, id stops at buy_bt
      // and the message names buy_bt.
      id = R.id.buy_bt;
      MaterialButton buyBt = ViewBindings.findChildViewById(rootView, id);
      if (buyBt == null) {
        break missingId;
      }

      id = R.id.close_bt;
      MaterialButton closeBt = ViewBindings.findChildViewById(rootView, id);
      if (closeBt == null) {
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

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast expects the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentInAppPurchaseBinding((ConstraintLayout) rootView, buyBt, closeBt, infoTv,
          infoTv2, logoIv, titleTv);
    }
    // getResourceName turns the int id into package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/buy_bt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
