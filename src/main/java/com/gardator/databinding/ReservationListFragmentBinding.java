package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.toolbar.GardatorToolbar;

/**
 * Binding for the reservation list screen, using the GardatorToolbar class rather than the
 * AppCompat Toolbar.
 */
public final class ReservationListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final GardatorToolbar toolbar;

  private ReservationListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView listView,
      @NonNull Button addButton, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.addButton = addButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListFragmentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field contentLayout is looked up by R.id.reservationContentLayout, so the two names
      // differ.
      id = R.id.reservationContentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar here must resolve to a GardatorToolbar. Any other toolbar class under this
      // id fails with a ClassCastException at this assignment.
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens last. A wrong root type throws a ClassCastException, not the
      // missing-view message.
      return new ReservationListFragmentBinding((RelativeLayout) rootView, contentLayout, listView,
          addButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
