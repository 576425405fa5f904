/*
 * An interface with no members, so implementing it adds no obligations.
 */
package com.gardator.modules.home.view

interface HomeAdvicesMetrics {
}
