package com.dalsatia.service

//currently only two receivers
enum class LikesReceiverKind {
    /**
     * Lowercase names are used as written by name and valueOf.
     */
    activity,
    reaction
}
