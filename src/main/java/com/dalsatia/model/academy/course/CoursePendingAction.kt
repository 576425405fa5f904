/*
 * Names a course that needs a follow-up action and says which action it is. The JSON constructor
 * reads course_id, course_name and course_action_status.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class CoursePendingAction : JSONMappable {

    val courseId: Id

    val courseName: String

    val courseActionStatus: CoursePendingActionStatus

    constructor(
        courseId: Id,
        courseName: String,
        courseActionStatus: CoursePendingActionStatus,
    ) : super() {
        this.courseId = courseId
        this.courseName = courseName
        this.courseActionStatus = courseActionStatus
    }

    constructor(json: JSONObject) : super(json) {
        this.courseId = json.getAny("course_id").let(::Id)
        this.courseName = json.getString("course_name")
        // Status strings are matched case-insensitively, and any value that is not recognised maps
        // to unknown rather than failing the parse.
        this.courseActionStatus = json.getString("course_action_status").let(CoursePendingActionStatus.Companion::fromRawValue)
    }

}
