/*
 * Works out whether the app's subscription is active and publishes the answer. Building the
 * manager creates a billing client and starts connecting, handing itself to BillingResultListener
 * with id 0. Once the connection succeeds, that listener launches queryPurchases in `scope`. The
 * query reads the subscription purchase history on the IO dispatcher and turns the first record
 * into a purchased flag. The flag is written to AppPreferences under IS_APP_PURCHASED and posted
 * to the shared isPurchasedState, after which the connection is ended. queryPurchases needs the
 * client to be connected, so it is only started from the setup callback.
 */
package app.billing

import android.app.Application

import androidx.lifecycle.MutableLiveData

import ads.AppPreferences

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import com.google.gson.GsonBuilder
import com.zaldalor.show.wifishowpassword.wifianalyzer.MainApplication

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingManager(context: MainApplication) {

    val application: Application = context
    /**
     * Built on the first getPreferences call and then reused for every later read and write.
     */
    private val preferences: Lazy<AppPreferences> = lazy {
        AppPreferences(application)
    }
    /**
     * Only created when first read; BillingResultListener reads it to launch queryPurchases.
     */
    val scope: Lazy<CoroutineScope> = lazy(
        IoScopeFactory.default
    )

    companion object {
        // Lives in the companion, so every BillingManager and every observer share one value. It
        // stays false until a query posts a result, and postValue lets the IO-side query update
        // it.
        val isPurchasedState = MutableLiveData(false)
    }

    lateinit var billingClient: BillingClient

    fun getPreferences(): AppPreferences = preferences.value

    init {
        // Purchase updates are ignored here, so the subscription state only ever comes from the
        // history query below.
        billingClient = BillingClient.newBuilder(context)
            .setListener(PurchasesUpdatedListener { _, _ -> })
            .enablePendingPurchases()
            .build()
        // Connecting is asynchronous; id 0 tells the listener to call queryPurchases on this
        // manager once setup returns OK.
        billingClient.startConnection(BillingResultListener(this, 0))
    }

    /**
     * Suspends while fetching SUBS purchase history, then writes and posts a purchased flag on
     * every path except a null record list. Each path that writes the flag also ends the client
     * connection, so a later query needs a new connection.
     */
    suspend fun queryPurchases() {
        val params = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        with (
            withContext(Dispatchers.IO) {
                // Only the billing call runs on IO; the result carries billingResult and
                // purchaseHistoryRecordList, read through `with` below.
                billingClient.queryPurchaseHistory(params)
            }
        ) {
            this.toString()
            // Response code 0 is OK; every other code is handled as not purchased in the else
            // branch.
            when (billingResult.responseCode) {
                0 -> {
                    purchaseHistoryRecordList.let {
                        it.toString()
                        when {
                            // A null list leaves the stored flag, the LiveData and the connection
                            // as they were.
                            it == null -> {

                            }
                            // No history records means no subscription, so the flag is forced to
                            // false.
                            it.isEmpty() -> {
                                getPreferences().putBoolean("IS_APP_PURCHASED", false)
                                isPurchasedState.postValue(false)
                                getPreferences().getBoolean("IS_APP_PURCHASED").toString()
                                billingClient.endConnection()
                            }
                            else -> {
                                // Only the first record in the returned list decides the result.
                                it.firstOrNull()?.let { record ->
                                    val gson = GsonBuilder()
                                        .registerTypeAdapter(
                                            PurchaseHistoryRecord::class.java,
                                            PurchaseHistoryDeserializer()
                                        )
                                        .create()
                                    // The record's raw JSON is parsed through
                                    // PurchaseHistoryDeserializer to get productId and
                                    // purchaseTime. These are stored as PURCHASE_TYPE and
                                    // PURCHASE_TIME and then read back below.
                                    val purchase =
                                        gson.fromJson(record.originalJson, PurchaseHistoryRecord::class.java)
                                    getPreferences().sharedPreferences.edit()
                                        .putString("PURCHASE_TYPE", purchase.productId).apply()
                                    getPreferences().putLong(purchase.purchaseTime, "PURCHASE_TIME")
                                    getPreferences().sharedPreferences.getString("PURCHASE_TYPE", "")
                                    getPreferences().getLong("PURCHASE_TIME")
                                    var isPurchased = false
                                    getPreferences().sharedPreferences.getString("PURCHASE_TYPE", "")
                                        ?.let { type ->
                                            val currentTime = System.currentTimeMillis()
                                            val timePurchased =
                                                getPreferences().getLong("PURCHASE_TIME")
                                            // The product id picks the length of the period. For
                                            // example, "monthly" gives 30 × 86,400,000 =
                                            // 2,592,000,000 ms, and "sixmonth" gives 180 days.
                                            val duration = when (type) {
                                                "monthly" -> TimeUnit.DAYS.toMillis(30)
                                                "sixmonth" -> TimeUnit.DAYS.toMillis(6 * 30)
                                                "yearly" -> TimeUnit.DAYS.toMillis(365)
                                                else -> {
                                                    // An unrecognised product id gives a zero duration,
                                                    // so any non-negative elapsed time yields false.
                                                    0L
                                                }
                                            }
                                            val timeElapsed = currentTime - timePurchased
                                            // Example: a monthly purchase made 10 days ago gives
                                            // an elapsed time of 864,000,000 ms, which is below
                                            // 2,592,000,000, so the result is true; after 31 days
                                            // it is false.
                                            isPurchased = timeElapsed < duration
                                        }
                                    getPreferences().putBoolean("IS_APP_PURCHASED", isPurchased)
                                    isPurchasedState.postValue(isPurchased)
                                    getPreferences().getBoolean("IS_APP_PURCHASED").toString()
                                    billingClient.endConnection()
                                }
                            }
                        }
                    }
                }
                else -> {
                    // A failed query clears the flag in both preferences and LiveData, so errors
                    // count as not purchased.
                    getPreferences().putBoolean("IS_APP_PURCHASED", false)
                    isPurchasedState.postValue(false)
                    billingClient.endConnection()
                    getPreferences().getBoolean("IS_APP_PURCHASED").toString()
                    billingResult.responseCode
                }
            }
        }
    }
}
