/*
 * Exposes a nested Bundle stored under the "intentExtras" key of another Bundle.
 */
package com.synedor.extensions

import android.os.Bundle

var Bundle.intentExtras: Bundle?
    get() {
        return getBundle("intentExtras")
    }
    set(newValue) {
        // Null removes the entry, so the getter then returns null.
        if (newValue != null) putBundle("intentExtras", newValue)
        else remove("intentExtras")
    }
