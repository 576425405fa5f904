/*
 * Binds the lesson payment confirmation fragment's icon, title, data container and the lesson
 * detail labels by looking each up by id in the source view, and clears those same fields on
 * unbind. It has no click handling, so binding is only field assignment. Note that the ids are the
 * tournament confirmation ids, so the fragment expects that layout.
 */
package com.gardator.modules.payment.deprecated.lesson.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentLessonConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, after which any further unbind throws.
   */
  private PaymentLessonConfirmationFragment target;

  public PaymentLessonConfirmationFragment_ViewBinding(PaymentLessonConfirmationFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent, and
    // the AsType variant also throws if the found view is not the requested class.
    target.iconView = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_icon_view, "field 'iconView'", ImageView.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_title_label, "field 'titleLabel'", TextView.class);
    // dataView is bound as a plain View, so no cast check is made for it.
    target.dataView = Utils.findRequiredView(source, R.id.payment_tournament_confirmation_data_view, "field 'dataView'");
    target.lessonTitleLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_tournament_title_label, "field 'lessonTitleLabel'", TextView.class);
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_datetime_label, "field 'dateTimeLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_location_label, "field 'locationLabel'", TextView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_duration_label, "field 'durationLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_level_label, "field 'levelLabel'", TextView.class);
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_gender_label, "field 'genderLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_confirmation_price_label, "field 'priceLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, so a second unbind
    // fails fast at the null check.
    PaymentLessonConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so a newly bound field needs a
    // matching line in this list.
    target.iconView = null;
    target.titleLabel = null;
    target.dataView = null;
    target.lessonTitleLabel = null;
    target.dateTimeLabel = null;
    target.locationLabel = null;
    target.durationLabel = null;
    target.levelLabel = null;
    target.genderLabel = null;
    target.priceLabel = null;
  }
}
