/*
 * Gives User two copy helpers that rebuild it through its constructor, each replacing a few fields
 * and carrying every other value over from the receiver. JvmName makes Java callers see them as
 * static methods of UserKt.
 */
@file:JvmName("UserKt")

package com.dalsatia.model.people

import com.dalsatia.model.generic.Address

/**
 * Arguments are positional, so their order must track User's constructor; only address differs
 * from the receiver.
 */
fun User.withAddress(address: Address?): User = User(
    id,
    fullName,
    email,
    picture,
    countryCode,
    isDeleted,
    isEmailVerified,
    isPhoneVerified,
    linkedAccounts,
    coachAccounts,
    phone,
    acceptsPrivacy,
    acceptsCommercial,
    gender,
    birthDate,
    bio,
    address,
    communicationsLanguage,
    profileVisibility,
    this.following,
    this.blocking,
    this.blocked,
    this.isProPlayer,
    this.isPremium,
    this.userRelations
)

/**
 * Replaces blocking, blocked, isProPlayer and userRelations, while following and isPremium are
 * kept from the receiver.
 */
fun User.withBlockingAndRelations(
    blocking: Boolean?,
    blocked: Boolean?,
    isProPlayer: Boolean?,
    userRelations: UserRelations?
): User =
    User(
        id,
        fullName,
        email,
        picture,
        countryCode,
        isDeleted,
        isEmailVerified,
        isPhoneVerified,
        linkedAccounts,
        coachAccounts,
        phone,
        acceptsPrivacy,
        acceptsCommercial,
        gender,
        birthDate,
        bio,
        address,
        communicationsLanguage,
        profileVisibility,
        this.following,
        blocking,
        blocked,
        isProPlayer,
        this.isPremium,
        userRelations
    )
