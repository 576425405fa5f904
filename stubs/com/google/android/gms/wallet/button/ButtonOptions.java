/*
 * Stands in for com.google.android.gms.wallet.button.ButtonOptions of Google Play services wallet
 * (play-services-wallet, not served): the options the Google Pay button is initialized with, built
 * through the builder members the app calls (d, e, setAllowedPaymentMethods).
 */
package com.google.android.gms.wallet.button;

public final class ButtonOptions {

    private int d;
    private int e;
    private String allowedPaymentMethods;

    private ButtonOptions() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final ButtonOptions options = new ButtonOptions();

        public Builder d(int value) {
            options.d = value;
            return this;
        }

        public Builder e(int value) {
            options.e = value;
            return this;
        }

        public Builder setAllowedPaymentMethods(String allowedPaymentMethods) {
            options.allowedPaymentMethods = allowedPaymentMethods;
            return this;
        }

        public ButtonOptions build() {
            return options;
        }
    }
}
