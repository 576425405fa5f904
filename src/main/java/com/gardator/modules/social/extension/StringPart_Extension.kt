/*
 * Turns one parsed text segment, a text paired with an optional tag id, into a StringPart through
 * builders supplied by the caller.
 */
package com.gardator.modules.social.extension

import com.dalsatia.model.social.SocialLinkTag
import com.synedor.extensions.StringPart

/**
 * A null id uses plainText. An id whose tag link is an http or https URL uses linkText. A link
 * that is not a URL, or an id with no matching tag, falls back to taggedUserText.
 */
fun Pair<String, String?>.toStringPart(
    plainText: () -> StringPart,
    linkText: (String) -> StringPart,
    taggedUserText: () -> StringPart,
    socialLinkTagList: List<SocialLinkTag>
) = second?.let { id ->
    socialLinkTagList.find { it.id == id }?.run {
        if (this.link.isHttpUrl()) {
            linkText(this.link)
        } else {
            taggedUserText()
        }
    } ?: run {
        taggedUserText()
    }
} ?: plainText()
