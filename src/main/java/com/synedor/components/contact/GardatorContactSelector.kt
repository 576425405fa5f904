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
    /**
     * The constructor may record a denial before any callback is assigned, so assigning an error
     * callback reports that denial at once.
     */
    var errorCallback: ((Throwable) -> Unit)? = null
        set(value) {
            field = value
            if (permissionDenied) {
                value?.invoke(Exception.denied)
            }
        }
    private val permission: String = Manifest.permission.READ_CONTACTS
    private var permissionDenied = false

    /** construction */

    init {
        // Granted: pick right away. Rationale available: ask. Otherwise no request is made and
        // permissionDenied is set.
        if (hasPermission(permission)) {
            launchPicker()
        } else if (shouldShowRationale(permission)){
            requestPermission(permission)
        } else {
            permissionDenied = true
        }
    }

    /** permission handling */

    private fun shouldShowRationale(permission: String) =
            PermissionActivity.shouldShowRationale(activity, permission)

    private fun hasPermission(permission: String) = PermissionActivity.hasPermission(activity, permission)

    /**
     * Called after the permission prompt. On refusal both callbacks are cleared, so nothing
     * reaches them afterwards.
     */
    private fun recheckPermission() {
        if (hasPermission(permission)) {
            launchPicker()
        } else {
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
        // A non-OK result code or a result without a URI counts as canceled.
        if (resultCode == Activity.RESULT_OK && result != null) {
            // Exceptions thrown by the success callback go to the error callback instead of
            // propagating.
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

    /**
     * The per-permission map is ignored; the permission state is read again instead.
     */
    private fun onPermissionResult(perms: Map<String, Boolean>) {
        recheckPermission()
    }

    sealed class Exception : RuntimeException() {
        object canceled : Exception()
        object denied: Exception()
    }

}
