/*
 * Holds login data as an immutable value and converts it to request parameters. The with methods
 * return modified copies and leave the receiver untouched. toParams emits only the non-null
 * fields, so a value holding both a token and credentials sends all of them.
 */
package com.dalsatia.service.request

data class AuthLoginOption(
    private val facebookToken: String? = null,
    private val googleToken: String? = null,
    private val user: String? = null,
    private val password: String? = null
){
    fun toParams(): Map<String, String?> {
        val params = mutableMapOf<String, String>()

        if(this.facebookToken != null)
            params["facebook_token"] = facebookToken

        if(this.googleToken != null)
            params["google_token"] = googleToken

        if(this.user != null)
            params["email"] = user

        if(this.password != null)
            params["password"] = password

        return params
    }

    fun withFacebookToken(token: String): AuthLoginOption = copy(facebookToken=token)

    fun withGoogleToken(token: String): AuthLoginOption = copy(googleToken=token)

    fun withCredentials(user: String, password: String): AuthLoginOption = copy(user=user, password=password)
}
