/*
 * Strips every "Fragment" from the object's simple class name, so LoginFragment becomes Login.
 */
package com.gardator.general.manager.analytics.helpers;

public class AnalyticsNameHelper {
    public static String screenNameOf(Object baseFragment) {
        return baseFragment.getClass().getSimpleName().replace("Fragment", "");
    }
}
