/*
 * Binds the four required child views of a blocked-account list row whose root is a
 * ConstraintLayout. bind looks up the name text, the two buttons and the user view in that order,
 * throwing for the first one missing. If all are found, it builds the instance, and getRoot
 * returns the row's root for use in a list item holder.
 */
package com.gardator.modules.social.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.user.GardatorUserView;

public final class SocialProfileBlockedAccountsListCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final GardatorUserView userView;

  /**
   * Private, so bind is the only path in. Both Button parameters sit next to each other, so their
   * order must match the call in bind.
   */
  private SocialProfileBlockedAccountsListCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameText, @NonNull Button primaryButton, @NonNull Button secondaryButton,
      @NonNull GardatorUserView userView) {
    this.rootLayout = rootView;
    this.nameText = nameText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SocialProfileBlockedAccountsListCellBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still holding the id that failed, for
    // example R.id.blocked_cell_secondary_button if only that button is absent.
    missingId: {
      id = R.id.blocked_cell_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.blocked_cell_primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.blocked_cell_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.blocked_cell_user_view;
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      return new SocialProfileBlockedAccountsListCellBinding((ConstraintLayout) rootView, nameText,
          primaryButton, secondaryButton, userView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id, not a count of all missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
