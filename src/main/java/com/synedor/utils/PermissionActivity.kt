package com.synedor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the system for permissions on behalf of a caller that is not an activity of its own and
 * relays the answer, one granted flag per permission, then finishes.
 */
class PermissionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = pendingPermissions
        if (permissions == null) {
            // A recreated instance waits for the answer to its predecessor's request, unless the
            // process was restarted and nothing waits for that answer any more.
            if (savedInstanceState == null || callback == null) finish()
        } else {
            pendingPermissions = null
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Answers to an earlier request carry an older code and are ignored.
        if (requestCode != PermissionActivity.requestCode) return
        finish()
        val callback = PermissionActivity.callback
        PermissionActivity.callback = null
        callback?.invoke(permissions.indices.associate { permissions[it] to (grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED) })
    }

    companion object {
        private var callback: ((Map<String, Boolean>) -> Unit)? = null
        private var pendingPermissions: Array<String>? = null
        private var requestCode = 0

        fun hasPermission(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        fun shouldShowRationale(activity: Activity, permission: String): Boolean =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

        fun requestPermissions(context: Context, permissions: Array<String>, callback: (Map<String, Boolean>) -> Unit) {
            PermissionActivity.callback = callback
            pendingPermissions = permissions
            requestCode++
            val intent = Intent(context, PermissionActivity::class.java)
            // A context that is not an activity has no task to start into, so NEW_TASK is required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
