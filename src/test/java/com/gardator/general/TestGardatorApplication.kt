package com.gardator.general

import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp

/**
 * Robolectric runs this in place of the manifest's GardatorApplication. On a device the Facebook
 * SDK's FacebookInitProvider (named in the manifest) initializes the SDK before the application's
 * onCreate; Robolectric creates no content provider before it, so this does what that provider does.
 */
class TestGardatorApplication : GardatorApplication() {
    override fun onCreate() {
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
