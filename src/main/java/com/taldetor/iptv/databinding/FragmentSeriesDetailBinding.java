/*
 * Binds the series detail layout, a RelativeLayout root holding artwork, metadata text, an episode
 * list, tabs, buttons and a progress bar, to typed fields. Both inflate methods inflate the layout
 * and pass the root to bind, which can also be called on a root inflated elsewhere. bind looks up
 * every child in a fixed order. A missing child makes it throw, except for backdropStartGuideline
 * and leftGradientView, which are looked up without being checked and may be null. Callers must
 * therefore null-check those two fields, while every other field is a non-null view from the same
 * tree.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentSeriesDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backdropIv;

  /**
   * Unlike the required fields, this one can be null, because bind stores whatever the lookup
   * returns without checking it.
   */
  @Nullable
  public final Guideline backdropStartGuideline;

  @NonNull
  public final MaterialTextView castingTv;

  @NonNull
  public final MaterialTextView descriptionTv;

  @NonNull
  public final MaterialTextView directorTv;

  @NonNull
  public final MaterialTextView durationTv;

  @NonNull
  public final RecyclerView episodeRv;

  @NonNull
  public final MaterialButton favoriteBt;

  @NonNull
  public final MaterialTextView genreTv;

  /**
   * Can be null for the same reason as backdropStartGuideline: bind does not require this view.
   */
  @Nullable
  public final View leftGradientView;

  @NonNull
  public final LinearLayout metaContainer;

  @NonNull
  public final MaterialTextView mpaaTv;

  @NonNull
  public final LinearProgressIndicator positionProgressBar;

  @NonNull
  public final AppCompatImageView ratingIv;

  @NonNull
  public final MaterialTextView ratingTv;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView titleTv;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as a plain View, so callers only get View methods on it without casting.
   */
  @NonNull
  public final View view;

  @NonNull
  public final MaterialButton watchBt;

  @NonNull
  public final MaterialTextView yearTv;

  /**
   * Takes every view already looked up by bind, including the two that may be null, and only
   * stores them; the private constructor leaves bind as the only way to create a binding.
   */
  private FragmentSeriesDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView backdropIv,
      @Nullable Guideline backdropStartGuideline, @NonNull MaterialTextView castingTv,
      @NonNull MaterialTextView descriptionTv, @NonNull MaterialTextView directorTv,
      @NonNull MaterialTextView durationTv, @NonNull RecyclerView episodeRv,
      @NonNull MaterialButton favoriteBt, @NonNull MaterialTextView genreTv,
      @Nullable View leftGradientView, @NonNull LinearLayout metaContainer,
      @NonNull MaterialTextView mpaaTv, @NonNull LinearProgressIndicator positionProgressBar,
      @NonNull AppCompatImageView ratingIv, @NonNull MaterialTextView ratingTv,
      @NonNull NestedScrollView scrollview, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView titleTv, @NonNull MaterialToolbar toolbar, @NonNull View view,
      @NonNull MaterialButton watchBt, @NonNull MaterialTextView yearTv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backdropIv = backdropIv;
    this.backdropStartGuideline = backdropStartGuideline;
    this.castingTv = castingTv;
    this.descriptionTv = descriptionTv;
    this.directorTv = directorTv;
    this.durationTv = durationTv;
    this.episodeRv = episodeRv;
    this.favoriteBt = favoriteBt;
    this.genreTv = genreTv;
    this.leftGradientView = leftGradientView;
    this.metaContainer = metaContainer;
    this.mpaaTv = mpaaTv;
    this.positionProgressBar = positionProgressBar;
    this.ratingIv = ratingIv;
    this.ratingTv = ratingTv;
    this.scrollview = scrollview;
    this.tabLayout = tabLayout;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.view = view;
    this.watchBt = watchBt;
    this.yearTv = yearTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeriesDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and the root is
    // added to it below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_series_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeriesDetailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each required lookup sets id first and breaks out of the block on a null, so id names the
    // first missing required view. For example, if every view up to director_tv is found but
    // duration_tv is missing, the exception names duration_tv and the views after it are never
    // searched.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backdrop_iv;
      AppCompatImageView backdropIv = ViewBindings.findChildViewById(rootView, id);
      if (backdropIv == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      Guideline backdropStartGuideline = ViewBindings.findChildViewById(rootView,
          R.id.backdrop_start_guideline);

      id = R.id.casting_tv;
      MaterialTextView castingTv = ViewBindings.findChildViewById(rootView, id);
      if (castingTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      MaterialTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.director_tv;
      MaterialTextView directorTv = ViewBindings.findChildViewById(rootView, id);
      if (directorTv == null) {
        break missingId;
      }

      id = R.id.duration_tv;
      MaterialTextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.episode_rv;
      RecyclerView episodeRv = ViewBindings.findChildViewById(rootView, id);
      if (episodeRv == null) {
        break missingId;
      }

      id = R.id.favorite_bt;
      MaterialButton favoriteBt = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBt == null) {
        break missingId;
      }

      id = R.id.genre_tv;
      MaterialTextView genreTv = ViewBindings.findChildViewById(rootView, id);
      if (genreTv == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      View leftGradientView = ViewBindings.findChildViewById(rootView, R.id.left_gradient_view);

      id = R.id.meta_container;
      LinearLayout metaContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaContainer == null) {
        break missingId;
      }

      id = R.id.mpaa_tv;
      MaterialTextView mpaaTv = ViewBindings.findChildViewById(rootView, id);
      if (mpaaTv == null) {
        break missingId;
      }

      id = R.id.position_progress_bar;
      LinearProgressIndicator positionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (positionProgressBar == null) {
        break missingId;
      }

      id = R.id.rating_iv;
      AppCompatImageView ratingIv = ViewBindings.findChildViewById(rootView, id);
      if (ratingIv == null) {
        break missingId;
      }

      id = R.id.rating_tv;
      MaterialTextView ratingTv = ViewBindings.findChildViewById(rootView, id);
      if (ratingTv == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      MaterialTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout has a child whose id is literally view, and it is required like the others.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.watch_bt;
      MaterialButton watchBt = ViewBindings.findChildViewById(rootView, id);
      if (watchBt == null) {
        break missingId;
      }

      id = R.id.year_tv;
      MaterialTextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      // Both optional views go in as they were found, possibly null. The cast requires the
      // layout's root to be a RelativeLayout; any other type throws ClassCastException.
      return new FragmentSeriesDetailBinding((RelativeLayout) rootView, appBarLayout, backdropIv,
          backdropStartGuideline, castingTv, descriptionTv, directorTv, durationTv, episodeRv,
          favoriteBt, genreTv, leftGradientView, metaContainer, mpaaTv, positionProgressBar,
          ratingIv, ratingTv, scrollview, tabLayout, titleTv, toolbar, view, watchBt, yearTv);
    }
    // Reached only through a break, so id always holds a required view's id here, never one of the
    // two optional ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
