/*
 * Binds the lesson payment selector's labels and commission views from a root view into the
 * fragment and routes a click on the commission info button to
 * commissionInfo$app_productionRelease. The constructor looks up every view by id and throws if
 * any is missing; unbind nulls the same fields, detaches the click listener and forbids being
 * called a second time.
 */
package com.gardator.modules.payment.deprecated.lesson.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorLessonInfoFragment_ViewBinding implements Unbinder {
  private PaymentSelectorLessonInfoFragment target;

  /**
   * The binding's own reference to the info button, since the fragment stores no field for it and
   * unbind still needs to remove the listener.
   */
  private View commissionInfoButton;

  public PaymentSelectorLessonInfoFragment_ViewBinding(
      final PaymentSelectorLessonInfoFragment target, View source) {
    this.target = target;

    View view;
    // Title and type use the tournament title and type ids, while the remaining labels use
    // tournament selector ids; changing the layout means keeping these ids in step.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_title, "field 'titleLabel'", TextView.class);
    target.lessonTypeLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_type_text_view, "field 'lessonTypeLabel'", TextView.class);
    target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_datetime_text_view, "field 'dateTimeLabel'", TextView.class);
    target.locationLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_location_text_view, "field 'locationLabel'", TextView.class);
    target.durationLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_duration_text_view, "field 'durationLabel'", TextView.class);
    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_level_text_view, "field 'levelLabel'", TextView.class);
    target.genderLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_gender_text_view, "field 'genderLabel'", TextView.class);
    target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_tournament_selector_price_text_view, "field 'priceLabel'", TextView.class);
    // Field and id both use the commision spelling, whereas the info button below uses commission,
    // so the two ids differ in spelling.
    target.commisionView = Utils.findRequiredView(source, R.id.payment_selector_commision_view, "field 'commisionView'");
    target.commisionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_commision_value, "field 'commisionLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_selector_commission_info_button, "method 'commissionInfo$app_productionRelease'");
    commissionInfoButton = view;
    // The listener captures target, so clicks keep calling the fragment until unbind clears it,
    // and the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commissionInfo$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, and the exception makes that misuse visible instead
    // of a silent no-op.
    PaymentSelectorLessonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLabel = null;
    target.lessonTypeLabel = null;
    target.dateTimeLabel = null;
    target.locationLabel = null;
    target.durationLabel = null;
    target.levelLabel = null;
    target.genderLabel = null;
    target.priceLabel = null;
    target.commisionView = null;
    target.commisionLabel = null;

    // Must run before nulling the button reference, because afterwards there is no way to reach
    // the view to remove the listener that holds the fragment.
    commissionInfoButton.setOnClickListener(null);
    commissionInfoButton = null;
  }
}
