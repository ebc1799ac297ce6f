/*
 * Turns the product list from DbTypeManager into market list rows, one per product and in the same
 * order. Each product's price and currency come from the GameManager. The premium product becomes
 * a premium row carrying the ad-free flag. Every other product becomes a coin row whose text is
 * its reward amount and whose colors are read from resources.
 */
package app.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import models.ListItem
import app.data.GameManager
import com.pribevel.dataClasses.MarketIabRowItem
import com.pribevel.dataClasses.MarketPremiumRowItem
import com.pribevel.dataClasses.MarketUi
import com.pribevel.enums.EIabProduct
import com.pribevel.superquizmc.R
import app.util.DbTypeManager

object MarketItemsBuilder {


    suspend fun buildMarketItems(context: Context, coinsBilling: GameManager, isAdFree: Boolean): List<ListItem> {
        val marketItems = mutableListOf<ListItem>()
        DbTypeManager.iabProducts().forEach {
            val currency = coinsBilling.getIapPriceCurrency(it.productId)
            // Prices are read before the branch, so the premium row and the coin rows get them the
            // same way.
            val price = coinsBilling.getIapPriceAmount(it.productId)

            // The premium product is recognized by its productId alone.
            if (it.productId == EIabProduct.PREMIUM.productId) {
                marketItems.add(
                    ListItem.PremiumRowItem(
                        MarketPremiumRowItem(
                            price,
                            currency,
                            isAdFree
                        )
                    )
                )
            } else {
                // The reward amount is shown as text, so a reward of 500 gives "500". Both colors
                // are resolved through the given context.
                val marketUi = MarketUi(
                    R.string.coins,
                    "${it.rewardAmount}",
                    ContextCompat.getColor(context, R.color.market_item_text_color),
                    "",
                    0,
                    ContextCompat.getColor(context, R.color.market_item_background_color),
                    it.imgRes
                )
                val marketIabRowItem = MarketIabRowItem(
                    productId = it.productId,
                    price = price,
                    currency = currency,
                    marketUi = marketUi
                )
                marketItems.add(ListItem.IabRowItem(marketIabRowItem))
            }
        }
        return marketItems
    }
}
