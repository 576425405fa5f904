/*
 * Lets the user pick a contact and reports the chosen contact URI or an error through two
 * callbacks. Construction starts the flow at once. With READ_CONTACTS granted, it fires an
 * ACTION_PICK intent on the contacts URI through ResultActivity. Otherwise it asks for the
 * permission and rechecks when the answer arrives. A picker result becomes the success callback or
 * a canceled error, and a refusal becomes a denied error.
 */
package com.synedor.components.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import com.synedor.utils.PermissionActivity
import com.synedor.utils.ResultActivity

class GardatorContactSelector(private val activity: Activity) {

    /** instance vars */

    var successCallback: ((Uri) -> Unit)? = null
    var errorCallback: ((Throwable) -> Unit)? = null
    private val permission: String = Manifest.permission.READ_CONTACTS

    /** construction */

    init {
        // Granted: pick right away. Otherwise ask; a lasting refusal comes back through the
        // permission result as a denial.
        if (hasPermission(permission)) {
            launchPicker()
        } else {
            requestPermission(permission)
        }
    }

    /** permission handling */

    private fun hasPermission(permission: String) = PermissionActivity.hasPermission(activity, permission)

    private fun recheckPermission() {
        if (hasPermission(permission)) {
            launchPicker()
        } else {
            // Both callbacks are dropped after the denial is reported, so this selector reports
            // nothing further.
            errorCallback?.invoke(Exception.denied)
            successCallback = null
            errorCallback = null
        }
    }

    private fun launchPicker() {
        val pickIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        ResultActivity.launch(activity, pickIntent) { resultCode, data ->
            onPickResult(resultCode, data)
        }
    }

    private fun onPickResult(resultCode: Int, data: Intent?) {
        val result = data?.data
        // A non-OK result code or an intent without data counts as canceled. An exception thrown
        // by the success callback goes to the error callback instead.
        if (resultCode == Activity.RESULT_OK && result != null) {
            try {
                successCallback?.invoke(result)
            } catch (e: kotlin.Exception) {
                errorCallback?.invoke(e)
            }
        } else {
            errorCallback?.invoke(Exception.canceled)
        }
    }

    private fun requestPermission(permission: String) {
        PermissionActivity.requestPermissions(activity, arrayOf(permission)) { perms ->
            onPermissionResult(perms)
        }
    }

    private fun onPermissionResult(perms: Map<String, Boolean>) {
        // The per-permission map is not read; the grant state is asked again from the activity.
        recheckPermission()
    }

    sealed class Exception : RuntimeException() {
        object canceled : Exception()
        object denied: Exception()
    }

}
