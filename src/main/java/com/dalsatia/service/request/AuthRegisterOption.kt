/*
 * Holds sign-up data as an immutable value that the with methods build up by copying, and toParams
 * turns it into request parameters. Only null fields are left out, so a false consent flag is
 * still sent as false.
 */
package com.dalsatia.service.request

data class AuthRegisterOption(
    private val facebookToken: String? = null,
    private val googleToken: String? = null,
    private val user: String? = null,
    private val password: String? = null,
    private val name: String? = null,
    private val country: String? = null,
    private val phone: String? = null,
    private val commercial: Boolean? = null,
    private val privacy: Boolean? = null)
{

    fun toParams(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()

        if(this.facebookToken != null)
            params["facebook_token"] = facebookToken

        if(this.googleToken != null)
            params["google_token"] = googleToken

        if(this.user != null)
            params["email"] = user

        if(this.password != null)
            params["password"] = password

        if(this.name != null)
            params["name"] = name

        if(this.phone != null)
            params["phone"] = phone

        if(this.country != null)
            params["country_code"] = country

        if(this.commercial != null)
            params["accepts_commercial"] = commercial

        if(this.privacy != null)
            params["accepts_privacy"] = privacy

        return params
    }
    /**
     * All four values are set together and none can be null, so after this call phone,
     * country_code and both acceptance flags are always in the parameters.
     */
    fun withCountryAndPhone(country: String, phone: String, commercial: Boolean, privacy: Boolean): AuthRegisterOption
            = copy(country=country, phone = phone, commercial = commercial, privacy = privacy)


    /**
     * Passing null clears a token set earlier, so toParams then omits facebook_token; the same
     * holds for withGoogleToken and withAccountDetails.
     */
    fun withFacebookToken(facebookToken: String?): AuthRegisterOption
            = copy(facebookToken=facebookToken)

    fun withGoogleToken(googleToken: String?): AuthRegisterOption
            = copy(googleToken=googleToken)

    fun withAccountDetails(user: String?, password: String?, name: String?): AuthRegisterOption
            = copy(user=user, password=password, name=name)
}
