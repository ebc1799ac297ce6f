package app.util

import com.pribevel.dataClasses.Credit
import com.pribevel.enums.EDbType
import com.pribevel.enums.EDbTypeCategory
import com.pribevel.enums.EGameType
import com.pribevel.enums.EIabProduct
import com.pribevel.enums.EPremiumItem

/**
 * This app's flavour: which quiz it is, which content databases (db types) it offers and how the
 * player chooses among them, and what the store sells.
 */
object DbTypeManager {

    val category: EDbTypeCategory = EDbTypeCategory.LANGUAGE

    /**
     * Empty, so no credits are listed.
     */
    val credits: List<Credit> = emptyList()

    fun getQuizType(): EGameType = EGameType.SUPER_QUIZ

    /**
     * defaultDbType must be one of these types.
     */
    fun getDbTypes(): List<EDbType> = listOf(EDbType.EN, EDbType.FR)

    fun defaultDbType(): EDbType = EDbType.EN

    /**
     * Returns every EPremiumItem constant, in declaration order. A new constant is included with
     * no change here.
     */
    fun getPremiumItems(): List<EPremiumItem> = EPremiumItem.values().toList()

    /**
     * The products listed in the market: premium first, then the coin packs.
     */
    fun iabProducts(): List<EIabProduct> = listOf(
        EIabProduct.PREMIUM, EIabProduct.PURCHASE1, EIabProduct.PURCHASE2, EIabProduct.PURCHASE3, EIabProduct.PURCHASE4
    )
}
