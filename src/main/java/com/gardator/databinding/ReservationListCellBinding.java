/*
 * Binds one reservation list cell: a RelativeLayout root with six TextViews, an ImageView and a
 * LinearLayout. bind tries the eight ids in a fixed order and throws NullPointerException naming
 * the first one that is absent. Otherwise it casts the root and hands all views to the private
 * constructor, which only stores them. getRoot returns the root for the caller to attach.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class ReservationListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  /**
   * Six of the eight child parameters are TextView, so swapping two of them compiles and puts text
   * in the wrong view.
   */
  private ReservationListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull TextView dateText, @NonNull LinearLayout timeLayout, @NonNull TextView priceText,
      @NonNull TextView statusText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.dateText = dateText;
    this.timeLayout = timeLayout;
    this.priceText = priceText;
    this.statusText = statusText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListCellBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // titleText and subtitleText come from ids with a reservation prefix, while the other fields
      // use ids named like themselves; renaming a layout id means editing the matching line here.
      id = R.id.reservationTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.reservationSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // timeLayout is the only container looked up; its own children are not bound here and must
      // be found through it.
      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The last lookup; with, for example, priceText absent, id holds R.id.priceText at the throw
      // and the statusText and footerText lookups never run.
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ReservationListCellBinding((RelativeLayout) rootView, titleText, subtitleText,
          iconImage, dateText, timeLayout, priceText, statusText, footerText);
    }
    // The id is named through this root's resources; an id unknown to them makes getResourceName
    // throw Resources.NotFoundException instead of the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
