/*
 * Gives JSONCollection of SocialReaction a shorter name.
 */
package com.dalsatia.model.social

typealias SocialReactionCollection = JSONCollection<SocialReaction>
