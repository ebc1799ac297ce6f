/*
 * Finds a product by its store id string, scanning EIabProduct.values() in order. Every product id
 * is distinct, so at most one entry matches. An unknown id yields null, 0 or 0F, so a zero reward
 * can mean either an unknown id or an unlock product.
 */
@file:JvmName("EIabProductTypeKt")

package com.pribevel.enums

fun String.getProductBySkuId(): EIabProduct? {
    for (currentProduct: EIabProduct in EIabProduct.values()) {
        if (currentProduct.productId == this)
            return currentProduct
    }
    return null
}

fun String.getRewardAmountForProduct(): Int {
    for (currentProduct: EIabProduct in EIabProduct.values()) {
        if (currentProduct.productId == this)
            return currentProduct.rewardAmount
    }
    return 0
}

fun String.getDefaultPriceForProduct(): Float {
    for (currentProduct: EIabProduct in EIabProduct.values()) {
        if (currentProduct.productId == this)
            return currentProduct.defaultPrice
    }
    return 0F
}
