/*
 * Empty marker interface; among the shown actions, only load implements it.
 */
package com.gardator.modules.home.view

interface HomeAdvicesPresentation {

}
