/*
 * Declares a media upload for an author from an untyped options map, resolving to a
 * MediaSignature.
 */
package com.dalsatia.service

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface IMediaService { fun uploadMedia(authorId: Id, options: Map<*, *>): Promise<MediaSignature> }
