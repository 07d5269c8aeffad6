// Billing stand-in: no billing service is rebuilt, so every product request fails as "not available" and nothing is ever bought.
package standin.billing

/**
 * What the purchase screens call in place of a store. It never returns a product or a purchase,
 * so the pro version stays unpaid.
 */
class BillingClient {
    /**
     * Asks for the products on sale. The answer is always onError with NOT_AVAILABLE_MESSAGE.
     */
    fun requestProducts(onError: (message: String) -> Unit) {
        onError(NOT_AVAILABLE_MESSAGE)
    }

    companion object {
        const val NOT_AVAILABLE_MESSAGE = "In-app purchases are not available."
    }
}
