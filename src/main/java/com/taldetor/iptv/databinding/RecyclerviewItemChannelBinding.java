/*
 * Binds recyclerview_item_channel, a ConstraintLayout root holding a channel block (layout, logo,
 * title), one progress bar and three parallel programme slots. Each slot is made of a layout, a
 * title, a start time and a separator. inflate reads the layout and always ends in bind, which
 * searches for all sixteen children in a fixed order and builds the binding only when every one is
 * found. The first lookup that returns null stops the search and is reported by resource name in a
 * NullPointerException, so later missing IDs are not checked.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat channelLayout;

  @NonNull
  public final AppCompatImageView channelLogoIv;

  @NonNull
  public final MaterialTextView channelTitleTv;

  /**
   * The unsuffixed programme, separator and start-time fields map to the first slot's IDs
   * (programme_layout, programme_title_tv, separator_view, start_time_tv). The 2 and 3 fields map
   * to the _2 and _3 IDs.
   */
  @NonNull
  public final ConstraintLayout programmeLayout;

  @NonNull
  public final ConstraintLayout programmeLayout2;

  @NonNull
  public final ConstraintLayout programmeLayout3;

  /**
   * This binding exposes a single progress indicator, bound to programme_progress_bar, and none
   * for the second and third slots.
   */
  @NonNull
  public final LinearProgressIndicator programmeProgressBar;

  @NonNull
  public final MaterialTextView programmeTitleTv;

  @NonNull
  public final MaterialTextView programmeTitleTv2;

  @NonNull
  public final MaterialTextView programmeTitleTv3;

  /**
   * The separator fields are typed as plain View, so any view class carrying that ID satisfies the
   * lookup.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final View separatorView2;

  @NonNull
  public final View separatorView3;

  @NonNull
  public final MaterialTextView startTimeTv;

  @NonNull
  public final MaterialTextView startTimeTv2;

  @NonNull
  public final MaterialTextView startTimeTv3;

  /**
   * Parameters arrive in bind's lookup order and are stored unchanged; because the constructor is
   * private, an instance can only be obtained through bind.
   */
  private RecyclerviewItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat channelLayout, @NonNull AppCompatImageView channelLogoIv,
      @NonNull MaterialTextView channelTitleTv, @NonNull ConstraintLayout programmeLayout,
      @NonNull ConstraintLayout programmeLayout2, @NonNull ConstraintLayout programmeLayout3,
      @NonNull LinearProgressIndicator programmeProgressBar,
      @NonNull MaterialTextView programmeTitleTv, @NonNull MaterialTextView programmeTitleTv2,
      @NonNull MaterialTextView programmeTitleTv3, @NonNull View separatorView,
      @NonNull View separatorView2, @NonNull View separatorView3,
      @NonNull MaterialTextView startTimeTv, @NonNull MaterialTextView startTimeTv2,
      @NonNull MaterialTextView startTimeTv3) {
    this.rootView = rootView;
    this.channelLayout = channelLayout;
    this.channelLogoIv = channelLogoIv;
    this.channelTitleTv = channelTitleTv;
    this.programmeLayout = programmeLayout;
    this.programmeLayout2 = programmeLayout2;
    this.programmeLayout3 = programmeLayout3;
    this.programmeProgressBar = programmeProgressBar;
    this.programmeTitleTv = programmeTitleTv;
    this.programmeTitleTv2 = programmeTitleTv2;
    this.programmeTitleTv3 = programmeTitleTv3;
    this.separatorView = separatorView;
    this.separatorView2 = separatorView2;
    this.separatorView3 = separatorView3;
    this.startTimeTv = startTimeTv;
    this.startTimeTv2 = startTimeTv2;
    this.startTimeTv3 = startTimeTv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the row is built detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root rather than parent. A true
    // attachToParent then adds the row with addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.recyclerview_item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemChannelBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before its lookup, so a break leaves the failing ID. For example, if
    // all views through programme_title_tv_3 exist but separator_view is absent, the exception
    // names separator_view and the five lookups after it never run.
    missingId: {
      id = R.id.channel_layout;
      // The generic return type is inferred from the variable. A view with this ID but of another
      // class therefore fails with ClassCastException at the assignment rather than yielding null.
      LinearLayoutCompat channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channel_logo_iv;
      AppCompatImageView channelLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (channelLogoIv == null) {
        break missingId;
      }

      id = R.id.channel_title_tv;
      MaterialTextView channelTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleTv == null) {
        break missingId;
      }

      id = R.id.programme_layout;
      ConstraintLayout programmeLayout = ViewBindings.findChildViewById(rootView, id);
      if (programmeLayout == null) {
        break missingId;
      }

      id = R.id.programme_layout_2;
      ConstraintLayout programmeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (programmeLayout2 == null) {
        break missingId;
      }

      id = R.id.programme_layout_3;
      ConstraintLayout programmeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (programmeLayout3 == null) {
        break missingId;
      }

      id = R.id.programme_progress_bar;
      LinearProgressIndicator programmeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (programmeProgressBar == null) {
        break missingId;
      }

      id = R.id.programme_title_tv;
      MaterialTextView programmeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTv == null) {
        break missingId;
      }

      id = R.id.programme_title_tv_2;
      MaterialTextView programmeTitleTv2 = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTv2 == null) {
        break missingId;
      }

      id = R.id.programme_title_tv_3;
      MaterialTextView programmeTitleTv3 = ViewBindings.findChildViewById(rootView, id);
      if (programmeTitleTv3 == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.separator_view_2;
      View separatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView2 == null) {
        break missingId;
      }

      id = R.id.separator_view_3;
      View separatorView3 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView3 == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      MaterialTextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.start_time_tv_2;
      MaterialTextView startTimeTv2 = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv2 == null) {
        break missingId;
      }

      id = R.id.start_time_tv_3;
      MaterialTextView startTimeTv3 = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv3 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root class throws
      // ClassCastException.
      return new RecyclerviewItemChannelBinding((ConstraintLayout) rootView, channelLayout,
          channelLogoIv, channelTitleTv, programmeLayout, programmeLayout2, programmeLayout3,
          programmeProgressBar, programmeTitleTv, programmeTitleTv2, programmeTitleTv3,
          separatorView, separatorView2, separatorView3, startTimeTv, startTimeTv2, startTimeTv3);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
