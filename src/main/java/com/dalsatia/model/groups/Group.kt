/*
 * Models a group read from JSON or built directly, with its ids, type, sport, texts, owner, role
 * and member count. The JSON constructor fills each property from fixed keys and falls back for
 * the optional ones: a missing role becomes unknown and a missing member count becomes zero.
 * toString gives a multi-line view that leaves out coordinate.
 */
package com.dalsatia.model.groups

import com.dalsatia.general.extension.fromJson
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.gardator.foundation.model.Coordinate

class Group : JSONMappable {

    constructor(
        groupId: GroupId,
        groupType: GroupType,
        sportId: SportId,
        name: String,
        picture: String?,
        description: String,
        ownerId: Id,
        groupRole: GroupRole,
        totalMembersCount: Int,
        coordinate: Coordinate = Coordinate(50.0, 4.0)
    ) : super() {
        this.groupId = groupId
        this.groupType = groupType
        this.sportId = sportId
        this.name = name
        this.picture = picture
        this.description = description
        this.ownerId = ownerId
        this.groupRole = groupRole
        this.totalMembersCount = totalMembersCount
        this.coordinate = coordinate
    }

    constructor(json: JSONObject) : super(json) {
        groupId = GroupId(json.getAny("group_id"))
        // valueOf needs the exact entry name, so group_type must read OPEN or CLOSED; "open" would
        // throw IllegalArgumentException.
        groupType = GroupType.valueOf(json.getString("group_type"))
        sportId = SportId(json.getAny("sport_id"))
        name = json.getString("name")
        picture = json.optString("picture")
        description = json.getString("description")
        ownerId = Id(json.getAny("owner_id"))
        // fromRawValue uppercases before matching and returns null on no match, so a missing key
        // and an unlisted text like "guest" both end as unknown.
        groupRole = json.optString("group_role")?.let { GroupRole.fromRawValue(it) } ?: GroupRole.unknown
        totalMembersCount = json.optInt("total_members")?.toInt() ?: 0
        // Required here, unlike the direct constructor, which defaults coordinate to
        // Coordinate(50.0, 4.0).
        coordinate = Coordinate.fromJson(json.getJSONObject("coordinate"))
    }

    val groupId: GroupId
    val groupType: GroupType
    val sportId: SportId

    val name: String
    val picture: String?
    val description: String

    val ownerId: Id

    val groupRole: GroupRole

    val totalMembersCount: Int

    private val coordinate: Coordinate

    override fun toString(): String {
        return """
            Group(
                groupId = $groupId,
                groupType = $groupType,
                sportId = $sportId,
                name = $name,
                picture = $picture,
                description = $description,
                owner = $ownerId
                groupRole = ${groupRole.rawValue},
                totalMembersCount = $totalMembersCount
            )
        """
    }
}
