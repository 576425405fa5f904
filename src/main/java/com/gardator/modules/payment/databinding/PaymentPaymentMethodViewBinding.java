/*
 * Holds typed references to the four child views of the payment method row: an action button, an
 * icon, a name and a description. Either inflate overload builds the view tree and hands its root
 * to bind. bind can also be called directly on a view that is already inflated. It looks up each
 * child by ID, checks that it exists and passes all of them to the private constructor, or throws
 * on the first one that is missing.
 */
package com.gardator.modules.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.payment.R;

public final class PaymentPaymentMethodViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView paymentMethodActionButton;

  @NonNull
  public final TextView paymentMethodDescriptionTextView;

  @NonNull
  public final ImageView paymentMethodIconImageView;

  @NonNull
  public final TextView paymentMethodNameTextView;

  /**
   * Private, so every instance comes from bind and every field has been checked non-null before it
   * is stored.
   */
  private PaymentPaymentMethodViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView paymentMethodActionButton,
      @NonNull TextView paymentMethodDescriptionTextView,
      @NonNull ImageView paymentMethodIconImageView,
      @NonNull TextView paymentMethodNameTextView) {
    this.rootView = rootView;
    this.paymentMethodActionButton = paymentMethodActionButton;
    this.paymentMethodDescriptionTextView = paymentMethodDescriptionTextView;
    this.paymentMethodIconImageView = paymentMethodIconImageView;
    this.paymentMethodNameTextView = paymentMethodNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPaymentMethodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attach set to false, so parent only supplies layout parameters and
    // the call returns the row's own root for bind. Attaching is done separately below, and that
    // step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.payment_payment_method_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPaymentMethodViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. id still holds the
    // ID that was just tried, so the exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.payment_method_action_button;
      ImageView paymentMethodActionButton = rootView.findViewById(id);
      if (paymentMethodActionButton == null) {
        break missingId;
      }

      id = R.id.payment_method_description_text_view;
      TextView paymentMethodDescriptionTextView = rootView.findViewById(id);
      if (paymentMethodDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.payment_method_icon_image_view;
      ImageView paymentMethodIconImageView = rootView.findViewById(id);
      if (paymentMethodIconImageView == null) {
        break missingId;
      }

      id = R.id.payment_method_name_text_view;
      TextView paymentMethodNameTextView = rootView.findViewById(id);
      if (paymentMethodNameTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException even when all four children are present.
      return new PaymentPaymentMethodViewBinding((RelativeLayout) rootView,
          paymentMethodActionButton, paymentMethodDescriptionTextView, paymentMethodIconImageView,
          paymentMethodNameTextView);
    }
    // getResourceName turns the int ID into its package-qualified resource name, so the message
    // can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
