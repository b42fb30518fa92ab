/*
 * Shows the subscription screen, loads the prices of three subscription products from Play Billing
 * and launches the purchase flow for a chosen product. onCreate builds the view from lazily
 * created bindings, connects a BillingClientImpl with its listeners, and wires up the close
 * buttons and the condition texts. Each of the three price loaders queries one product, keeps its
 * ProductDetails list in a field, and refreshes both that plan's label and the combined fee text
 * through updatePriceText. launchPurchaseFlow assembles and checks BillingFlowParams, asks the
 * connected client for a buy intent with a five-second wait, and starts ProxyBillingActivity with
 * it. checkPurchaseHistory writes the IS_APP_PURCHASED preference flag, and onPause reads it.
 */
package com.zaldalor.show.wifishowpassword.wifianalyzer.ui

import app.util.AdTracker
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.billing.BillingResultListener
import app.billing.NetworkMonitor
import app.wifi.callbacks.UiCallback
import billing.BillingEventFactory
import billing.BillingEventLogger
import billing.BillingRequestParams
import billing.BillingResponseCodes
import billing.BuyIntentCall
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzan
import com.google.android.gms.internal.play_billing.zzb
import com.zaldalor.show.wifishowpassword.wifianalyzer.R
import app.ui.binding.NoInternetLayoutBinding
import app.ui.binding.SubscriptionBinding
import base.BaseActivity
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listeners.PurchaseUpdateListener
import ads.AppPreferences
import app.wifi.tasks.AcknowledgePurchaseCoroutine
import app.wifi.tasks.QueryPurchasesCoroutine
import app.wifi.tasks.SubscriptionBillingCoroutine
import app.wifi.tasks.SubscriptionBoldSpan
import app.wifi.tasks.SubscriptionClickListener
import app.wifi.tasks.SubscriptionPurchaseCoroutine
import app.wifi.tasks.SubscriptionViewFactory
import com.bumptech.glide.Glide

/**
 * Holds the billing client, the loaded product lists and the price strings that the suspend
 * loaders fill in. launchPurchaseFlow and onDestroy read billingClient, a lateinit assigned in
 * onCreate, so calling them before onCreate throws UninitializedPropertyAccessException.
 */
class SubscriptionActivity : BaseActivity() {
    /**
     * Resolved from preferencesHolder on every access. The first access runs the lazy factory, and
     * the cast assumes the factory yields AppPreferences, otherwise it throws ClassCastException.
     */
    val preferences: AppPreferences
        get() = preferencesHolder.value as AppPreferences

