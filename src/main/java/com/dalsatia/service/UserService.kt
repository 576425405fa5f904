/*
 * Implements IUserService by mapping each call to a REST path on the HTTP client and parsing
 * responses with JSONTransformer into User objects. Responses that describe the current user
 * (refresh, register, update, leaving a tenant) are pushed into one shared LiveData through
 * setValueIfChanged. Paths for the current user use User.me rather than a stored id. Calls that
 * need no result map their Promise to Unit.
 */
package com.dalsatia.service

import androidx.lifecycle.LiveData
import com.dalsatia.general.client.IHttpClient
import com.dalsatia.general.json.JSONTransformer
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.UserUpdateRequest
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.ThreadMutableLiveData
import com.gardator.foundation.observable.observe
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.storage.IFileStorage

/**
 * Users on the server's users collection. The signed-in user is kept in user (restored from the
 * file of the last refresh) and its id in observeUserSession, which follows the login state.
 */
class UserService(
    private val httpClient: IHttpClient,
    private val authenticationService: IAuthenticationService,
    private val fileStorage: IFileStorage
) : IUserService {

    /**
     * The only file this class touches: refreshUser writes it, init reads it, and the auth
     * observer deletes it on logout.
     */
    private val userFileName = "user.data"
    /**
     * Holds the auth-state subscription made in init, which is attached to it through addTo.
     */
    private val disposal = Disposal()
    /**
     * Backing store for user. It is written in init, by the auth observer and on success of
     * refresh, register, update and leaveTenant.
     */
    private val userLiveData = ThreadMutableLiveData<User?>()
    /**
     * Backing store for observeUserSession. At each auth event it takes
     * authenticationService.userId while logged in, which may itself be null, and null otherwise.
     */
    private val sessionLiveData = ThreadMutableLiveData<Id?>()

    override val user: LiveData<User?>
        get() = userLiveData

    /**
     * If readData returns null or transformObject yields null, userLiveData keeps no value. The
     * restore runs before subscribing to auth state, so a logged-out event from that subscription
     * can clear what was restored.
     */
    init {
        fileStorage.readData(userFileName)?.let { JSONTransformer { User(it) }.transformObject(it) }
            ?.let { userLiveData.setValue(it) }
        // A logout drops the user and its file; a login publishes the new session's user id.
        authenticationService.observeAuthState().observe { loggedIn ->
            sessionLiveData.setValueIfChanged(if (loggedIn) authenticationService.userId else null)
            if (!loggedIn) {
                userLiveData.setValueIfChanged(null)
                fileStorage.delete(userFileName)
            }
        }.addTo(disposal)
    }

    override fun observeUserSession(): LiveData<Id?> = sessionLiveData

    /**
     * Parses the response as one User but does not publish or store it, because the requested id
     * need not be the signed-in user.
     */
    override fun fetchUser(userId: Id): Promise<User> =
        httpClient.get("/v1/users/$userId").flatMap(JSONTransformer { User(it) }::mapObject)

    /**
     * Order matters. The raw response is written to the file before parsing, and the parsed user
     * is published only afterwards. A parse failure therefore still leaves the new raw data on
     * disk.
     */
    override fun refreshUser(): Promise<User> =
        httpClient.get("/v1/users/${User.me}")
            .onFulfilled { fileStorage.write(it, userFileName) }
            .flatMap(JSONTransformer { User(it) }::mapObject)
            .onFulfilled { userLiveData.setValueIfChanged(it) }

    /**
     * Only delegates to the authentication service and returns an already-resolved Promise.
     * Clearing user and its file is left to the auth observer in init, once the auth state reports
     * logged out.
     */
    override fun logout(): Promise<Unit> {
        authenticationService.logout()
        return Promise(Unit)
    }

    /**
     * Asks the server to send a validation code to the phone.
     */
    override fun checkPhone(phone: String): Promise<Unit> =
        httpClient.post("/v1/users/${User.me}/phone_validations", mapOf("phone" to phone)).map { }

    /**
     * Validates the phone with the code that was sent to it.
     */
    override fun loginWithPhone(phone: String, token: String): Promise<Unit> =
        httpClient.patch("/v1/users/${User.me}/phone_validations", mapOf("phone" to phone, "validation_token" to token)).map { }

    /**
     * Asks the server to send a validation link to the e-mail.
     */
    override fun sendEmailValidation(email: String): Promise<Unit> =
        httpClient.post("/v1/users/${User.me}/email_validations", mapOf("email" to email)).map { }

    /**
     * Validates the e-mail with the token of the validation link.
     */
    override fun loginWithEmail(email: String, token: String): Promise<Unit> =
        httpClient.patch("/v1/users/${User.me}/email_validations", mapOf("email" to email, "validate_token" to token)).map { }

    /**
     * Posts the credentials under the tenant and publishes the returned user as the current one.
     */
    override fun registerUser(tenantId: TenantId, email: String, password: String): Promise<User> =
        httpClient.post("/v1/tenants/$tenantId/users", mapOf("email" to email, "password" to password))
            .flatMap(JSONTransformer { User(it) }::mapObject)
            .onFulfilled { userLiveData.setValueIfChanged(it) }

    /**
     * The three filters go as query parameters, and a null list is put into the map as a null
     * value for httpClient.get.
     */
    override fun searchUsers(userIds: List<Id>?, phones: List<String>?, emails: List<String>?): Promise<List<User>> =
        fetchUsers("/v1/users", mapOf("user_id" to userIds, "phone" to phones, "email" to emails))

    /**
     * request.toMap() is the PATCH body, and the user the server returns replaces the current one.
     */
    override fun updateUser(request: UserUpdateRequest): Promise<User> =
        httpClient.patch("/v1/users/${User.me}", request.toMap())
            .flatMap(JSONTransformer { User(it) }::mapObject)
            .onFulfilled { userLiveData.setValueIfChanged(it) }

    /**
     * Resolves to Unit without updating user, so observers see the consent change only after a
     * later refresh.
     */
    override fun setCommercialConsent(tenantId: TenantId, acceptsCommercial: Boolean): Promise<Unit> =
        httpClient.patch("/v1/users/${User.me}/tenants/$tenantId", mapOf("accepts_commercial" to acceptsCommercial)).map { }

    /**
     * logout runs inside map, so it runs only after the delete succeeds; a failed delete leaves
     * the session in place.
     */
    override fun deleteAccount(): Promise<Unit> =
        httpClient.delete("/v1/users/${User.me}").map { authenticationService.logout() }

    override fun fetchTenantUsers(tenantId: TenantId): Promise<List<User>> =
        fetchUsers("/v1/tenants/$tenantId/users", emptyMap())

    /**
     * sport_id is always sent, and orEmpty turns a null pagination into no extra keys. Map plus
     * keeps the right-hand value, so a pagination entry with the same key would override.
     */
    override fun fetchTenantPlayersBySport(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> =
        fetchUsers("/v1/tenants/$tenantId/players", mapOf("sport_id" to sportId) + pagination?.toQueryMap().orEmpty())

    /**
     * Same query building as fetchTenantPlayersBySport, sent to the coaches path.
     */
    override fun searchCoaches(tenantId: TenantId, sportId: SportId, pagination: PaginationOptions?): Promise<List<User>> =
        fetchUsers("/v1/tenants/$tenantId/coaches", mapOf("sport_id" to sportId) + pagination?.toQueryMap().orEmpty())

    /**
     * Sends the tenant id in the body; user is not refreshed, so membership changes show only
     * after refreshUser.
     */
    override fun joinTenant(tenantId: TenantId): Promise<Unit> =
        httpClient.post("/v1/users/${User.me}/tenants", mapOf("tenant_id" to tenantId)).map { }

    /**
     * The DELETE response is parsed as a User and published before the result is reduced to Unit,
     * so callers see Unit only after user has been updated.
     */
    override fun leaveTenant(tenantId: TenantId): Promise<Unit> =
        httpClient.delete("/v1/users/${User.me}/tenants/$tenantId")
            .flatMap(JSONTransformer { User(it) }::mapObject)
            .onFulfilled { userLiveData.setValueIfChanged(it) }
            .map { }

    /**
     * Shared GET helper: params become the query, and the response is parsed as an array of User.
     */
    private fun fetchUsers(path: String, params: Map<String, Any?>): Promise<List<User>> =
        httpClient.get(path, params).flatMap(JSONTransformer { User(it) }::mapArray)
}
