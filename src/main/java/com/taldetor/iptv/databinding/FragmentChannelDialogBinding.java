/*
 * Binds the fragment_channel_dialog layout, whose ConstraintLayout root contains the close_bt
 * MaterialButton, the dialog_title_tv MaterialTextView, a CircularProgressIndicator, a programme
 * RecyclerView and a TabLayout. Both inflate overloads route through bind, which looks up the five
 * views in order. It either returns a holder with all of them or throws for the first one not
 * found. Callers display getRoot and work with the public fields.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentChannelDialogBinding implements ViewBinding {
  /**
   * Private, so only getRoot exposes it; the cast in bind guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton closeBt;

  @NonNull
  public final MaterialTextView dialogTitleTv;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final RecyclerView programmeRv;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentChannelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton closeBt, @NonNull MaterialTextView dialogTitleTv,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull RecyclerView programmeRv,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.dialogTitleTv = dialogTitleTv;
    this.loadingIndicator = loadingIndicator;
    this.programmeRv = programmeRv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false so that attaching is done only by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_channel_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each null check saves the ID and breaks out, skipping the remaining lookups. For example, if
    // close_bt is missing, the message names close_bt even when every later view is also absent.
    missingId: {
      MaterialButton closeBt = ViewBindings.findChildViewById(rootView, R.id.close_bt);
      if (closeBt == null) {
        id = R.id.close_bt;
        break missingId;
      }

      MaterialTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, R.id.dialog_title_tv);
      if (dialogTitleTv == null) {
        id = R.id.dialog_title_tv;
        break missingId;
      }

      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, R.id.loading_indicator);
      if (loadingIndicator == null) {
        id = R.id.loading_indicator;
        break missingId;
      }

      RecyclerView programmeRv = ViewBindings.findChildViewById(rootView, R.id.programme_rv);
      if (programmeRv == null) {
        id = R.id.programme_rv;
        break missingId;
      }

      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        id = R.id.tab_layout;
        break missingId;
      }

      // Only reached when all five lookups returned views; the ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentChannelDialogBinding((ConstraintLayout) rootView, closeBt, dialogTitleTv,
          loadingIndicator, programmeRv, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
