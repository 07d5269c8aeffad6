/*
 * Binds the recyclerview_item_more layout to an object that keeps its ConstraintLayout root and
 * four named children. inflate turns the layout into views and passes the root to bind. bind finds
 * chevron_iv, subtitle_tv, title_ll and title_tv in that order and builds the object only when all
 * four are present. A missing id ends binding with a NullPointerException whose message carries
 * that id's resource name.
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

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

/**
 * Every field is final and non-null, since the constructor is private and bind checks each lookup
 * before calling it.
 */
public final class RecyclerviewItemMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView chevronIv;

    @NonNull
    public final MaterialTextView subtitleTv;

    @NonNull
    public final LinearLayoutCompat titleLl;

    @NonNull
    public final MaterialTextView titleTv;

    private RecyclerviewItemMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView chevronIv, @NonNull MaterialTextView subtitleTv,
            @NonNull LinearLayoutCompat titleLl, @NonNull MaterialTextView titleTv) {
        this.rootView = rootView;
        this.chevronIv = chevronIv;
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
    public static RecyclerviewItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and its own layout_ size attributes are not
        // turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Even when attaching, the inflater is told not to attach, because attaching there would
        // make it return the parent instead of the root that bind needs.
        View root = inflater.inflate(R.layout.recyclerview_item_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemMoreBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Worked case: if title_ll is absent, id is R.id.title_ll at the break, and the lookup of
        // title_tv is never made.
        missingId: {
            id = R.id.chevron_iv;
            AppCompatImageView chevronIv = ViewBindings.findChildViewById(rootView, id);
            if (chevronIv == null) {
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

            // The root is cast, not looked up, so it must itself be a ConstraintLayout or this
            // line throws ClassCastException.
            return new RecyclerviewItemMoreBinding((ConstraintLayout) rootView, chevronIv,
                    subtitleTv, titleLl, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For the title_ll case above, the message reads Missing required view with ID:
        // com.taldetor.iptv:id/title_ll.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
