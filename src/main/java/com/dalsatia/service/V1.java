/*
 * Abstract type that declares no members or constructors.
 */
package com.dalsatia.service;

public abstract class V1 {
}
