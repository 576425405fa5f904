/*
 * Names Id as GroupId; the alias adds no type distinction from a plain Id.
 */
@file:JvmName("LeagueGroupKt")

package com.dalsatia.model

typealias GroupId = Id
