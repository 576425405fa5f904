/*
 * When constructed, attaches one TextView and two LottieAnimationViews of a
 * TenantDetailAvailabilityNotificationCell by id. unbind() clears those three fields and can run
 * only once.
 */
package com.gardator.modules.tenant.view.cells;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;

public final class TenantDetailAvailabilityNotificationCell_ViewBinding implements Unbinder {
  private TenantDetailAvailabilityNotificationCell target;

  public TenantDetailAvailabilityNotificationCell_ViewBinding(
      TenantDetailAvailabilityNotificationCell target, View source) {
    this.target = target;

    // Each lookup is type-checked. A missing id, or a widget of the wrong class, makes ButterKnife
    // throw an IllegalStateException naming the field.
    target.textView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_availability_notification_text_view, "field 'textView'", TextView.class);
    target.editAnimationView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_availability_notification_edit_animation_view, "field 'editAnimationView'", LottieAnimationView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_availability_notification_animation_view, "field 'animationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    TenantDetailAvailabilityNotificationCell target = this.target;
    // Because target is nulled right after this check, a repeated unbind() throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.editAnimationView = null;
    target.animationView = null;
  }
}
