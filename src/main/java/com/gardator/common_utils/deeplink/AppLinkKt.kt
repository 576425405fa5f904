/*
 * Builds deep-link paths and full link strings for the app's modules as extension functions on
 * nested AppLink.Module objects. Each FullPath helper joins a parent module's path with the nested
 * object's own path. Link builders append an id segment or a query string to such a path, then
 * pass it to AppLink.buildAppLink or AppLink.buildWebLink. The builders differ mainly in which of
 * those two they call.
 */
package com.gardator.common_utils.deeplink

import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.PeopleInteractionType
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.TournamentId

/**
 * The parent path comes first and no separator is added. If Auth.path were "/auth" and
 * PasswordReset.path "/reset", the result would be "/auth/reset", so each nested path must carry
 * its own leading slash.
 */
fun AppLink.Module.Auth.PasswordReset.passwordResetFullPath(): String = AppLink.Module.Auth.path + path

fun AppLink.Module.Auth.Validate.validateFullPath(): String = AppLink.Module.Auth.path + path

fun AppLink.Module.Contact.Invitation.contactInvitationFullPath(): String = AppLink.Module.Contact.path + path

/**
 * Query values go in through their string form with no encoding here. For objectType, its rawValue
 * is used rather than the object itself.
 */
fun AppLink.Module.Contact.Invitation.contactInvitationLink(
    contactId: Id,
    objectType: PeopleInteractionType,
    objectId: Id
): String {
    val path = contactInvitationFullPath()
    return AppLink.buildWebLink(
        path = "$path?contact_id=$contactId&object_id=$objectId&object_type=${objectType.rawValue}"
    )
}

fun AppLink.Module.Groups.Invitation.groupInvitationFullPath(): String = AppLink.Module.Groups.path + path

/**
 * The joining code becomes the last path segment, after the group invitation full path.
 */
fun AppLink.Module.Groups.Invitation.groupInvitationLink(joiningCode: String): String =
    AppLink.buildAppLink(path = "${groupInvitationFullPath()}/$joiningCode")

/**
 * Web link to the given tenant.
 *
 * @param tenantId the id of the tenant to open.
 */
fun AppLink.Module.Tenant.tenantLink(tenantId: TenantId): String =
    AppLink.buildWebLink(path = "$path/$tenantId")

fun AppLink.Module.Match.OpenByReservation.matchReservationFullPath(): String = AppLink.Module.Match.path + path

fun AppLink.Module.Match.OpenMyMatches.myMatchesFullPath(): String = AppLink.Module.Match.path + path

fun AppLink.Module.Profile.Memberships.profileMembershipsFullPath(): String = AppLink.Module.Profile.path + path

fun AppLink.Module.Profile.UserPath.userPathFullPath(): String = AppLink.Module.Profile.path + path

fun AppLink.Module.Reservation.ListAll.reservationListFullPath(): String = AppLink.Module.Reservation.path + path

fun AppLink.Module.Social.OpenByActivity.socialActivityFullPath(): String = AppLink.Module.Social.path + path

fun AppLink.Module.Social.OpenByNotification.socialNotificationFullPath(): String = AppLink.Module.Social.path + path

fun AppLink.Module.Tip.Message.tipMessageFullPath(): String = AppLink.Module.Tip.path + path

fun AppLink.Module.Voucher.CreateVoucher.createVoucherFullPath(): String = AppLink.Module.Voucher.path + path

fun AppLink.Module.Voucher.InviteFriendsCampaign.inviteFriendsCampaignFullPath(): String =
    AppLink.Module.Voucher.path + path

fun AppLink.Module.Voucher.ListVouchers.listVouchersFullPath(): String = AppLink.Module.Voucher.path + path

/**
 * Unlike the FullPath helpers, this wraps the memberships path into a complete app link.
 */
fun AppLink.Module.Profile.Memberships.profileMembershipsUrl(): String = AppLink.buildAppLink(path = profileMembershipsFullPath())

/**
 * The tenant id sits between the tenant module path and the Memberships sub path. For example,
 * tenant 7 gives path + "/7" + Memberships.path.
 */
fun AppLink.Module.Tenant.tenantMembershipsLink(tenantId: TenantId) =
    AppLink.buildAppLink(path = path + "/$tenantId" + AppLink.Module.Tenant.Memberships.path)

/**
 * The course, lesson, class, player activity, tournament, league and match builders all append the
 * id as one segment after the module path. Of these, only the tournament link uses buildWebLink.
 */
fun AppLink.Module.Courses.courseLink(courseId: Id): String =
    AppLink.buildAppLink(path = path + "/${courseId}")

fun AppLink.Module.Lesson.lessonLink(lessonId: Id) =
    AppLink.buildAppLink(path = path + "/${lessonId}")

fun AppLink.Module.LessonClass.lessonClassLink(classId: Id): String {
    return AppLink.buildAppLink(path = path + "/${classId}")
}

/**
 * Here the user id follows the Profile UserPath full path rather than the module path alone.
 */
fun AppLink.Module.Profile.UserPath.userProfileLink(userId: Id): String =
    AppLink.buildAppLink(path = userPathFullPath() + "/${userId}")

fun AppLink.Module.PlayerActivity.playerActivityLink(id: PlayerActivityId): String =
    AppLink.buildAppLink(path = path + "/${id}")

fun AppLink.Module.Tournament.tournamentLink(tournamentId: TournamentId): String =
    AppLink.buildWebLink(path = path + "/${tournamentId}")

fun AppLink.Module.League.leagueLink(leagueId: LeagueId): String =
    AppLink.buildAppLink(path + "/${leagueId}")

fun AppLink.Module.Match.matchLink(matchId: MatchId): String =
    AppLink.buildAppLink(path + "/${matchId}")

/**
 * Returns null when the activity has no slug type, so callers must handle a missing link.
 */
fun AppLink.Module.Social.OpenByActivity.socialActivityLink(activity: SocialActivity): String? {
    activity.slugType ?: return null
    // The last segment packs the slug raw value, activity id and actor id, separated by colons.
    // For example, slug "s", id 5 and actor 9 give "/s:5:9" after the activity full path.
    return AppLink.buildAppLink(socialActivityFullPath() + "/${activity.slugType?.rawValue}:${activity.id.value}:${activity.actor.id.value}")
}
