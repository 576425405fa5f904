// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served): the
// signed-in user kept in the process. A custom token signs in as the user whose id it carries (the
// token text itself, or the "uid" claim of a JWT).
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val uid = uidOf(token) ?: return Tasks.forException(IllegalArgumentException("Invalid custom token"))
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    private fun uidOf(token: String): String? {
        val parts = token.split(".")
        if (parts.size != 3) return token.takeIf { it.isNotBlank() }
        return try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))).optString("uid").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)
