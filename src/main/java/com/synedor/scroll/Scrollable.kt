/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.synedor.scroll

interface Scrollable
