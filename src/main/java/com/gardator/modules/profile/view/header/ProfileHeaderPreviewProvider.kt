/*
 * Holds sample own-profile header states for previews, one with a fully populated user and one
 * with no user. The populated user has an id, a name, an avatar URL, a long bio and a location.
 * Its three booleans are false, its social data holds zero counts with a not-following state, and
 * its account type is normal. Together the two states exercise both the filled branches and the
 * empty-user branches of ProfileHeaderOwnProfileView.
 */
package com.gardator.modules.profile.view.header

import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateAccountType
import com.gardator.modules.profile.model.ProfileHeaderStateFollowingState
import com.gardator.modules.profile.model.ProfileHeaderStateSocialUserData
import com.gardator.modules.profile.model.ProfileHeaderStateUser

internal object ProfileHeaderPreviewProvider {

  private val ownProfileWithUser = ProfileHeaderState.ownProfile(
    ProfileHeaderStateUser(
      "1",
      "Sam Sample",
      "https://images.example/users/1/avatar.jpg",
      "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Donec euismod, nisl eget aliquam ultricies, nisl nisl aliquet nisl, eget aliquam nisl nisl eget nisl. Donec euismod, nisl eget aliquam ultricies, nisl nisl aliquet nisl, eget aliquam nisl nisl eget nisl.",
      "São Paulo, SP",
      false,
      false,
      false,
      ProfileHeaderStateSocialUserData(
        "0",
        "0",
        "0",
        false,
        false,
        ProfileHeaderStateFollowingState.notFollowing(false)
      ),
      ProfileHeaderStateAccountType.normal,
      null
    )
  )

  /**
   * A null user makes the header show an empty name and omit the location, prompt and bio.
   */
  private val ownProfileWithoutUser = ProfileHeaderState.ownProfile(null)
}
