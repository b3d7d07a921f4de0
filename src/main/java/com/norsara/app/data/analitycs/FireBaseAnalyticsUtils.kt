/*
 * Stateless helpers that send Firebase Analytics events. Each method fills a Bundle with standard
 * FirebaseAnalytics.Param keys, or takes one from the caller, and logs a standard or custom event
 * on FirebaseAnalytics.getInstance for the given context. A null context skips the event. Several
 * methods still write their debug log line in that case, while others log only inside the context
 * check.
 */
package com.norsara.app.data.analitycs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

object FireBaseAnalyticsUtils {
    private const val TAG = "FireBaseAnalyticsUtils"
    private const val PRINT_ORDER = "print_order"
    private const val REMOVE_FROM_WISHLIST = "remove_from_wishlist"

    @JvmStatic
    fun openApp(context: Context?){
        // Logs APP_OPEN with an empty bundle, like trackAppOpen but without a debug log line.
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, Bundle())
        }
    }

    fun trackScreen(activity: Activity?, screen: String) {
        activity?.let {
            FirebaseAnalytics.getInstance(it)
                .setCurrentScreen(it, screen, null)
            Log.d(TAG, "TrackScreen $screen")
        }
    }

    @JvmStatic
    fun trackScreen(activity: Activity?, screen: String, value:String?) {
        activity?.let {
            FirebaseAnalytics.getInstance(it)
                .setCurrentScreen(it, screen, value)
            Log.d(TAG, "TrackScreen $screen")
        }
    }

    /**
     * The custom "type" key is added only when type is non-null. Example: trackOrder(ctx, "A1",
     * "EUR", 20.0, 5.0, 1.0) logs ECOMMERCE_PURCHASE with CURRENCY EUR, TRANSACTION_ID A1, VALUE
     * 20.0, SHIPPING 5.0 and TAX 1.0.
     */
    fun trackOrder(context: Context?, code: String, isoCode: String, totalPrice: Double, shipping: Double, tax: Double, type: String? = null) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, isoCode)
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, code)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice)
        bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
        bundle.putDouble(FirebaseAnalytics.Param.TAX, tax)
        type?.let {
            bundle.putString("type", type)
        }
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
        }
    }

    /**
     * A four-argument call carries no shipping or tax and resolves to this overload, because the
     * other one requires both.
     */
    fun trackOrder(context: Context?, code: String, currencyIsoCode: String, totalPrice: Double) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyIsoCode)
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, code)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice)
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
        }
    }

    /**
     * Sends the same ECOMMERCE_PURCHASE event as trackOrder; the debug log runs even when context
     * is null.
     */
    @JvmStatic
    fun trackPurchase(context: Context?, currency:String, totalPrice:Double, transactionId:Double){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,currency)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,totalPrice)
        bundle.putDouble(FirebaseAnalytics.Param.TRANSACTION_ID,transactionId)
        context?.let {
            FirebaseAnalytics.getInstance(context) .logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, bundle)
        }
        Log.d(TAG,"trackPurchase")
    }

    /**
     * The caller's bundle is logged as given, so it must already hold the SELECT_CONTENT
     * parameters.
     */
    @JvmStatic
    fun selectItem(context: Context?, bundle: Bundle) {
        context?.let { FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
    }

    /**
     * QUANTITY is written with putLong, so the Int count is widened first: quantity 3 is stored as
     * 3L.
     */
    @JvmStatic
    fun trackAddToCart(context: Context?, itemid: String, name:String, value: Double, currencyIso:String, quantity:Int){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,itemid)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name)
        bundle.putDouble(FirebaseAnalytics.Param.PRICE,value)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,currencyIso)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY,quantity.toLong())
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
        }
        Log.d(TAG,"trackAddToCart")
    }

    /**
     * Same bundle layout as trackAddToCart, with code as ITEM_ID, logged as REMOVE_FROM_CART.
     */
    @JvmStatic
    fun trackRemoveFromCart(context: Context?, code: String, name:String, price: Double, currencyIso:String, quantity:Int){
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,code)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,name)
        bundle.putDouble(FirebaseAnalytics.Param.PRICE,price)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,currencyIso)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY,quantity.toLong())
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
        }
        Log.d(TAG,"trackAddToCart")
    }

    /**
     * Kotlin resolves a two-argument trackEvent call to this overload, which passes a fresh empty
     * Bundle to the three-argument one.
     */
    @JvmStatic
    fun trackEvent(context: Context?, event:String) {
        trackEvent(context, event, Bundle())
    }
    @JvmStatic
    fun trackEvent(context: Context?, event:String,bundle:Bundle = Bundle()) {
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        }
    }

    /**
     * LOGIN carries no parameters; the bundle and the debug log exist only when context is
     * non-null.
     */
    @JvmStatic
    fun trackLogin(context: Context?){
        context?.let {
            val bundle= Bundle()
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
            Log.d(TAG,"trackLogin")
        }
    }

    @JvmStatic
    fun trackAppOpen(context: Context?){
        val bundle= Bundle()
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle)
        }
        Log.d(TAG,"trackAppOpen")
    }

    @JvmStatic
    fun trackSignUp(context: Context?, method: String? = null){
        val bundle= Bundle()
        // METHOD is added only when method is non-null; otherwise SIGN_UP is logged with an empty
        // bundle.
        context?.let {
            method?.let {
                bundle.putString(FirebaseAnalytics.Param.METHOD, method)
            }
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
        }
        Log.d(TAG,"trackSignUp")
    }

    @JvmStatic
    fun trackSearch(context: Context?, searchString: String?){
        val bundle= Bundle()
        // Bundle.putString accepts null, so a null searchString is stored as a null SEARCH_TERM
        // rather than skipped.
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchString)
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
        }
        Log.d(TAG,"trackSearch")
    }

    @JvmStatic
    fun trackViewItem(context: Context?,code: String, name: String, currency: String, price: Double){
        val bundle= Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, code)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
        }
    }

    @JvmStatic
    fun trackViewItemList(context: Context?,categoryCode: String?){
        val bundle= Bundle()
        // As with SEARCH_TERM, a null categoryCode is stored as null under ITEM_CATEGORY.
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, categoryCode)
        context?.let {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
        }
        Log.d(TAG,"trackViewItemList")
    }

    @JvmStatic
    fun beginCheckout(context: Context?) {
        context?.let {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
            Log.d(TAG,"trackLogin")
        }
    }
}
