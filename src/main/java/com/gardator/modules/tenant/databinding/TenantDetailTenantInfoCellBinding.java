/*
 * Wraps a LinearLayout root and ten views inside it: LinearLayout containers, two
 * HorizontalScrollViews, a MapView from the Google Maps library and a title TextView. bind
 * resolves the ten ids one after another and builds the binding only when all are present; the
 * first lookup returning null ends the attempt with a NullPointerException naming that id.
 */
package com.gardator.modules.tenant.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.gardator.modules.tenant.R;

public final class TenantDetailTenantInfoCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final HorizontalScrollView tagsScroll;

  /**
   * Only a reference: this class makes no lifecycle calls on the MapView, which the Maps library
   * expects its host to forward.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final HorizontalScrollView photosScroll;

  @NonNull
  public final LinearLayout actionsContainer;

  private TenantDetailTenantInfoCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoContainer, @NonNull LinearLayout addressContainer,
      @NonNull HorizontalScrollView tagsScroll, @NonNull MapView map,
      @NonNull LinearLayout mapContainer, @NonNull LinearLayout detailsContainer,
      @NonNull TextView title, @NonNull LinearLayout footerContainer,
      @NonNull HorizontalScrollView photosScroll, @NonNull LinearLayout actionsContainer) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.addressContainer = addressContainer;
    this.tagsScroll = tagsScroll;
    this.map = map;
    this.mapContainer = mapContainer;
    this.detailsContainer = detailsContainer;
    this.title = title;
    this.footerContainer = footerContainer;
    this.photosScroll = photosScroll;
    this.actionsContainer = actionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailTenantInfoCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow the constructor's parameter order; since only the first null is
      // reported, reordering them changes which id appears when several are missing.
      id = R.id.V1;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.W1;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.X1;
      HorizontalScrollView tagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (tagsScroll == null) {
        break missingId;
      }

      id = R.id.Y1;
      // The lookup is generic, so the MapView type is checked when the result is assigned; a view
      // of another class with this id throws ClassCastException, not the missing-view exception.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.Z1;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.a2;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      // Example: with the first six found and this TextView absent, id is R.id.b2 when the block
      // is left, and the last three lookups never run.
      id = R.id.b2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.c2;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.d2;
      HorizontalScrollView photosScroll = ViewBindings.findChildViewById(rootView, id);
      if (photosScroll == null) {
        break missingId;
      }

      id = R.id.e2;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all ten children
      // were found.
      return new TenantDetailTenantInfoCellBinding((LinearLayout) rootView, infoContainer,
          addressContainer, tagsScroll, map, mapContainer, detailsContainer, title, footerContainer,
          photosScroll, actionsContainer);
    }
    // Reached only through a break; getResourceName itself throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
