/*
 * Wraps the recyclerview_item_live_stream layout: the inflate methods build the view tree from
 * that layout and hand its root to bind, which looks up nine child views by id and stores them,
 * with the root, in one object. Callers then reach each child through the public final fields
 * instead of searching by id again. Because the constructor is private, bind is the only way to
 * get an instance, so an instance exists only when every lookup succeeded. Otherwise bind throws a
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

/**
 * Every field is final and set once in the constructor, so references read from an instance stay
 * the same for its whole life.
 */
public final class RecyclerviewItemLiveStreamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView archiveTv;

    @NonNull
    public final MaterialTextView endTimeTv;

    @NonNull
    public final AppCompatImageView logoIv;

    @NonNull
    public final Button moreBt;

    @NonNull
    public final MaterialTextView programmeTitleTv;

    @NonNull
    public final MaterialTextView startTimeTv;

    @NonNull
    public final ShapeableImageView thumbnailIv;

    @NonNull
    public final LinearProgressIndicator timeProgressBar;

    @NonNull
    public final MaterialTextView titleTv;

    /**
     * Private so that only bind can create an instance, and bind calls it only after all nine
     * lookups returned non-null. The arguments are stored unchanged.
     */
    private RecyclerviewItemLiveStreamBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView archiveTv, @NonNull MaterialTextView endTimeTv,
            @NonNull AppCompatImageView logoIv, @NonNull Button moreBt,
            @NonNull MaterialTextView programmeTitleTv, @NonNull MaterialTextView startTimeTv,
            @NonNull ShapeableImageView thumbnailIv, @NonNull LinearProgressIndicator timeProgressBar,
            @NonNull MaterialTextView titleTv) {
        this.rootView = rootView;
        this.archiveTv = archiveTv;
        this.endTimeTv = endTimeTv;
        this.logoIv = logoIv;
        this.moreBt = moreBt;
        this.programmeTitleTv = programmeTitleTv;
        this.startTimeTv = startTimeTv;
        this.thumbnailIv = thumbnailIv;
        this.timeProgressBar = timeProgressBar;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, which is the inflated layout's
        // root when the instance came from inflate.
        return rootView;
    }

    @NonNull
    public static RecyclerviewItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached, and its layout_ attributes have no
        // container to build layout parameters from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemLiveStreamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build fitting layout parameters for the
        // root. attachToRoot stays false because attaching here would make inflate return the
        // parent instead of the layout root that bind needs.
        View root = inflater.inflate(R.layout.recyclerview_item_live_stream, parent, false);
        if (attachToParent) {
            // Attaches after inflation, adding the root as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemLiveStreamBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // Each step sets id before its lookup, so after any break id holds exactly the id that
            // was not found.
            id = R.id.archive_tv;
            // findChildViewById returns null when no view matches, and its result is cast to the
            // declared type. A view of another class under this id therefore throws
            // ClassCastException instead of taking the missing-view path.
            MaterialTextView archiveTv = ViewBindings.findChildViewById(rootView, id);
            if (archiveTv == null) {
                break missingId;
            }

            id = R.id.end_time_tv;
            MaterialTextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (endTimeTv == null) {
                break missingId;
            }

            id = R.id.logo_iv;
            AppCompatImageView logoIv = ViewBindings.findChildViewById(rootView, id);
            if (logoIv == null) {
                break missingId;
            }

            id = R.id.more_bt;
            Button moreBt = ViewBindings.findChildViewById(rootView, id);
            if (moreBt == null) {
                break missingId;
            }

            id = R.id.programme_title_tv;
            MaterialTextView programmeTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (programmeTitleTv == null) {
                break missingId;
            }

            id = R.id.start_time_tv;
            MaterialTextView startTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (startTimeTv == null) {
                break missingId;
            }

            id = R.id.thumbnail_iv;
            ShapeableImageView thumbnailIv = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailIv == null) {
                break missingId;
            }

            id = R.id.time_progress_bar;
            LinearProgressIndicator timeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (timeProgressBar == null) {
                break missingId;
            }

            id = R.id.title_tv;
            MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root is cast rather than looked
            // up, so a root that is not a ConstraintLayout throws ClassCastException here.
            return new RecyclerviewItemLiveStreamBinding((ConstraintLayout) rootView, archiveTv,
                    endTimeTv, logoIv, moreBt, programmeTitleTv, startTimeTv, thumbnailIv,
                    timeProgressBar, titleTv);
        }
        // Gives the full resource name, for example com.taldetor.iptv:id/archive_tv when the first
        // lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // The labeled block is left only by a break, so this point is reached only with id set to
        // a failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
