/*
 * Binds the fragment_in_app_purchase_dialog layout to typed fields, with the same six child ids
 * and view types as FragmentInAppPurchaseBinding but a separate layout resource. Inflation and
 * binding are split. The inflate overloads create the view tree, optionally add it to a parent,
 * and delegate to bind, which can also be used alone on a tree inflated elsewhere. bind either
 * returns a holder with all six views or throws a NullPointerException naming the first missing
 * id.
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

public final class FragmentInAppPurchaseDialogBinding implements ViewBinding {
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

  private FragmentInAppPurchaseDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentInAppPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root has no parent layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the same bind call works whether or not addView runs next.
    View root = inflater.inflate(R.layout.fragment_in_app_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppPurchaseDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so after a break the variable names exactly
      // the view that failed; later ids are never assigned.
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

      // The root is cast to ConstraintLayout; a root of any other type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentInAppPurchaseDialogBinding((ConstraintLayout) rootView, buyBt, closeBt,
          infoTv, infoTv2, logoIv, titleTv);
    }
    // Only reached through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    // For example: "Missing required view with ID: com.taldetor.iptv:id/close_bt".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
