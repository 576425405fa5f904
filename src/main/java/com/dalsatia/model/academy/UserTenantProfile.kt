/*
 * Holds one user's profile within a tenant, built from a JSON object: the secondary constructor
 * reads the profile, user and tenant ids and turns each entry of the family_members array into a
 * FamilyMemberInformation.
 */
package com.dalsatia.model.academy

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId

data class UserTenantProfile (
    private val id: UserTenantProfileId,
    private val userId: Id,
    val tenantId: TenantId,
    val familyMembers: List<FamilyMemberInformation> ) : JSONMappable () {

    /**
     * No try/catch wraps these reads, so any exception from a key lookup or a
     * FamilyMemberInformation constructor escapes this constructor.
     */
    constructor(json: JSONObject) : this (
        id = UserTenantProfileId (json.getAny("tenant_profile_id")),
        userId = Id(json.getAny("user_id")),
        tenantId = TenantId(json.getAny("tenant_id")),
        familyMembers = json.getJSONArray("family_members").mapNotNull { parseFamilyMemberInformation(it)}
    )

    companion object {
        private fun parseFamilyMemberInformation(it: JSONObject): FamilyMemberInformation {
            return FamilyMemberInformation(it)
        }
    }
}
