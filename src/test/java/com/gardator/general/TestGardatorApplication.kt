package com.gardator.general

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric runs this in place of the manifest's GardatorApplication. On a device the Facebook
 * SDK's FacebookInitProvider (named in the manifest) initializes the SDK before the application's
 * onCreate; Robolectric creates no content provider before it, so this does what that provider does.
 * Robolectric binds no service of the manifest either: Firebase Sessions binds its
 * SessionLifecycleService, so that service is created here and its binder handed to the bind.
 */
class TestGardatorApplication : GardatorApplication() {
    override fun onCreate() {
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        // The class is internal to Firebase Sessions, so it is named as the manifest names it.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val sessions = Intent(this, type)
        shadowOf(this).setComponentNameAndServiceForBindService(ComponentName(this, type),
            Robolectric.buildService(type, sessions).create().get().onBind(sessions))
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
