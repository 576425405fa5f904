/*
 * Binds a layout with a LinearLayout root. bind looks up a title text, an image and a subtitle
 * text under that root and hands them to the private constructor once all three are found. A
 * missing view ends the search early, and its id, turned into a resource name, goes into the
 * NullPointerException message.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialOptionHeaderCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionHeaderImageView;

  @NonNull
  public final TextView optionHeaderSubtitleTextView;

  @NonNull
  public final TextView optionHeaderTitleTextView;

  private SocialOptionHeaderCellBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView optionHeaderImageView,
      @NonNull TextView optionHeaderSubtitleTextView,
      @NonNull TextView optionHeaderTitleTextView) {
    this.rootView = rootView;
    this.optionHeaderImageView = optionHeaderImageView;
    this.optionHeaderSubtitleTextView = optionHeaderSubtitleTextView;
    this.optionHeaderTitleTextView = optionHeaderTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialOptionHeaderCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The two text views share the TextView type. If their ids were swapped in the layout, bind
      // would still succeed and the mistake would show only as text in the wrong place.
      id = R.id.t0;
      TextView optionHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.u0;
      ImageView optionHeaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (optionHeaderImageView == null) {
        break missingId;
      }

      id = R.id.v0;
      TextView optionHeaderSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (optionHeaderSubtitleTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a different root throws ClassCastException after
      // all three children have been found.
      return new SocialOptionHeaderCellBinding((LinearLayout) rootView, optionHeaderImageView,
          optionHeaderSubtitleTextView, optionHeaderTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
