/*
 * Holds one wallet movement row under a RelativeLayout root: a details LinearLayout and five
 * TextViews. bind looks up six ids in order and throws on the first missing one, naming its
 * resource id. Only when all six are found does it cast the root and build the holder.
 */
package com.gardator.modules.payment.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class WalletMovementCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView dayWeekText;

  @NonNull
  public final TextView dayMonthText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, and called only from bind, which passes views already checked for null. The
   * constructor itself checks nothing.
   */
  private WalletMovementCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountText, @NonNull LinearLayout detailsLayout,
      @NonNull TextView dayWeekText, @NonNull TextView dayMonthText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.detailsLayout = detailsLayout;
    this.dayWeekText = dayWeekText;
    this.dayMonthText = dayMonthText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletMovementCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountText;
      // amountText keeps the same name for its id and its field, unlike the date fields below.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.balanceText;
      // dayWeekText is read from the id balanceText. A missing one is reported as id/balanceText,
      // not by the field name.
      TextView dayWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dayWeekText == null) {
        break missingId;
      }

      id = R.id.dateText;
      // dayMonthText comes from the id dateText.
      TextView dayMonthText = ViewBindings.findChildViewById(rootView, id);
      if (dayMonthText == null) {
        break missingId;
      }

      id = R.id.statusText;
      // subtitleText comes from statusText, so code filling the row must put status text into
      // subtitleText.
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // amountText, dayWeekText, dayMonthText, subtitleText and titleText are all TextView, so the
      // compiler cannot catch a swapped argument. Positions must match the constructor's parameter
      // list.
      return new WalletMovementCellBinding((RelativeLayout) rootView, amountText, detailsLayout,
          dayWeekText, dayMonthText, subtitleText, titleText);
    }
    // The id left in the variable by the failed lookup becomes a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
