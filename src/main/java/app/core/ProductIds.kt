/*
 * Collects the product id of each listed EIabProduct constant into one mutable list: premium
 * first, then the four purchases, then the level and topic unlocks.
 */
package app.core

import com.pribevel.enums.EIabProduct

object ProductIds {

    // Ids of all in-app products
    val productIds = arrayListOf(
        EIabProduct.PREMIUM.productId,

        EIabProduct.PURCHASE1.productId,
        EIabProduct.PURCHASE2.productId,
        EIabProduct.PURCHASE3.productId,
        EIabProduct.PURCHASE4.productId,

        EIabProduct.OPEN_LOCKED_LEVEL.productId,
        EIabProduct.OPEN_LOCKED_TOPIC.productId,
    )
}
