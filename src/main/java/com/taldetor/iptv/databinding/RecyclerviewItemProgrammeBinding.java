/*
 * Maps the recyclerview_item_programme layout to an object with its ConstraintLayout root and
 * seven child references: four text views, a MaterialButton, a LinearLayoutCompat and a plain
 * View. inflate builds the views and forwards the root to bind. bind searches the seven ids one
 * after another, checking each result before the next search, and throws a NullPointerException
 * with the first missing id's resource name. Otherwise it calls the private constructor, so each
 * public field of an instance refers to a found view.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemProgrammeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionTv;

  @NonNull
  public final LinearLayoutCompat programmeLayout;

  @NonNull
  public final MaterialButton replayBt;

  /**
   * Declared as View, so bind accepts any view class under separator_view.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final MaterialTextView startTimeTv;

  @NonNull
  public final MaterialTextView subtitleTv;

  @NonNull
  public final MaterialTextView titleTv;

  /**
   * Only bind calls this, after seven non-null checks.
   */
  private RecyclerviewItemProgrammeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionTv, @NonNull LinearLayoutCompat programmeLayout,
      @NonNull MaterialButton replayBt, @NonNull View separatorView,
      @NonNull MaterialTextView startTimeTv, @NonNull MaterialTextView subtitleTv,
      @NonNull MaterialTextView titleTv) {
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
  public static RecyclerviewItemProgrammeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its layout parameters are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewItemProgrammeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the addView below gives
    // the same attachment when it is asked for.
    View root = inflater.inflate(R.layout.recyclerview_item_programme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewItemProgrammeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The seven lookups run in declaration order; reordering them changes which id is reported
    // when several views are missing.
    missingId: {
      id = R.id.description_tv;
      MaterialTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.programme_layout;
      LinearLayoutCompat programmeLayout = ViewBindings.findChildViewById(rootView, id);
      if (programmeLayout == null) {
        break missingId;
      }

      id = R.id.replay_bt;
      // Cast to MaterialButton, so a different view class under replay_bt throws
      // ClassCastException instead of the missing-view exception.
      MaterialButton replayBt = ViewBindings.findChildViewById(rootView, id);
      if (replayBt == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      MaterialTextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      MaterialTextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException even after all children were found.
      return new RecyclerviewItemProgrammeBinding((ConstraintLayout) rootView, descriptionTv,
          programmeLayout, replayBt, separatorView, startTimeTv, subtitleTv, titleTv);
    }
    // id holds the failed lookup, for example com.taldetor.iptv:id/replay_bt when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break out of the labeled block reaches this throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
