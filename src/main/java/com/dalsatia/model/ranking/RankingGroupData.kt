/*
 * Holds the id and name of the group a ranking belongs to. Both are required in JSON, and Ranking
 * catches failures here to leave its group null.
 */
package com.dalsatia.model.ranking

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.groups.GroupId

class RankingGroupData : JSONMappable {
    private val groupId: GroupId
    val groupName: String

    constructor(json: JSONObject) : super(json) {
        this.groupId = GroupId(json.getAny("group_id"))
        this.groupName = json.getString("group_name")
    }

    constructor(groupId: GroupId, groupName: String) {
        this.groupId = groupId
        this.groupName = groupName
    }
}
