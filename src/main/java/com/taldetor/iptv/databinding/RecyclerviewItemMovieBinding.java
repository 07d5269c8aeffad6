/*
 * Connects the recyclerview_item_movie layout to its root and two typed child references,
 * poster_iv and title_tv. The inflate overloads create the views from the layout and delegate to
 * bind. bind checks both children in order and either returns the populated object or throws a
 * NullPointerException naming the first absent id.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemMovieBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView posterIv;

    @NonNull
    public final MaterialTextView titleTv;

    /**
     * Private and called only from bind once both lookups returned non-null, which keeps every
     * field non-null.
     */
    private RecyclerviewItemMovieBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView posterIv, @NonNull MaterialTextView titleTv) {
        this.rootView = rootView;
        this.posterIv = posterIv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemMovieBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind expects.
        // When attaching is requested, addView does it just after.
        View root = inflater.inflate(R.layout.recyclerview_item_movie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemMovieBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        missingId: {
            // If poster_iv is missing, the break comes before title_tv is searched, and the
            // message names poster_iv alone.
            id = R.id.poster_iv;
            ShapeableImageView posterIv = ViewBindings.findChildViewById(rootView, id);
            if (posterIv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // rootView is cast rather than searched, so a root of any other class throws
            // ClassCastException here.
            return new RecyclerviewItemMovieBinding((ConstraintLayout) rootView, posterIv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
