/*
 * Turns the recyclerview_item_movie_horizontal layout into an object with direct references to six
 * children: an image, a plain View, a progress indicator and three text views. Both inflate
 * overloads end in bind, which searches for the children by id in a fixed order. The first child
 * it cannot find stops the search and is reported in a NullPointerException. Only when all six are
 * found does bind call the private constructor, so every public field of a returned instance is
 * non-null and fixed.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class RecyclerviewItemMovieHorizontalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView backdropIv;

    /**
     * Typed as the base View class, so bind accepts any view class under gradient_view without a
     * cast failure.
     */
    @NonNull
    public final View gradientView;

    @NonNull
    public final LinearProgressIndicator remainingTimeProgressBar;

    @NonNull
    public final MaterialTextView remainingTimeTv;

    @NonNull
    public final MaterialTextView streamTypeTv;

    @NonNull
    public final MaterialTextView titleTv;

    /**
     * Stores each reference unchanged; the ConstraintLayout passed as rootView is what getRoot
     * returns.
     */
    private RecyclerviewItemMovieHorizontalBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView backdropIv, @NonNull View gradientView,
            @NonNull LinearProgressIndicator remainingTimeProgressBar,
            @NonNull MaterialTextView remainingTimeTv, @NonNull MaterialTextView streamTypeTv,
            @NonNull MaterialTextView titleTv) {
        this.rootView = rootView;
        this.backdropIv = backdropIv;
        this.gradientView = gradientView;
        this.remainingTimeProgressBar = remainingTimeProgressBar;
        this.remainingTimeTv = remainingTimeTv;
        this.streamTypeTv = streamTypeTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewItemMovieHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent-derived layout parameters; callers who
        // need those use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewItemMovieHorizontalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only shapes the root's layout parameters here. Attachment is
        // done separately below so that inflate returns the layout root, not the parent.
        View root = inflater.inflate(R.layout.recyclerview_item_movie_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewItemMovieHorizontalBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // id is updated before each search, so after a break it names the failed view. For
        // example, a missing remaining_time_tv leaves id at R.id.remaining_time_tv, and
        // stream_type_tv and title_tv are never searched.
        missingId: {
            id = R.id.backdrop_iv;
            ShapeableImageView backdropIv = ViewBindings.findChildViewById(rootView, id);
            if (backdropIv == null) {
                break missingId;
            }

            id = R.id.gradient_view;
            View gradientView = ViewBindings.findChildViewById(rootView, id);
            if (gradientView == null) {
                break missingId;
            }

            id = R.id.remaining_time_progress_bar;
            // The result is cast to LinearProgressIndicator, so a view of another class under this
            // id throws ClassCastException rather than taking the missing-view path.
            LinearProgressIndicator remainingTimeProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimeProgressBar == null) {
                break missingId;
            }

            id = R.id.remaining_time_tv;
            MaterialTextView remainingTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (remainingTimeTv == null) {
                break missingId;
            }

            id = R.id.stream_type_tv;
            MaterialTextView streamTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (streamTypeTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // Reached only after the six non-null checks; the cast of the root to ConstraintLayout
            // is the one check not done by lookup.
            return new RecyclerviewItemMovieHorizontalBinding((ConstraintLayout) rootView,
                    backdropIv, gradientView, remainingTimeProgressBar, remainingTimeTv,
                    streamTypeTv, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example message for the case above: Missing required view with ID:
        // com.taldetor.iptv:id/remaining_time_tv.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
