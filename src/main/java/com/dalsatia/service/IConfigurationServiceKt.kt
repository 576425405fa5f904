/*
 * Turns a sport's selected property values into option names using the loaded configuration,
 * either joined into one string or as a list.
 */
package com.dalsatia.service

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.tenant.TenantResource
import com.gardator.foundation.extension.mapNotNullCatching

/**
 * Walks the sport's properties in configuration order, looks up each property id in
 * resourceProperties, and keeps the name of the option whose id matches. Properties with no
 * selection or an unknown option id are skipped. It returns null when resourceProperties is empty,
 * no configuration is loaded or the sport is not configured. If nothing matches, the result is an
 * empty string, not null. Example: matches A and B joined with ", " give "A, B".
 */
fun IConfigurationService.formatPropertiesForSport(sportId: SportId, resourceProperties: Map<*, *>, usingSeparator: String): String? { if (resourceProperties.isEmpty()) return null; val configuration = configuration ?: return null; val sport = configuration.configurationForSport(sportId) ?: return null; return sport.properties.mapNotNullCatching { property -> val selectedOptionId = resourceProperties.get(property.id) as Id? ?: return@mapNotNullCatching null; val selectedOption = property.options.firstOrNull { selectedOptionId == it.id }; selectedOption?.name }.joinToString(separator = usingSeparator) }
/**
 * Of the three formatting functions, only this wrapper gives the separator a default of ", ".
 */
fun IConfigurationService.formatMatchProperties(match: Match, usingSeparator: String = ", "): String? { return formatPropertiesForSport(match.sportId, match.resourceProperties, usingSeparator) }
fun IConfigurationService.formatResourceProperties(resource: TenantResource, usingSeparator: String): String? { return formatPropertiesForSport(resource.sportId, resource.properties, usingSeparator) }
/**
 * Same lookup as formatPropertiesForSport, but it uses plain mapNotNull, returns an empty list
 * instead of null on each early exit, and returns the names unjoined.
 */
fun IConfigurationService.getMatchPropertyValues(match: Match): List<String> { if (match.resourceProperties.isEmpty()) return emptyList(); val configuration = configuration ?: return emptyList(); val sport = configuration.configurationForSport(match.sportId) ?: return emptyList(); return sport.properties.mapNotNull { property -> val selectedPropertyValueId = match.resourceProperties.get(property.id) as Id? ?: return@mapNotNull null; val propOption = property.options.firstOrNull { selectedPropertyValueId == it.id }; propOption?.name } }
