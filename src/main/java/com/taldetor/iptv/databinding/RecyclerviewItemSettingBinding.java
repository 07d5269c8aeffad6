/*
 * Binds one settings row, exposing its chevron icon, switch, subtitle, title container and title
 * text as fields beside the ConstraintLayout root. Rows come from inflate, which loads the layout
 * and passes the root to bind, or from bind called directly on an already inflated view. bind
 * resolves all five children before calling the private constructor, so every public field is
 * non-null once an instance exists.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chevronIv;

  @NonNull
  public final SwitchCompat settingSwitch;

  @NonNull
  public final MaterialTextView subtitleTv;

  @NonNull
  public final LinearLayoutCompat titleLl;

  @NonNull
  public final MaterialTextView titleTv;

  private RecyclerviewItemSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chevronIv, @NonNull SwitchCompat settingSwitch,
      @NonNull MaterialTextView subtitleTv, @NonNull LinearLayoutCompat titleLl,
      @NonNull MaterialTextView titleTv) {
    this.rootView = rootView;
    this.chevronIv = chevronIv;
    this.settingSwitch = settingSwitch;
    this.subtitleTv = subtitleTv;
    this.titleLl = titleLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a row with no parent that is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the call returns the row's own root
    // rather than the parent; bind below depends on that.
    View root = inflater.inflate(R.layout.recyclerview_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.chevron_iv;
      AppCompatImageView chevronIv = ViewBindings.findChildViewById(rootView, id);
      if (chevronIv == null) {
        break missingId;
      }

      id = R.id.setting_switch;
      // The result is assigned as SwitchCompat, so a view of an unrelated class under this id
      // fails here with ClassCastException.
      SwitchCompat settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      MaterialTextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayoutCompat titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root itself must be a ConstraintLayout
      // for the cast to pass.
      return new RecyclerviewItemSettingBinding((ConstraintLayout) rootView, chevronIv, settingSwitch,
          subtitleTv, titleLl, titleTv);
    }
    // Example: with chevron_iv and setting_switch present but subtitle_tv absent, id is
    // R.id.subtitle_tv here, and title_ll and title_tv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
