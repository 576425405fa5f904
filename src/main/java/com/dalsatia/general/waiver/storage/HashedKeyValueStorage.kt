/*
 * Stores one SHA-256 hex hash of the waiver URL for each tenant and user pair in a key-value
 * store. Saving a new URL overwrites the previous hash, so only the latest saved URL counts as
 * accepted.
 */
package com.dalsatia.general.waiver.storage

import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import java.security.MessageDigest

internal class HashedKeyValueStorage(
    storage: IKeyValueStorage
) : IWaiverStorage {
    private val keyValueStorage = storage
    private val hashAlgorithm = "SHA-256"
    private val digest = MessageDigest.getInstance(hashAlgorithm)

    private fun buildKey(
        userId: Id,
        tenantId: TenantId
    ) = "waiver_" + tenantId + "_" + userId

    override fun isWaiverAccepted(
        userId: Id,
        tenantId: TenantId,
        waiverUrl: String
    ): Boolean {
        val key = buildKey(userId, tenantId)
        val hashedWaiver = keyValueStorage.getString(key) ?: return false
        // A stored hash from a different URL, or text that is not a hash, gives false.
        return hashedWaiver == hashToHex(waiverUrl, digest)
    }

    override fun saveWaiver(
        userId: Id,
        tenantId: TenantId,
        waiverUrl: String
    ) {
        val key = buildKey(userId, tenantId)
        keyValueStorage.putString(key, hashToHex(waiverUrl, digest))
    }
}
