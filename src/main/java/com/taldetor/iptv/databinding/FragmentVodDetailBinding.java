/*
 * Binds the video detail layout, rooted in a RelativeLayout, to typed final references for its
 * backdrop, text fields, rating, buttons, progress bar, scroll view and similar-items
 * RecyclerView. The inflate overloads inflate the layout and pass its root to bind, which checks
 * 21 required views in a fixed order and throws on the first one missing. It also looks up two
 * optional views, a guideline and a gradient view, without checking them, so those two fields may
 * be null. Only after every required lookup succeeds does bind call the private constructor.
 */
package com.taldetor.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taldetor.iptv.R;

public final class FragmentVodDetailBinding implements ViewBinding {
  /**
   * The layout root, reached only through getRoot; the fields below are its children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backdropIv;

  /**
   * Null when the inflated layout has no backdrop_start_guideline, so callers must check it before
   * use.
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
  public final MaterialButton favoriteBt;

  @NonNull
  public final MaterialTextView genreTv;

  /**
   * Null when the inflated layout has no left_gradient_view; unlike the other views, bind never
   * requires it.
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
  public final ScrollView scrollview;

  @NonNull
  public final MaterialTextView similarTitleTv;

  @NonNull
  public final RecyclerView similarVodRv;

  @NonNull
  public final MaterialTextView titleTv;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View view;

  @NonNull
  public final MaterialButton watchBt;

  @NonNull
  public final MaterialTextView yearTv;

  /**
   * Receives references that bind has already resolved: every parameter except
   * backdropStartGuideline and leftGradientView has been checked to be non-null.
   */
  private FragmentVodDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView backdropIv,
      @Nullable Guideline backdropStartGuideline, @NonNull MaterialTextView castingTv,
      @NonNull MaterialTextView descriptionTv, @NonNull MaterialTextView directorTv,
      @NonNull MaterialTextView durationTv, @NonNull MaterialButton favoriteBt,
      @NonNull MaterialTextView genreTv, @Nullable View leftGradientView,
      @NonNull LinearLayout metaContainer, @NonNull MaterialTextView mpaaTv,
      @NonNull LinearProgressIndicator positionProgressBar, @NonNull AppCompatImageView ratingIv,
      @NonNull MaterialTextView ratingTv, @NonNull ScrollView scrollview,
      @NonNull MaterialTextView similarTitleTv, @NonNull RecyclerView similarVodRv,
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
    this.favoriteBt = favoriteBt;
    this.genreTv = genreTv;
    this.leftGradientView = leftGradientView;
    this.metaContainer = metaContainer;
    this.mpaaTv = mpaaTv;
    this.positionProgressBar = positionProgressBar;
    this.ratingIv = ratingIv;
    this.ratingTv = ratingTv;
    this.scrollview = scrollview;
    this.similarTitleTv = similarTitleTv;
    this.similarVodRv = similarVodRv;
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
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the RelativeLayout root itself; attaching, when
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.fragment_vod_detail, parent, false);
    // Calling with attachToParent true and a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each required lookup that fails breaks out with id still holding that view's
    // id, so the code after the block names exactly one view. Because the checks follow a fixed
    // order, if both genre_tv and year_tv were absent, the message would name genre_tv.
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

      // Optional: absent in some layout variants.
      Guideline backdropStartGuideline = ViewBindings.findChildViewById(rootView,
          R.id.backdrop_start_guideline);

      // The guideline lookup above never assigns id or breaks, so a missing guideline leaves the
      // field null instead of reaching the throw.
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

      // Optional: absent in some layout variants.
      View leftGradientView = ViewBindings.findChildViewById(rootView, R.id.left_gradient_view);

      // As with the guideline, left_gradient_view's lookup skips id and the null check, so bind
      // accepts layouts without it.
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
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.similar_title_tv;
      MaterialTextView similarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (similarTitleTv == null) {
        break missingId;
      }

      id = R.id.similar_vod_rv;
      RecyclerView similarVodRv = ViewBindings.findChildViewById(rootView, id);
      if (similarVodRv == null) {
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

      // Bound like any other required view; a layout lacking this id fails bind just as if a text
      // view were missing.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, for example a root
      // from another layout.
      return new FragmentVodDetailBinding((RelativeLayout) rootView, appBarLayout, backdropIv,
          backdropStartGuideline, castingTv, descriptionTv, directorTv, durationTv, favoriteBt,
          genreTv, leftGradientView, metaContainer, mpaaTv, positionProgressBar, ratingIv, ratingTv,
          scrollview, similarTitleTv, similarVodRv, titleTv, toolbar, view, watchBt, yearTv);
    }
    // Resolves the failed numeric id to its package:type/entry name, for example one ending in
    // id/year_tv, to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
