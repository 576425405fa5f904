/*
 * Binds the small empty payment method view, a RelativeLayout root holding a description text, an
 * icon and a name text. Both inflate paths pass the new view to bind. bind requires all three ids
 * and throws naming the first one that is missing.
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
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class UserPaymentMethodEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paymentMethodDescription;

  @NonNull
  public final ImageView paymentMethodIcon;

  @NonNull
  public final TextView paymentMethodName;

  /**
   * Reached only from bind, after each view has been found; the constructor stores them unchanged.
   */
  private UserPaymentMethodEmptyViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paymentMethodDescription, @NonNull ImageView paymentMethodIcon,
      @NonNull TextView paymentMethodName) {
    this.rootView = rootView;
    this.paymentMethodDescription = paymentMethodDescription;
    this.paymentMethodIcon = paymentMethodIcon;
    this.paymentMethodName = paymentMethodName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPaymentMethodEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPaymentMethodEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root; when attachToParent is
    // true, a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.user_payment_method_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPaymentMethodEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checking order is description, icon, name; a view lacking both icon and name reports
      // payment_method_icon.
      id = R.id.payment_method_description;
      TextView paymentMethodDescription = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDescription == null) {
        break missingId;
      }

      id = R.id.payment_method_icon;
      ImageView paymentMethodIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodIcon == null) {
        break missingId;
      }

      id = R.id.payment_method_name;
      TextView paymentMethodName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException after the
      // three lookups succeed.
      return new UserPaymentMethodEmptyViewBinding((RelativeLayout) rootView, paymentMethodDescription,
          paymentMethodIcon, paymentMethodName);
    }
    // id still holds the lookup that failed, and getResourceName formats it as package:type/entry
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
