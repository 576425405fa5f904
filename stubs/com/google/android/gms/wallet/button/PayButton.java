/*
 * Stands in for com.google.android.gms.wallet.button.PayButton of Google Play services wallet
 * (play-services-wallet, not served). Google Pay can't be used here: once initialized, the button
 * reports it unavailable by staying hidden.
 */
package com.google.android.gms.wallet.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PayButton extends FrameLayout {

    public PayButton(Context context) {
        super(context);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(ButtonOptions options) {
        setVisibility(View.GONE);
    }
}
