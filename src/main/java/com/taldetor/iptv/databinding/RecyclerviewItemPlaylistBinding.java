/*
 * Binds the recyclerview_item_playlist layout to an object holding its ConstraintLayout root and
 * five text views. inflate creates the views, attaches the root to a parent only on request, and
 * passes the root to bind. bind looks up created_at_tv, info_tv, info_tv_2, logo_tv and title_tv
 * in that order. It stops at the first id it cannot find with a NullPointerException, so a
 * returned instance has all five fields set.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

/**
 * All five children are MaterialTextView, so bind casts each lookup result to that type.
 */
public final class RecyclerviewItemPlaylistBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView createdAtTv;

    @NonNull
    public final MaterialTextView infoTv;

    /**
     * Distinct from infoTv: this view is found under info_tv_2, a separate id.
     */
    @NonNull
    public final MaterialTextView infoTv2;

    @NonNull
    public final MaterialTextView logoTv;

    @NonNull
    public final MaterialTextView titleTv;

    private RecyclerviewItemPlaylistBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView createdAtTv, @NonNull MaterialTextView infoTv,
            @NonNull MaterialTextView infoTv2, @NonNull MaterialTextView logoTv,
            @NonNull MaterialTextView titleTv) {
        this.rootView = rootView;
        this.createdAtTv = createdAtTv;
        this.infoTv = infoTv;
        this.infoTv2 = infoTv2;
        this.logoTv = logoTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated with no parent, so it is neither attached nor given parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root, because that would make inflate return the
        // parent, while bind needs the layout's own root.
        View root = inflater.inflate(R.layout.recyclerview_item_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemPlaylistBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // Assigning id before each lookup lets the code after the block name the failed view
            // without tracking it separately.
            id = R.id.created_at_tv;
            MaterialTextView createdAtTv = ViewBindings.findChildViewById(rootView, id);
            if (createdAtTv == null) {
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

            id = R.id.logo_tv;
            MaterialTextView logoTv = ViewBindings.findChildViewById(rootView, id);
            if (logoTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only with all five lookups non-null; a root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new RecyclerviewItemPlaylistBinding((ConstraintLayout) rootView, createdAtTv,
                    infoTv, infoTv2, logoTv, titleTv);
        }
        // The message carries the full resource name, for example com.taldetor.iptv:id/info_tv_2 when
        // that lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // Control arrives here only through a break out of the labeled block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
