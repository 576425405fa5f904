/*
 * Binds one payment-method row whose root is a RelativeLayout, and builds the holder only when all
 * five required children are found.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Holds the five views of a payment-method row. bind checks chevronImage, subtitleText, logoImage,
 * titleText, amountText in that order, and the first one missing is the one the error names.
 */
public final class UserPaymentMethodViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  /**
   * Stores its arguments unchecked. bind is its only caller here, and it passes only views it has
   * found.
   */
  private UserPaymentMethodViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chevronImage, @NonNull TextView subtitleText, @NonNull ImageView logoImage,
      @NonNull TextView titleText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.chevronImage = chevronImage;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPaymentMethodViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chevronImage is looked up by the id checkImage, so a missing chevron is reported as
      // id/checkImage.
      id = R.id.checkImage;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, id);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // amountText comes from the id infoText. The error path names the resource id, so if this
      // view is absent the message ends in id/infoText, whatever the field is called.
      id = R.id.infoText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all five lookups. A root of another type therefore
      // fails with ClassCastException only once every child has been found.
      return new UserPaymentMethodViewBinding((RelativeLayout) rootView, chevronImage, subtitleText,
          logoImage, titleText, amountText);
    }
    // If only amountText is absent, id still holds R.id.infoText here, and the message ends in
    // id/amountText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