    /**
     * Each list is null until its loader finishes, and then holds whatever productDetailsList the
     * query returned, which can itself be null; launchPurchaseFlow returns early when handed null.
     */
    var monthlyProducts: List<ProductDetails>? = null
    var sixMonthProducts: List<ProductDetails>? = null
    var yearlyProducts: List<ProductDetails>? = null
    var progressDialog: ProgressDialog? = null
    lateinit var billingClient: BillingClientImpl
    /**
     * Each lazy holder is built from SubscriptionViewFactory with a different index. Its value is
     * created on first access and then cached, and callers cast it to the type they expect.
     */
    val bindingHolder: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 0))
    val toolbarBinding: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 2))
    val closeBinding: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 3))
    val buttonBinding: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 4))
    val footerBinding: Lazy<Any?> = lazy(
        SubscriptionViewFactory(
            this, 6
        )
    )

    val preferencesHolder: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 1))

    /**
     * These ids serve both as the product ids in the details queries and as the values matched
     * against the PURCHASE_TYPE preference in checkPurchaseHistory.
     */
    val monthlyProductId = "monthly"
    val sixMonthProductId = "sixmonth"
    val yearlyProductId = "yearly"
    val logTag = "subscriptionActivityInfo"
    var selectedPeriod: String? = "yearly"

    companion object {
        const val DEFAULT_FLAG = 0

    }

    /**
     * Every view access in this class goes through here, so the first call creates the binding;
     * onCreate calls it to obtain the root for setContentView.
     */
    fun binding(): SubscriptionBinding = bindingHolder.value as SubscriptionBinding

    /**
     * Queries subscription purchases on the IO dispatcher and stores in IS_APP_PURCHASED whether
     * the saved purchase is still within its period. Any response code other than 0 writes false.
     * With code 0 the flag is always rewritten, so a null or empty purchase list also writes
     * false.
     */
    suspend fun checkPurchaseHistory() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType("subs").build()
        val purchasesResult = withContext(Dispatchers.IO) {
            SubscriptionPurchaseCoroutine(this@SubscriptionActivity, queryPurchasesParams)()
        } as PurchasesResult
        purchasesResult.toString()
        // Starts false and is only ever set to true inside the loop. Each iteration reads the same
        // stored type and time rather than the purchase itself, so every purchase in the list
        // yields the same outcome.
        var result = false

        if (purchasesResult.billingResult.responseCode == 0) {
            val list = purchasesResult.purchasesList
            list.toString()

            // A subscription counts as active while the time since the saved purchase is within its period.
            list?.forEach { _ ->

                val selectedSubscription =
                    preferences.sharedPreferences.getString("PURCHASE_TYPE", "")
                val currentTime = System.currentTimeMillis()
                val savedPurchaseTime = preferences.getLong("PURCHASE_TIME")
                val subscriptionExpireTimeInMillis = 0L

                // Example: PURCHASE_TYPE monthly with PURCHASE_TIME saved 10 days ago gives 10
                // days elapsed, which is under the 30-day limit, so result becomes true. sixmonth
                // saved 200 days ago exceeds 180 days and leaves result unchanged.
                when (selectedSubscription) {
                    monthlyProductId -> {
                        val time = TimeUnit.DAYS.toMillis(30)
                        val millis = currentTime - savedPurchaseTime
                        if (millis < time) result = true
                    }

                    sixMonthProductId -> {
                        val time = TimeUnit.DAYS.toMillis(180)
                        val millis = currentTime - savedPurchaseTime
                        if (millis < time) result = true
                    }

                    yearlyProductId -> {
                        val time = TimeUnit.DAYS.toMillis(365)
                        val millis = currentTime - savedPurchaseTime
                        if (millis < time) result = true
                    }

                    else -> {
                        // Any other stored type, including the empty default, is compared with a
                        // zero limit, so it counts only when the saved time lies after the current
                        // time.
                        val millis = currentTime - savedPurchaseTime
                        if (millis < subscriptionExpireTimeInMillis) result = true
                    }
                }

            }
            preferences.putBoolean("IS_APP_PURCHASED", result)
        } else {
            preferences.putBoolean(
                "IS_APP_PURCHASED",
                false
            )
        }
    }

    /**
     * Reads the purchase token under the key token, falling back to purchaseToken, and runs
     * QueryPurchasesCoroutine with it on the IO dispatcher. It then uses the purchase state and
     * the acknowledged flag to decide whether to run AcknowledgePurchaseCoroutine.
     */
    suspend fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = BillingRequestParams()
        acknowledgePurchaseParams.purchaseToken = purchase.c.optString(
            "token",
            purchase.c.optString("purchaseToken")
        ) ?: throw IllegalArgumentException("Purchase token must be set")

        val acknowledgePurchaseResult = withContext(Dispatchers.IO) {
            QueryPurchasesCoroutine(this@SubscriptionActivity, acknowledgePurchaseParams)()
        } as ConsumeResult

        // A raw purchase state of 4 marks a pending purchase.
        when {

            // A missing purchaseState defaults to 1, which skips this branch.
            purchase.c.optInt("purchaseState", 1) == 4 -> {
                logTag

            }

            // A missing acknowledged key defaults to true, so only a purchase that explicitly
            // reports false reaches AcknowledgePurchaseCoroutine. The token is read again into
            // fresh params for that call.
            !purchase.c.optBoolean("acknowledged", true) -> {
                val consumeParams = BillingRequestParams()
                consumeParams.purchaseToken = purchase.c.optString(
                    "token",
                    purchase.c.optString("purchaseToken")
                ) ?: throw IllegalArgumentException("Purchase token must be set")

                val consumeDetail = withContext(Dispatchers.IO) {
                    AcknowledgePurchaseCoroutine(this@SubscriptionActivity, consumeParams, purchase)()
                }

            }

            else -> {
                logTag
            }
        }
    }


    /**
     * Queries details for the monthly subs product off the main thread and keeps the returned list
     * in monthlyProducts for launchPurchaseFlow. It then writes the price into both the monthly
     * label and the combined fee text. The view updates run after withContext returns to the
     * caller's dispatcher, so the caller must be a main-thread coroutine.
     */
    suspend fun loadMonthlyPrice() {

        val queryDetailsParams = QueryProductDetailsParams.newBuilder()
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(monthlyProductId)
            .setProductType("subs")
        queryDetailsParams.setProductList(listOf(product.build()))

        val monthlyDetails = withContext(Dispatchers.IO) {
            SubscriptionBillingCoroutine(this@SubscriptionActivity, queryDetailsParams.build()).run()
        }

        val monthly = monthlyDetails.productDetailsList

        monthlyProducts = monthly

        // Takes the formatted price of the first pricing phase of the first offer of the first
        // product. Any missing link yields null, and string interpolation then shows the literal
        // text null, for example null/month.
        fun getPrice(): String? {

            return monthly?.firstOrNull()?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

        }

        binding().monthlyPriceText.text = "${getPrice()}/month"
        monthlyDetails.billingResult.toString()

        // Stored so that updatePriceText can combine it with the other two prices; until a loader
        // finishes, its field keeps the $40.00 initial value.
        monthlyPrice = "${getPrice()}/month"
        updatePriceText()
    }

    /**
     * Same steps as loadMonthlyPrice, for the sixmonth product, with a /6 months suffix and the
     * list kept in sixMonthProducts.
     */
    suspend fun loadSixMonthPrice() {
        val queryDetailsParams = QueryProductDetailsParams.newBuilder()
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(sixMonthProductId)
            .setProductType("subs")
        queryDetailsParams.setProductList(listOf(product.build()))

        val sixMonthDetails = withContext(Dispatchers.IO) {
            SubscriptionBillingCoroutine(this@SubscriptionActivity, queryDetailsParams.build()).run()
        }

        val sixMonth = sixMonthDetails.productDetailsList

        sixMonthProducts = sixMonth

        fun getPrice(): String? {

            return sixMonth?.firstOrNull()?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

        }

        binding().sixMonthPriceText.text = "${getPrice()}/6 months"

        sixMonthDetails.billingResult.toString()
        sixMonthPrice = "${getPrice()}/6 months"
        updatePriceText()

    }

    /**
     * Same steps as loadMonthlyPrice, for the yearly product, with a /year suffix and the list
     * kept in yearlyProducts.
     */
    suspend fun loadYearlyPrice() {

        val queryDetailsParams = QueryProductDetailsParams.newBuilder()
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(yearlyProductId)
            .setProductType("subs")
        queryDetailsParams.setProductList(listOf(product.build()))

        val yearlyDetails = withContext(Dispatchers.IO) {
            SubscriptionBillingCoroutine(this@SubscriptionActivity, queryDetailsParams.build()).run()
        }

        val yearly = yearlyDetails.productDetailsList

        yearlyProducts = yearly

        fun getPrice(): String? {


            return yearly?.firstOrNull()?.subscriptionOfferDetails?.firstOrNull()
                ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice


        }

        binding().yearlyPriceText.text = "${getPrice()}/year"
        yearlyDetails.billingResult.toString()

        yearlyPrice = "${getPrice()}/year"
        updatePriceText()

    }

    /**
     * Replaces the TextView's text with a SpannableString that carries a SubscriptionBoldSpan over
     * everything before the first colon. Example: for text starting Monthly: the colonIndex is 7,
     * so the span covers characters 0 to 6. With no colon, indexOf returns -1 and setSpan rejects
     * the range and throws; every caller here catches that exception.
     */
    fun makeColonPartClickable(textView: TextView) {
        val fullText = textView.text.toString()
        val colonIndex = fullText.indexOf(":")
        val spannableString = SpannableString(fullText)

        val clickableSpan = SubscriptionBoldSpan(this)

        spannableString.setSpan(
            clickableSpan,
            0,
            colonIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.text = spannableString
    }

    /**
     * Lays the window out edge to edge with a transparent status bar, sets the content view, and
     * creates the progress dialog and the billing client. It then attaches the network observer,
     * loads the images and sets the listeners. onDestroy relies on billingClient having been
     * assigned here.
     */
    @SuppressLint("WrongConstant")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            // The layout flags let content draw behind the status bar. FLAG_TRANSLUCENT_STATUS
            // must be cleared for statusBarColor to take effect.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(binding().root)
        progressDialog = ProgressDialog(this)

        billingClient = BillingClientImpl(this, PurchaseUpdateListener(this, 7))

        // startConnection is asynchronous, so the result arrives later through
        // BillingResultListener, and launchPurchaseFlow may run before the client is ready.
        billingClient.startConnection(BillingResultListener(this, 1))

        try {
            // Observed with the activity as lifecycle owner, so updates stop once it is destroyed;
            // any exception during registration is printed and ignored.
            NetworkMonitor.networkLiveData.observe(this, UiCallback(this, 20)::invoke)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Each image load has its own try block, so a failure in one does not stop the other
            // or the listener setup below.
            val requestManager = Glide.with(this)
            requestManager.load(R.drawable.ic_premium_icon)
                .into(binding().premiumImage)
        } catch (e: Exception) {
        }
        try {
            val requestManager = Glide.with(this)
            requestManager.load(R.drawable.cross_white_icon)
                .into(binding().closeButton)
        } catch (e: Exception) {
        }

        (toolbarBinding.value as NoInternetLayoutBinding).exitButton.setOnClickListener(
            SubscriptionClickListener(
                this, 0
            )
        )

        binding().closeButton.setOnClickListener(
            SubscriptionClickListener(
                this, 1
            )
        )

        // A TextView scrolls its marquee only while it is selected, so this starts the scrolling.
        binding().marqueeText.isSelected = true
        try {
            // All four condition texts share one try block, so a text without a colon throws and
            // skips the calls that follow it.
            makeColonPartClickable(binding().subscriptionFeeCondition)
            makeColonPartClickable(binding().secondConditionText)
            makeColonPartClickable(binding().thirdConditionText)
            makeColonPartClickable(binding().fourthConditionText)

        } catch (e: Exception) {
        }
    }

    /**
     * Builds BillingFlowParams for a single subscription product, checks the builder, asks the
     * connected client for a buy intent and starts ProxyBillingActivity with it. Failure paths
     * after the checks log a BillingEventFactory event, pass the failure result to client.e and
     * return. The only exceptions that reach the caller are those thrown while building and
     * checking the params.
     */
    fun launchPurchaseFlow(billingProduct: ProductDetails?) {

        if (billingProduct == null) return

        // Only the first subscription offer is used. A product with no offers makes offerToken
        // null, and the !! below then throws NullPointerException.
        val offerToken = billingProduct.subscriptionOfferDetails?.firstOrNull()?.offerToken

        val paramsBuilder = BillingFlowParams.ProductDetailsParams.Builder()
        paramsBuilder.b = billingProduct
        if (billingProduct.a() != null) {
            val oneTimeOfferToken = billingProduct.a().a
            if (oneTimeOfferToken != null) {
                paramsBuilder.c = oneTimeOfferToken
            }
        }
        // This assignment comes after the block above, so the subscription offer token is the
        // value that stays in the builder.
        paramsBuilder.c = offerToken!!
        zzaa.zzc(paramsBuilder.b as ProductDetails, "ProductDetails is required for constructing ProductDetailsParams.")
        if ((paramsBuilder.b as ProductDetails).h != null) {
            zzaa.zzc(
                paramsBuilder.c as String,
                "offerToken is required for constructing ProductDetailsParams for subscriptions."
            )
        }
        val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams(paramsBuilder))

        val flowBuilder = BillingFlowParams.Builder()
        // The update builder has both numeric fields at 0 and its flag set to true. That flag is
        // what lets the later check pass even though no old purchase token or external transaction
        // id is supplied.
        val subscriptionUpdateBuilder = BillingFlowParams.SubscriptionUpdateParams.Builder(0, 0)
        subscriptionUpdateBuilder.a = true
        flowBuilder.f = subscriptionUpdateBuilder
        flowBuilder.d = ArrayList(productDetailsParamsList)

        val skuDetailsList = flowBuilder.e as ArrayList<*>?
        val hasSkuDetails = skuDetailsList != null && !skuDetailsList.isEmpty()
        val detailsParamsList = flowBuilder.d as List<*>?
        val hasProductDetails = detailsParamsList != null && !detailsParamsList.isEmpty()
        // Exactly one of the two detail lists must be non-empty. Here the product list holds one
        // element, so hasProductDetails is true.
        if (!hasSkuDetails && !hasProductDetails) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (hasSkuDetails && hasProductDetails) {
            throw IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.")
        }
        if (hasSkuDetails) {
            if ((flowBuilder.e as ArrayList<*>).contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if ((flowBuilder.e as ArrayList<*>).size > 1) {
                (flowBuilder.e as ArrayList<*>)[0] as SkuDetails?
                throw NullPointerException()
            }
        } else {
            // With more than one entry, every product must share the first one's type unless it is
            // play_pass_subs, and all must share its package name. For the single entry built
            // above, both loops only compare the first item with itself, so neither throws.
            val firstItem = (flowBuilder.d as List<*>)[0] as BillingFlowParams.ProductDetailsParams
            for (index in 0 until (flowBuilder.d as List<*>).size) {
                val item = (flowBuilder.d as List<*>)[index] as BillingFlowParams.ProductDetailsParams?
                    ?: throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                if (index != 0) {
                    val details = item.a
                    if (details.d != firstItem.a.d && details.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageName = firstItem.a.b.optString("packageName")
            for (entry in flowBuilder.d as List<*>) {
                val item = entry as BillingFlowParams.ProductDetailsParams
                if (firstItem.a.d != "play_pass_subs" && item.a.d != "play_pass_subs"
                    && packageName != item.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }
        }

        val billingFlowParams = BillingFlowParams()
        if (hasSkuDetails) {
            (flowBuilder.e as ArrayList<*>)[0] as SkuDetails?
            throw NullPointerException()
        }
        // True only when product details were given and the first product has a non-empty
        // packageName.
        billingFlowParams.a = hasProductDetails &&
                !((flowBuilder.d as List<*>)[0] as BillingFlowParams.ProductDetailsParams).a.b.optString("packageName").isEmpty()
        billingFlowParams.b = flowBuilder.b as String?
        billingFlowParams.c = flowBuilder.c as String?
        val subscriptionUpdate = flowBuilder.f as BillingFlowParams.SubscriptionUpdateParams.Builder
        // TextUtils.isEmpty(null) returns true, so both values here are false and the not-both
        // check cannot fire. The following check passes only because the builder flag was set to
        // true above.
        val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
        val hasExternalTransaction = !TextUtils.isEmpty(null)
        if (hasOldPurchase && hasExternalTransaction) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        if (!subscriptionUpdate.a && !hasOldPurchase && !hasExternalTransaction) {
            throw IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.")
        }
        // Both numeric fields are set to 0 and both strings to null, so the bundle later gets no
        // oldSkuPurchaseToken or originalExternalTransactionId key.
        val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams()
        subscriptionUpdateParams.c = null
        subscriptionUpdateParams.a = 0
        subscriptionUpdateParams.b = 0
        subscriptionUpdateParams.d = null
        billingFlowParams.d = subscriptionUpdateParams
        val skuList = flowBuilder.e as ArrayList<*>?
        billingFlowParams.f = if (skuList != null) ArrayList(skuList) else ArrayList<Any?>()
        billingFlowParams.g = flowBuilder.a
        val paramsList = flowBuilder.d as List<*>?
        billingFlowParams.e = if (paramsList != null) zzai.zzj(paramsList) else zzai.zzk()

        val client = billingClient
        // The buy intent is requested only when client.d and its inner value exist. Otherwise only
        // an event is logged, and unlike the other failure paths, client.e is not called.
        if (client.d != null && client.d.b != null) {
            if (!client.b()) {
                val failure = BillingResponseCodes.i
                (client.f as BillingEventLogger).a(BillingEventFactory.a(2, 2, failure))
                client.e(failure)
                return
            }
            val skuItems = ArrayList<Any?>()
            skuItems.addAll(billingFlowParams.f)
            val productParams = billingFlowParams.e
            zzan.zza(skuItems, null) as SkuDetails?
            val firstParams = zzan.zza(productParams, null) as BillingFlowParams.ProductDetailsParams
            val firstDetails = firstParams.a
            // The first product's id and type are handed to BuyIntentCall and also decide the subs
            // gate just below.
            val productId = firstDetails.c
            val productType = firstDetails.d

            if (productType == "subs" && !client.i) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                val failure = BillingResponseCodes.k
                (client.f as BillingEventLogger).a(BillingEventFactory.a(9, 2, failure))
                client.e(failure)
                return
            }
            val extraParams = billingFlowParams.d
            // An account id, a profile id, an original transaction id, a non-zero update value, or
            // either boolean flag on the params is accepted only when client.k is set.
            // billingFlowParams.a is true whenever the product carries a package name, so that
            // case alone needs client.k.
            if ((billingFlowParams.b != null || billingFlowParams.c != null || extraParams.d as String? != null
                        || extraParams.a != 0 || extraParams.b != 0 || billingFlowParams.a || billingFlowParams.g)
                && !client.k
            ) {
                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                val failure = BillingResponseCodes.e
                (client.f as BillingEventLogger).a(BillingEventFactory.a(18, 2, failure))
                client.e(failure)
                return
            }
            if (skuItems.size > 1 && !client.o) {
                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                val failure = BillingResponseCodes.m
                (client.f as BillingEventLogger).a(BillingEventFactory.a(19, 2, failure))
                client.e(failure)
                return
            }
            if (!productParams.isEmpty() && !client.p) {
                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val failure = BillingResponseCodes.o
                (client.f as BillingEventLogger).a(BillingEventFactory.a(20, 2, failure))
                client.e(failure)
                return
            }

            val future: Future<*>?
            val failureReason: Int
            // There are two request shapes. When client.k is set, a full bundle is built and
            // BuyIntentCall receives the computed number chosen below. Otherwise a shorter
            // BuyIntentCall is made with the constant 3. failureReason records which path ran, for
            // the event logged when the response is null.
            if (client.k) {
                val pendingPurchasesEnabled = client.l
                val alternativeBillingEnabled = client.t
                val libraryVersion = client.b
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", libraryVersion)
                val updateParams = billingFlowParams.d
                // updateParams.b takes precedence over updateParams.a. Both were set to 0 above,
                // so no prorationMode key is written.
                if (updateParams.b != 0) {
                    bundle.putInt("prorationMode", updateParams.b)
                } else if (updateParams.a != 0) {
                    bundle.putInt("prorationMode", updateParams.a)
                }
                if (!TextUtils.isEmpty(billingFlowParams.b)) {
                    bundle.putString("accountId", billingFlowParams.b)
                }
                if (!TextUtils.isEmpty(billingFlowParams.c)) {
                    bundle.putString("obfuscatedProfileId", billingFlowParams.c)
                }
                if (billingFlowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null)) {
                    val skusToReplace = Arrays.asList<String?>(null)
                    bundle.putStringArrayList("skusToReplace", ArrayList(skusToReplace))
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.c as String?)) {
                    bundle.putString("oldSkuPurchaseToken", billingFlowParams.d.c as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(billingFlowParams.d.d as String?)) {
                    bundle.putString("originalExternalTransactionId", billingFlowParams.d.d as String?)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null)
                }
                if (pendingPurchasesEnabled) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                if (alternativeBillingEnabled) {
                    bundle.putBoolean("enableAlternativeBilling", true)
                }
                if (!skuItems.isEmpty()) {
                    val skuDetailsTokens = ArrayList<String>()
                    val iterator = skuItems.iterator()
                    if (iterator.hasNext()) {
                        iterator.next() as SkuDetails?
                        throw NullPointerException()
                    }
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (skuItems.size > 1) {
                        val additionalSkus = ArrayList<String>(skuItems.size - 1)
                        val additionalSkuTypes = ArrayList<String>(skuItems.size - 1)
                        if (1 < skuItems.size) {
                            skuItems[1] as SkuDetails?
                            throw NullPointerException()
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                } else {
                    // For ProductDetails, each entry adds its offer token, plus its non-empty f
                    // and g values, to their lists. Entries after the first also add their id and
                    // type to additionalSkus and additionalSkuTypes. Example: one product gives a
                    // one-element SKU_OFFER_ID_TOKEN_LIST and empty additional lists, so those two
                    // keys are left out.
                    val additionalSkus = ArrayList<String>(productParams.size - 1)
                    val additionalSkuTypes = ArrayList<String>(productParams.size - 1)
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (index in 0 until productParams.size) {
                        val params = productParams[index] as BillingFlowParams.ProductDetailsParams
                        val details = params.a
                        if (!details.f.isEmpty()) {
                            skuDetailsTokens.add(details.f)
                        }
                        offerIdTokens.add(params.b)
                        if (!TextUtils.isEmpty(details.g)) {
                            serializedDocIds.add(details.g)
                        }
                        if (index > 0) {
                            additionalSkus.add((productParams[index] as BillingFlowParams.ProductDetailsParams).a.c)
                            additionalSkuTypes.add((productParams[index] as BillingFlowParams.ProductDetailsParams).a.d)
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                }
                // The ProductDetails branch always writes SKU_OFFER_ID_TOKEN_LIST, so that path
                // also needs client.m to be set.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                    val failure = BillingResponseCodes.n
                    (client.f as BillingEventLogger).a(BillingEventFactory.a(21, 2, failure))
                    client.e(failure)
                    return
                }
                val hasPackageName: Boolean
                // hasPackageName feeds the choice of number for BuyIntentCall below.
                if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", firstParams.a.b.optString("packageName"))
                    hasPackageName = true
                } else {
                    hasPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                // PROXY_PACKAGE is read from the intent that started this activity. When it is
                // present, its name and installed versionName are forwarded, with package not
                // found when the package manager does not know the package.
                val activityIntent = intent
                if (activityIntent == null) {
                    zzb.zzk("BillingClient", "Activity's intent is null.")
                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            client.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // The first true condition picks the number handed to BuyIntentCall. Example:
                // client.p set with a non-empty product list gives 17, whatever the other flags
                // are.
                val apiVersion = when {
                    client.p && !productParams.isEmpty() -> 17
                    client.n && hasPackageName -> 15
                    client.l -> 9
                    else -> 6
                }
                // The returned Future is awaited below; a null Future is reported as a failure
                // before any wait.
                future = client.h(
                    BuyIntentCall(client, apiVersion, productId, productType, billingFlowParams, bundle),
                    5000L,
                    null,
                    client.c
                )
                failureReason = 78
            } else {
                future = client.h(BuyIntentCall(client, productId, productType, 3), 5000L, null, client.c)
                failureReason = 80
            }

            try {
                if (future == null) {
                    val failure = BillingResponseCodes.i
                    (client.f as BillingEventLogger).a(BillingEventFactory.a(25, 2, failure))
                    client.e(failure)
                    return
                }
                // Waits up to 5000 ms for the response bundle. This is a plain function, not a
                // suspend one, so whichever thread calls it is blocked for that time.
                val response = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = zzb.zzb(response, "BillingClient")
                val debugMessage = zzb.zzg(response, "BillingClient")
                // A non-zero code becomes a failure built with the bundle's debug message. The
                // event code is 23 when a bundle arrived, and the path's failureReason when the
                // bundle was null.
                if (responseCode != 0) {
                    zzb.zzk("BillingClient", "Unable to buy item, Error response code: $responseCode")
                    val failure = BillingResponseCodes.a(responseCode, debugMessage)
                    (client.f as BillingEventLogger).a(BillingEventFactory.a(if (response != null) 23 else failureReason, 2, failure))
                    client.e(failure)
                    return
                }
                // On success, the PendingIntent stored under BUY_INTENT is passed to
                // ProxyBillingActivity, which this activity then starts.
                val buyIntent = Intent(this, ProxyBillingActivity::class.java)
                buyIntent.putExtra("BUY_INTENT", response!!.getParcelable<PendingIntent>("BUY_INTENT"))
                startActivity(buyIntent)
            } catch (e: TimeoutException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val failure = BillingResponseCodes.j
                (client.f as BillingEventLogger).a(BillingEventFactory.a(4, 2, failure))
                client.e(failure)
            } catch (e: CancellationException) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                val failure = BillingResponseCodes.j
                (client.f as BillingEventLogger).a(BillingEventFactory.a(4, 2, failure))
                client.e(failure)
            } catch (e: Exception) {
                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                val failure = BillingResponseCodes.i
                (client.f as BillingEventLogger).a(BillingEventFactory.a(5, 2, failure))
                client.e(failure)
            }
        } else {
            (client.f as BillingEventLogger).a(BillingEventFactory.a(12, 2, BillingResponseCodes.q))
        }
    }


    /**
     * Initial text for each plan until its loader replaces it. updatePriceText formats all three
     * at once, so a plan that has not loaded yet still shows this value in the combined text.
     */
    var monthlyPrice: String? = "$40.00"
    var sixMonthPrice: String? = "$40.00"
    var yearlyPrice: String? = "$40.00"

    val priceFormat: Lazy<Any?> = lazy(SubscriptionViewFactory(this, 5))


    /**
     * Fills the priceFormat string with the monthly, six-month and yearly prices in that order,
     * then reapplies the colon span, because setting the text replaces the old spans. Exceptions
     * are swallowed, such as a format string with more placeholders than the three prices or a
     * result without a colon.
     */
    fun updatePriceText() {
        try {
            binding().subscriptionFeeCondition.text = String.format(
                priceFormat.value as String,
                monthlyPrice,
                sixMonthPrice,
                yearlyPrice
            )
            makeColonPartClickable(binding().subscriptionFeeCondition)
        } catch (e: Exception) {
        }
    }

    /**
     * Ends the billing connection before dropping the dialog reference. billingClient is lateinit,
     * so this relies on onCreate having assigned it.
     */
    override fun onDestroy() {
        billingClient.endConnection()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * When IS_APP_PURCHASED is true, writes 0 through AdTracker.putLong under each listed key.
     * When it is false, nothing is written and earlier values stay as they were.
     */
    override fun onPause() {
        super.onPause()

        if (preferences.getBoolean("IS_APP_PURCHASED")) {

            AdTracker.putLong(
                0L, "HomeScreen_Banner_Ad"
            )
            AdTracker.putLong(
                0L, "HomeScreen_Interstitial_Ad"
            )
            AdTracker.putLong(
                0L,
                "OnResume_AppOpenAd"
            )

            AdTracker.putLong(
                0L,
                "PasswordGenerator_BannerAd"
            )
            AdTracker.putLong(
                0L,
                "PasswordGenerator_InterstitialAd"
            )
            AdTracker.putLong(
                0L, "ShowPassword_Banner_Ad"
            )
            AdTracker.putLong(
                0L,
                "SpeedTest_Banner_Ad"
            )
            AdTracker.putLong(
                0L,
                "SpeedTest_InterstiatialAd"
            )
            AdTracker.putLong(
                0L, "Splash_AppOpenAd"
            )
            AdTracker.putLong(0L, "Splash_Interstitial_Ad")
            AdTracker.putLong(
                0L,
                "Wifi_Signal_Bottom_Banner_Ad"
            )
            AdTracker.putLong(
                0L, "WifiInfo_Banner_Ad"
            )
            AdTracker.putLong(
                0L,
                "WifiList_Bottom_BannerAd"
            )

            AdTracker.putLong(0L, "QRCode_Banner_Ad")
        }

    }

}
