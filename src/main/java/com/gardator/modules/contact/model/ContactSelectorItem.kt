/*
 * Wraps one candidate in a contact selector, combining an optional user, remote contact and local
 * contact with relation counts. It supplies search matching, a display name and a rank score, and
 * its equality rests on the three people fields alone.
 */
package com.gardator.modules.contact.model

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.mozart.managers.contact.LocalContact

class ContactSelectorItem(
        var user: User? = null,
        var remoteContact: Contact? = null,
        val localContact: LocalContact? = null,
        var relation: ContactSelectorRelation? = null,
        val suggestionIndex: Int? = null) {

    /**
     * Checks if the item data its valid to be included in search result.
     *
     * @param textQuery text query
     * @return true if the item can be shown for the search.
     */
    fun matchesQuery(textQuery: String) =
            user?.fullName?.contains(textQuery, ignoreCase = true) == true
                    || localContact?.fullName?.contains(textQuery, ignoreCase = true) == true
                    || remoteContact?.fullName?.contains(textQuery, ignoreCase = true) == true

    /**
     * Falls back from user to local contact to remote contact, skipping null names, and ends at an
     * empty string.
     */
    val displayName get() = user?.fullName
            ?: localContact?.fullName
            ?: remoteContact?.fullName
            ?: ""

    /**
     * Example: matches 2, tournaments 1, lessons 0, friends 3 gives 60+10+0+15=85; a local contact
     * adds 80 for 165; a user with a picture and a verified email adds 1+1+2 for 169.
     */
    fun computeRankScore(): Int {
        var rankScore = 0

        relation?.let { relation ->
            rankScore += 30 * relation.matches
            rankScore += 10 * relation.tournaments
            rankScore += 10 * relation.lessons
            rankScore += 5 * relation.friends
        }

        if (localContact != null) rankScore += 80
        user?.let { user ->
            rankScore += 1
            if (user.picture != null) rankScore += 1
            if (user.isEmailVerified == true || user.isPhoneVerified == true)
                rankScore += 2
        }
        return rankScore
    }

    /**
     * Relation and suggestionIndex are ignored, so items differing only there are equal; hashCode
     * uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ContactSelectorItem) {
            this.user == other.user
                    && this.remoteContact == other.remoteContact
                    && this.localContact == other.localContact
        } else false
    }

    override fun hashCode(): Int {
        var result = user?.hashCode() ?: 0
        result = 31 * result + (remoteContact?.hashCode() ?: 0)
        result = 31 * result + (localContact?.hashCode() ?: 0)
        return result
    }
}
