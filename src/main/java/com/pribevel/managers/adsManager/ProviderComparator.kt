package com.pribevel.managers.adsManager

import com.pribevel.dataClasses.adsConfig.AdProvider

/**
 * Orders ad providers by priority, priority 1 first.
 */
class ProviderComparator : Comparator<AdProvider> {
    override fun compare(first: AdProvider, second: AdProvider) = first.providerPriority.compareTo(second.providerPriority)
}
