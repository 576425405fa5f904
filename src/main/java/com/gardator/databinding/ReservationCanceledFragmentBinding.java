/*
 * Binds a reservation-cancelled screen: a RelativeLayout root with three TextViews and an
 * ImageButton. bind looks up the four ids in order and throws, naming the first one not found.
 * Otherwise it casts the root and passes everything to the private constructor, which only stores
 * it; getRoot returns that root.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class ReservationCanceledFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageButton closeButton;

  private ReservationCanceledFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView detailText,
      @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.detailText = detailText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationCanceledFragmentBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field titleText comes from R.id.canceledTitleText and messageText below from
      // R.id.canceledMessageText, so field names and layout ids do not match one to one.
      id = R.id.canceledTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.canceledMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Looks up the snake_case id close_button, the same id name the contact selector binding
      // uses for its close button.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed; a root of another class
      // throws ClassCastException here.
      return new ReservationCanceledFragmentBinding((RelativeLayout) rootView, titleText,
          messageText, detailText, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
