/*
 * Tag that also carries an avatar string beside its id and name.
 */
package com.synedor.components.edittext

open class UserTag(val avatar: String, id: String, name: String) : BaseTag(id, name)
