/*
 * Holds direct references to the views of one channel search result item: a channel area with a
 * logo and a title, three numbered sets of programme layout, title, start time and separator
 * views, and one progress indicator. Either inflate method builds the item from its layout
 * resource and passes the root to bind. bind looks up each required child by id and returns a
 * binding only if all of them exist; otherwise it throws with the name of the first id it could
 * not find. Callers then fill the item through the public final fields, which never change after
 * construction.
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

/**
 * The private constructor leaves bind as the only way to get an instance, so every field refers to
 * a view found under the same root.
 */
public final class RecyclerviewItemChannelSearchResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat channelLayout;

  @NonNull
  public final AppCompatImageView channelLogoIv;

  @NonNull
  public final MaterialTextView channelTitleTv;

  @NonNull
  public final ConstraintLayout programmeLayout;

  @NonNull
  public final ConstraintLayout programmeLayout2;

  @NonNull
  public final ConstraintLayout programmeLayout3;

  @NonNull
  public final LinearProgressIndicator programmeProgressBar;

  @NonNull
  public final MaterialTextView programmeTitleTv;

  @NonNull
  public final MaterialTextView programmeTitleTv2;

  @NonNull
  public final MaterialTextView programmeTitleTv3;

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
   * Only stores references, since bind has already null-checked every view before calling it,
   * which is what lets the NonNull annotations hold.
   */
  private RecyclerviewItemChannelSearchResultBinding(@NonNull ConstraintLayout rootView,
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
  public static RecyclerviewItemChannelSearchResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and attached
    // nowhere, so the caller has to add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemChannelSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, so the layout's root attributes become
    // params for that parent type while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.recyclerview_item_channel_search_result, parent, false);
    // addView is called on parent here, so a caller that sets attachToParent to true has to supply
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs the child lookups, so inflating a layout that lacks a required id fails here
    // with the same exception bind throws.
    return bind(root);
  }

  /**
   * Accepts any view tree carrying these ids, not only one from inflate, but the root itself must
   * be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static RecyclerviewItemChannelSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block and skips the return below, landing on the error path with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.channel_layout;
      LinearLayoutCompat channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      // Lookups stop at the first miss in this fixed order, so if channel_logo_iv and
      // programme_layout were both absent, only channel_logo_iv would be reported.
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

      // Reached only after all sixteen lookups returned a view, so the binding never holds a null
      // field.
      return new RecyclerviewItemChannelSearchResultBinding((ConstraintLayout) rootView,
          channelLayout, channelLogoIv, channelTitleTv, programmeLayout, programmeLayout2,
          programmeLayout3, programmeProgressBar, programmeTitleTv, programmeTitleTv2,
          programmeTitleTv3, separatorView, separatorView2, separatorView3, startTimeTv,
          startTimeTv2, startTimeTv3);
    }
    // getResourceName gives the id's resource name rather than its raw integer, and that name is
    // what goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by this exception and never by a null return, so callers need no null
    // check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
