/*
 * Binds an empty-state cell: a LinearLayout root holding a Button and a TextView. bind looks up
 * the button first, then the message text, and reports the first absent one by resource name.
 * Otherwise it casts the root and builds the binding through the private constructor.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class ReservationListEmptyCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView messageText;

  private ReservationListEmptyCellBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReservationListEmptyCellBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, not RelativeLayout; a root of another class gets
      // past both lookups and then throws ClassCastException.
      return new ReservationListEmptyCellBinding((LinearLayout) rootView, actionButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
