/*
 * Binds the match payment confirmation fragment's icon, title, data container and the match detail
 * labels, including the resource and resource properties labels, by id from the source view.
 * unbind nulls every one of those fields and throws if the binding was already cleared. With no
 * click listeners involved, the binding holds only the target reference itself.
 */
package com.gardator.modules.payment.deprecated.match.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class PaymentMatchConfirmationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction to the first unbind; afterwards it is null and acts as
     * the guard against a second unbind.
     */
    private PaymentMatchConfirmationFragment target;

    public PaymentMatchConfirmationFragment_ViewBinding(PaymentMatchConfirmationFragment target,
                                                        View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the quoted field both when
        // the id is missing from source and when the view found is not an instance of the given
        // class.
        target.iconView = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_icon_view, "field 'iconView'", ImageView.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_title_label, "field 'titleLabel'", TextView.class);
        // Bound as a plain View rather than a subclass, so only presence of the id is checked.
        target.dataView = Utils.findRequiredView(source, R.id.payment_match_confirmation_data_view, "field 'dataView'");
        target.matchTitleLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_match_title_label, "field 'matchTitleLabel'", TextView.class);
        target.dateTimeLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_datetime_label, "field 'dateTimeLabel'", TextView.class);
        target.locationLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_location_label, "field 'locationLabel'", TextView.class);
        target.resourceLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_resource_label, "field 'resourceLabel'", TextView.class);
        target.resourcePropertiesLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_resource_properties_label, "field 'resourcePropertiesLabel'", TextView.class);
        target.durationLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_duration_label, "field 'durationLabel'", TextView.class);
        target.levelLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_level_label, "field 'levelLabel'", TextView.class);
        target.genderLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_gender_label, "field 'genderLabel'", TextView.class);
        target.priceLabel = Utils.findRequiredViewAsType(source, R.id.payment_match_confirmation_price_label, "field 'priceLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        // The order matters: reading into a local, checking for null and then nulling this.target
        // means a repeated call reaches the throw before touching any field.
        PaymentMatchConfirmationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Twelve fields are nulled here, one for each assignment in the constructor, so the two
        // lists must be changed together.
        target.iconView = null;
        target.titleLabel = null;
        target.dataView = null;
        target.matchTitleLabel = null;
        target.dateTimeLabel = null;
        target.locationLabel = null;
        target.resourceLabel = null;
        target.resourcePropertiesLabel = null;
        target.durationLabel = null;
        target.levelLabel = null;
        target.genderLabel = null;
        target.priceLabel = null;
    }
}
