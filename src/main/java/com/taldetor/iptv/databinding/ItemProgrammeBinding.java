/*
 * Binds the item_programme layout: a ConstraintLayout root with four TextViews, a LinearLayout, a
 * TextView held as replayBt and a plain View. inflate creates the views and delegates to bind.
 * bind resolves all seven children by id under the root in a fixed order and throws naming the
 * first one it cannot find. The resulting holder is immutable, so a new binding is needed for each
 * inflated view.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldetor.iptv.R;

public final class ItemProgrammeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  /**
   * Requires a LinearLayout under programme_layout; bind's assignment casts to that type.
   */
  @NonNull
  public final LinearLayout programmeLayout;

  /**
   * Typed TextView, so whatever view carries replay_bt must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView replayBt;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  private ItemProgrammeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTv, @NonNull LinearLayout programmeLayout,
      @NonNull TextView replayBt, @NonNull View separatorView, @NonNull TextView startTimeTv,
      @NonNull TextView subtitleTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.programmeLayout = programmeLayout;
    this.replayBt = replayBt;
    this.separatorView = separatorView;
    this.startTimeTv = startTimeTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the programme item root; parent only provides
    // layout params until added manually, and adding requires a non-null parent.
    View root = inflater.inflate(R.layout.item_programme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgrammeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    // Seven lookups in order: description, layout, replay, separator, start time, subtitle, title.
    // For a layout missing only subtitle_tv, five lookups succeed, then id is left at
    // R.id.subtitle_tv and the block exits.
    missingId: {
      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.programme_layout;
      // The cast to LinearLayout happens at this assignment. A view of another type with this id
      // throws ClassCastException rather than yielding null.
      LinearLayout programmeLayout = ViewBindings.findChildViewById(rootView, id);
      if (programmeLayout == null) {
        break missingId;
      }

      id = R.id.replay_bt;
      TextView replayBt = ViewBindings.findChildViewById(rootView, id);
      if (replayBt == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All seven children were found; the cast still throws if the root is not a
      // ConstraintLayout.
      return new ItemProgrammeBinding((ConstraintLayout) rootView, descriptionTv, programmeLayout,
          replayBt, separatorView, startTimeTv, subtitleTv, titleTv);
    }
    // Converts the id from the failed lookup into its resource name and throws, ending bind
    // without a result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
