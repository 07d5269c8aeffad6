/*
 * Wraps the recyclerview_item_playlist_info layout, exposing its root plus title_ll, title_tv and
 * value_tv as typed fields. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an existing root to bind directly, and both routes run the same three lookups in
 * order. The object is built only when all three are found; otherwise a NullPointerException names
 * the first missing id.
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

import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemPlaylistInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat titleLl;

    @NonNull
    public final MaterialTextView titleTv;

    @NonNull
    public final MaterialTextView valueTv;

    /**
     * Private, so a caller cannot build an instance with unchecked or null views.
     */
    private RecyclerviewItemPlaylistInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat titleLl, @NonNull MaterialTextView titleTv,
            @NonNull MaterialTextView valueTv) {
        this.rootView = rootView;
        this.titleLl = titleLl;
        this.titleTv = titleTv;
        this.valueTv = valueTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is returned detached and keeps no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemPlaylistInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout parameters only; attaching here would make the
        // call return the parent instead of the root.
        View root = inflater.inflate(R.layout.recyclerview_item_playlist_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemPlaylistInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Example: with title_ll present and title_tv absent, the second check ends the block with
        // id set to R.id.title_tv, and value_tv is never searched.
        missingId: {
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

            id = R.id.value_tv;
            MaterialTextView valueTv = ViewBindings.findChildViewById(rootView, id);
            if (valueTv == null) {
                break missingId;
            }

            // The root is not searched, only cast, so it must be a ConstraintLayout.
            return new RecyclerviewItemPlaylistInfoBinding((ConstraintLayout) rootView, titleLl,
                    titleTv, valueTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message gives the full resource name of the id held at the break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
