/*
 * Finds a TextView and an ImageView inside source and stores them on the list cell. unbind() nulls
 * both fields and throws if called a second time.
 */
package com.gardator.modules.offer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class OfferPurchaseListCell_ViewBinding implements Unbinder {
  private OfferPurchaseListCell target;

  public OfferPurchaseListCell_ViewBinding(OfferPurchaseListCell target, View source) {
    this.target = target;

    // ButterKnife throws, quoting the description string, if the id is absent or the view is not
    // of the requested type.
    target.nameTextView = Utils.findRequiredViewAsType(source, 2131363531, "field 'nameTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, 2131363524, "field 'iconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferPurchaseListCell target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.iconImageView = null;
  }
}
