/*
 * Binds the match payment selector's card, resource, level, gender, time, price, warning and
 * commission views from a root view into the fragment, and connects two click handlers: the
 * cancellation policy view calls showCancelationPolicy$app_productionRelease and the commission
 * info button calls commissionInfo$app_productionRelease. All lookups happen once in the
 * constructor, in layout-id order, and each throws if its id is missing. unbind nulls the
 * fragment's fields first and then removes both listeners through the binding's own view
 * references. A binding can be unbound only once; a second call throws.
 */
package com.gardator.modules.payment.deprecated.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentSelectorMatchInfoFragment_ViewBinding implements Unbinder {
    private PaymentSelectorMatchInfoFragment target;

    /**
     * Separate copy of the cancellation policy view, needed because unbind nulls the fragment's
     * cancelationPrivacyView before it removes the listener.
     */
    private View cancelationPrivacyClickView;
    /**
     * Only holder of the info button, which the fragment does not store, so unbind can still clear
     * its listener.
     */
    private View commissionInfoButton;

    public PaymentSelectorMatchInfoFragment_ViewBinding(final PaymentSelectorMatchInfoFragment target,
                                                        View source) {
        this.target = target;

        View view;
        // Any id missing from source makes the constructor throw an IllegalStateException naming
        // the quoted field, so no half-bound fragment is returned.
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_title_text_view, "field 'titleLabel'", TextView.class);
        target.cardView = Utils.findRequiredView(source, R.id.payment_selector_card_group, "field 'cardView'");
        target.sportImageView = Utils.findRequiredViewAsType(source, R.id.payment_selector_sport_icon, "field 'sportImageView'", ImageView.class);
        target.resourceNameLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_resource_name, "field 'resourceNameLabel'", TextView.class);
        target.resourceTypeView = Utils.findRequiredView(source, R.id.payment_selector_resource_property_view, "field 'resourceTypeView'");
        target.resourceTypeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_resource_property_value, "field 'resourceTypeLabel'", TextView.class);
        target.levelView = Utils.findRequiredView(source, R.id.payment_selector_level_view, "field 'levelView'");
        target.levelLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_level_value, "field 'levelLabel'", TextView.class);
        target.genderView = Utils.findRequiredView(source, R.id.payment_selector_gender_view, "field 'genderView'");
        target.genderLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_gender_value, "field 'genderLabel'", TextView.class);
        // One lookup serves both a field and a click method, which is why the quoted text names
        // both and the view is stored twice below.
        view = Utils.findRequiredView(source, R.id.payment_selector_cancelation_policy_view, "field 'cancelationPrivacyView' and method 'showCancelationPolicy$app_productionRelease'");
        target.cancelationPrivacyView = view;
        // Stored in the binding as well as in the fragment so the listener can be removed after
        // the fragment's field has been nulled.
        cancelationPrivacyClickView = view;
        // The listener captures target, and the debouncing base class drops repeat clicks that
        // come before its re-enable runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showCancelationPolicy$app_productionRelease();
            }
        });
        // Binding resumes after the click wiring; a missing date or time id still throws here,
        // leaving the listener already attached to the policy view.
        target.dateLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_date, "field 'dateLabel'", TextView.class);
        target.startTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_start_text_view, "field 'startTimeLabel'", TextView.class);
        target.endTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_end_text_view, "field 'endTimeLabel'", TextView.class);
        target.durationLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_duration_text_view, "field 'durationLabel'", TextView.class);
        target.priceView = Utils.findRequiredView(source, R.id.payment_selector_price_relativeLayout, "field 'priceView'");
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_price_text_view, "field 'priceLabel'", TextView.class);
        target.discountLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_discount_text_view, "field 'discountLabel'", TextView.class);
        target.warningView = Utils.findRequiredView(source, R.id.payment_selector_warning_view, "field 'warningView'");
        target.warningLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_warning_text_view, "field 'warningLabel'", TextView.class);
        // The commision spelling in these ids differs from the commission spelling of the info
        // button id.
        target.commisionView = Utils.findRequiredView(source, R.id.payment_selector_commision_view, "field 'commisionView'");
        target.commisionLabel = Utils.findRequiredViewAsType(source, R.id.payment_selector_commision_value, "field 'commisionLabel'", TextView.class);
        // The quoted text names the method so a missing button is reported against
        // commissionInfo$app_productionRelease.
        view = Utils.findRequiredView(source, R.id.payment_selector_commission_info_button, "method 'commissionInfo$app_productionRelease'");
        commissionInfoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.commissionInfo$app_productionRelease();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling this.target before the clearing work makes a second unbind throw at the null
        // check instead of failing on a null listener view.
        PaymentSelectorMatchInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLabel = null;
        target.cardView = null;
        target.sportImageView = null;
        target.resourceNameLabel = null;
        target.resourceTypeView = null;
        target.resourceTypeLabel = null;
        target.levelView = null;
        target.levelLabel = null;
        target.genderView = null;
        target.genderLabel = null;
        // Clearing the fragment's field does not detach the click listener, which is removed below
        // through cancelationPrivacyClickView.
        target.cancelationPrivacyView = null;
        target.dateLabel = null;
        target.startTimeLabel = null;
        target.endTimeLabel = null;
        target.durationLabel = null;
        target.priceView = null;
        target.priceLabel = null;
        target.discountLabel = null;
        target.warningView = null;
        target.warningLabel = null;
        target.commisionView = null;
        target.commisionLabel = null;

        // Removing both listeners drops the views' references to the fragment captured by the
        // click callbacks; each reference is nulled only after its listener is removed.
        cancelationPrivacyClickView.setOnClickListener(null);
        cancelationPrivacyClickView = null;
        commissionInfoButton.setOnClickListener(null);
        commissionInfoButton = null;
    }
}
