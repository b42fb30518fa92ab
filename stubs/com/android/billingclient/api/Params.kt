// Stand-in for Play Billing (com.android.billingclient:billing): the query parameter classes and their builders.
package com.android.billingclient.api

class QueryPurchaseHistoryParams(val productType: String) {
    class Builder {
        private var productType: String? = null
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchaseHistoryParams(productType ?: throw IllegalArgumentException("Product type must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams(val productType: String) {
    class Builder {
        private var productType: String? = null
        fun setProductType(productType: String) = apply { this.productType = productType }
        fun build() = QueryPurchasesParams(productType ?: throw IllegalArgumentException("Product type must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams(val productList: List<Product>) {
    class Product(val productId: String, val productType: String) {
        class Builder {
            private var productId: String? = null
            private var productType: String? = null
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(
                productId ?: throw IllegalArgumentException("Product id must be provided."),
                productType ?: throw IllegalArgumentException("Product type must be provided.")
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var productList: List<Product>? = null
        fun setProductList(productList: List<Product>) = apply {
            if (productList.isEmpty()) throw IllegalArgumentException("Product list cannot be empty.")
            if (productList.map { it.productType }.filter { it != "play_pass_subs" }.toSet().size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            this.productList = productList
        }
        fun build() = QueryProductDetailsParams(productList ?: throw IllegalArgumentException("Product list must be set to a non empty list."))
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
