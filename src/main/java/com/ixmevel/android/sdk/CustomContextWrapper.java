/*
 * Wraps a context so layout inflation passes through ViewPump, and every getResources call returns
 * CustomResources built over the base context's resources and a translation repository.
 */
package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

class CustomContextWrapper extends ContextWrapper {
    private Resources resources;

    public static CustomContextWrapper wrap(Context base, TranslationRepository translationRepository) {
        return new CustomContextWrapper(base, translationRepository);
    }

    public CustomContextWrapper(Context base, TranslationRepository translationRepository) {
        // ViewPump wraps the base context, but the resources are built from the unwrapped base.
        super(ViewPumpContextWrapper.wrap(base));
        resources = new CustomResources(base.getResources(), translationRepository);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public Context createConfigurationContext(Configuration overrideConfiguration) {
        // Returning this ignores the override configuration, so configuration contexts keep the
        // translated resources.
        return this;
    }
}
