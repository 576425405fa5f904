/*
 * Binds the match_social_add_result_media_thumbnail_cell layout, whose root is a ConstraintLayout,
 * to five typed view fields: a loading indicator, the thumbnail image, its card view, a remove
 * image and a play overlay image. inflate creates the layout and passes its root to bind. bind
 * finds each view by ID and throws on the first one missing, so any instance has every field set.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchSocialAddResultMediaThumbnailCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView photoThumbnail;

  @NonNull
  public final CardView photoThumbnailCardview;

  @NonNull
  public final ImageView photoThumbnailRemoveBtn;

  @NonNull
  public final ImageView playOverlayIcon;

  /**
   * Only bind calls this constructor, after every lookup has returned a view.
   */
  private MatchSocialAddResultMediaThumbnailCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingIndicator, @NonNull ImageView photoThumbnail,
      @NonNull CardView photoThumbnailCardview, @NonNull ImageView photoThumbnailRemoveBtn,
      @NonNull ImageView playOverlayIcon) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.photoThumbnail = photoThumbnail;
    this.photoThumbnailCardview = photoThumbnailCardview;
    this.photoThumbnailRemoveBtn = photoThumbnailRemoveBtn;
    this.playOverlayIcon = playOverlayIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchSocialAddResultMediaThumbnailCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchSocialAddResultMediaThumbnailCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the return value is the inflated cell root. When asked to
    // attach, the code below adds the root to parent itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.match_social_add_result_media_thumbnail_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchSocialAddResultMediaThumbnailCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The lookups run in the order loading_indicator, photo_thumbnail, photo_thumbnail_cardview,
    // photo_thumbnail_remove_btn, play_overlay_icon; if the last two are both missing, the
    // exception names photo_thumbnail_remove_btn.
    missingId: {
      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail;
      ImageView photoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnail == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_cardview;
      CardView photoThumbnailCardview = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailCardview == null) {
        break missingId;
      }

      id = R.id.photo_thumbnail_remove_btn;
      ImageView photoThumbnailRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoThumbnailRemoveBtn == null) {
        break missingId;
      }

      id = R.id.play_overlay_icon;
      ImageView playOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (playOverlayIcon == null) {
        break missingId;
      }

      // If the root passed in is not a ConstraintLayout, this cast fails with ClassCastException
      // even though all five views were found.
      return new MatchSocialAddResultMediaThumbnailCellBinding((ConstraintLayout) rootView,
          loadingIndicator, photoThumbnail, photoThumbnailCardview, photoThumbnailRemoveBtn,
          playOverlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
