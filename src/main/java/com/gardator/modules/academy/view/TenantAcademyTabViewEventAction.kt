/*
 * Memberless marker interface that tags the tracking-event variants of TenantAcademyTabViewAction.
 */
package com.gardator.modules.academy.view

interface TenantAcademyTabViewEventAction
