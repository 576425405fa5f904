/*
 * Copies five TextViews from a movement row's source view into the cell's fields: two day labels,
 * a title, a subtitle and an amount. unbind() clears them all and refuses to run twice.
 */
package com.gardator.modules.offer.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OfferPurchaseMovementCell_ViewBinding implements Unbinder {
  private OfferPurchaseMovementCell target;

  public OfferPurchaseMovementCell_ViewBinding(OfferPurchaseMovementCell target, View source) {
    this.target = target;

    target.dayMonthLabel = Utils.findRequiredViewAsType(source, 2131363529, "field 'dayMonthLabel'", TextView.class);
    target.dayWeeklabel = Utils.findRequiredViewAsType(source, 2131363530, "field 'dayWeeklabel'", TextView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, 2131363528, "field 'titleLabel'", TextView.class);
    target.subtitleLabel = Utils.findRequiredViewAsType(source, 2131363527, "field 'subtitleLabel'", TextView.class);
    target.amountLabel = Utils.findRequiredViewAsType(source, 2131363525, "field 'amountLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferPurchaseMovementCell target = this.target;
    // The null check doubles as a once-only guard: the first call sets target to null, so any
    // later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayMonthLabel = null;
    target.dayWeeklabel = null;
    target.titleLabel = null;
    target.subtitleLabel = null;
    target.amountLabel = null;
  }
}
