/*
 * Declares an empty marker interface, so implementers gain no methods from it.
 */
package com.gardator.general.view;

public interface IAppBarLayoutListener {
}
