/*
 * Wraps an in-app billing BillingProcessor for the game's plugin layer. init must run first,
 * because it creates bp. initSdk stores two callback names and, once onBillingInitialized has
 * fired, loads listing details on a worker thread. purchase starts an in-app or subscription flow;
 * its result comes back through onActivityResult, then onProductPurchased or onBillingError, and
 * each is reported to the purchase callback. Each successful purchase is consumed and saved as a
 * JSON record in the activity's preferences. The record stays there until purchasedFinish removes
 * it by order id. Until then, buying the same product with the same extra replays the saved record
 * instead of buying again.
 */
package com.brasafen.plugin.iab;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.brasafen.plugins.ApiResult;
import org.brasafen.plugins.PluginListener;
import org.brasafen.plugins.PluginPurchaseListener;
import org.mivefen.game.GameActivity;

public class GoogleIABHelp extends PluginListener implements  PluginPurchaseListener, BillingProcessor.IBillingHandler {

    private static String TAG = "[GoogleIABHelp]";
    private BillingProcessor bp;
    private String mLicenseKey;
    private boolean mIsInitialized = false;
    /**
     * Preferences key under which the array of pending purchase records is stored as one JSON
     * string.
     */
    private static String RECORD_KEY    = "FQ1021DH643177q";
    /**
     * These are static, so every instance shares the values from the most recent initSdk call.
     * They are empty strings before that call.
     */
    static String mInitProductCallfunc = "";
    static String mPurchaseCallfunc = "";
    /**
     * Turns billing error codes into readable reasons for onBillingError. A code not listed falls
     * back to UNKNOWN_ERROR.
     */
    private HashMap<Integer, String> mErrorCodeReason;
    /**
     * Holds the extra from the latest purchase call, as JSON text or an empty string. Each
     * purchase overwrites it, so a result reports the extra of the most recent request.
     */
    private String mExtra;
    /**
     * 构造方法中传递license key的公共方法
     * @param licenseKey
     */
    public GoogleIABHelp(String licenseKey) {
        mLicenseKey = licenseKey;
        mErrorCodeReason = new HashMap<Integer, String>(){
            {
                put(0, "(0)RESPONSE_RESULT_OK");
                put(1, "(1)RESPONSE_RESULT_USER_CANCELED");
                put(2, "(2)RESPONSE_RESULT_SERVICE_UNAVAILABLE");
                put(3, "(3)RESPONSE_RESULT_BILLING_UNAVAILABLE");
                put(4, "(4)RESPONSE_RESULT_ITEM_UNAVAILABLE");
                put(5, "(5)RESPONSE_RESULT_DEVELOPER_ERROR");
                put(6, "(6)RESPONSE_RESULT_ERROR");
                put(7, "(7)RESPONSE_RESULT_ITEM_ALREADY_OWNED");
                put(8, "(8)RESPONSE_RESULT_ITEM_NOT_OWNED");

                put(100, "(100)ERROR_FAILED_LOAD_PURCHASES");
                put(101, "(101)ERROR_FAILED_TO_INITIALIZE_PURCHASE");
                put(102, "(102)ERROR_INVALID_SIGNATURE");
                put(103, "(103)ERROR_LOST_CONTEXT");
                put(104, "(104)ERROR_INVALID_MERCHANT_ID");
                put(110, "(110)ERROR_OTHER_ERROR");
                put(111, "(111)ERROR_CONSUME_FAILED");
                put(112, "(112)ERROR_SKUDETAILS_FAILED");
            }
        };
    }

    @Override
    public void init(GameActivity activity, Context context, Bundle savedInstanceState) {
        super.init(activity, context, savedInstanceState);
        // initSdk, purchase and onActivityResult all use bp, so this method must run before any of
        // them.
        bp = new BillingProcessor(mActivity,mLicenseKey, this);
    }

    /**
     * 初始化sdk
     * @param param prdouctid
     */
    @Override
    public void initSdk(JSONObject param) {
        Log.d(TAG, "initProducts params:" + param);
        mInitProductCallfunc = param.optString("init_callfunc");
        mPurchaseCallfunc = param.optString("purchase_callfunc");
        final JSONObject products_id = param.optJSONObject("products_id");

        // There are three outcomes. If no billing service exists, a failure reply with a reason is
        // sent. If bp is initialized, a products reply is sent from a worker thread. Otherwise,
        // before onBillingInitialized, no reply is sent.
        if (!BillingProcessor.isIabServiceAvailable(mContext)) {
            showToast("iab service is not available!");
            notify(mInitProductCallfunc, new HashMap<String, String>() {{
                put(ApiResult.kResult, ApiResult.failure);
                put("reason", "iab service is not available!");
            }});

        } else if (mIsInitialized) {
            //分类产品; without "products_id" there are none
            Iterator<String> it = products_id != null ? products_id.keys() : new JSONObject().keys();
            // products_id maps each product id to its type. Only the value "subs" marks a
            // subscription; any other value counts as in-app. For example,
            // {"gem":"inapp","vip":"subs","coin":""} gives inapp [gem, coin] and subs [vip].
            final ArrayList<String> inapp = new ArrayList<String>();
            final ArrayList<String> subs = new ArrayList<String>();
            while (it.hasNext()) {
                String key = it.next();
                String type = products_id.optString(key);
                if (type.equals(GoogleIABEvent.comSubs)) {
                    subs.add(key);
                } else {
                    inapp.add(key);
                }
            }

            // The listing lookups and the notify call both run on this new thread. Ids whose
            // details come back null are left out of the reply.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject skus = new JSONObject();
                    //追加额外信息
                    if (inapp.size() > 0) {
                        for (String id : inapp) {
                            SkuDetails sd = bp.getPurchaseListingDetails(id);
                            if (sd != null)
                                appendSku(skus, sd);
                        }
                    }
                    if (subs.size() > 0) {
                        //追加额外信息
                        for (String id : subs) {
                            SkuDetails sd = bp.getSubscriptionListingDetails(id);
                            if (sd != null)
                                appendSku(skus, sd);
                        }
                    }

                    // The reply has the shape {"products": {id: details, ...}} plus the success
                    // result. If a JSONException occurs, it is only printed and no reply is sent.
                    JSONObject resp = new JSONObject();
                    try {
                        resp.putOpt("products", skus);
                        resp.putOpt(ApiResult.kResult, ApiResult.successed);
                        GoogleIABHelp.this.notify(mInitProductCallfunc, resp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * 追加额外信息到初始化信息
     * @param skus
     * @param sd
     */
    private void appendSku(JSONObject skus, SkuDetails sd) {
        // Entries are keyed by product id, so a repeated id overwrites the earlier entry. "price"
        // holds priceValue and "priceText" holds the display text.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", sd.productId);
            json.putOpt("title", sd.title);
            json.putOpt("description", sd.description);
            json.putOpt("currency", sd.currency);
            json.putOpt("priceText", sd.priceText);
            json.putOpt("price", sd.priceValue);

            skus.putOpt(sd.productId, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 购买方法
     * @param param
     */
    @Override
    public void purchase(JSONObject param) {
        Log.d(TAG, "purchase params:" + param);
        if (!BillingProcessor.isIabServiceAvailable(mContext)) {
            showToast("iab service is not available!");
            notify(mPurchaseCallfunc, new HashMap<String, String>() {{
                put(ApiResult.kResult, ApiResult.failure);
                put("reason", "iab service is not available!");
            }});

        } else {
            try {
                // When "extra" is present it must be a JSON object. It is kept as JSON text so it
                // can be compared with saved records and echoed in replies. A missing purchase_id
                // throws at getString; the exception is only printed, so no flow starts and no
                // reply is sent, but mExtra has already been replaced.
                if (param.has(GoogleIABEvent.comExtra)) {
                    mExtra = param.getJSONObject(GoogleIABEvent.comExtra).toString();
                } else {
                    mExtra = "";
                }
                String productId = param.getString(GoogleIABEvent.reqProductId);
                String type = param.optString(GoogleIABEvent.reqProductType, "");

                // A saved record with the same product id and extra is a purchase not yet
                // confirmed through purchasedFinish. That record is sent again as the reply, and
                // no new billing flow starts.
                JSONObject transactionInfo = getRecordTransaction(productId, mExtra);
                if (transactionInfo != null) {
                    notify(mPurchaseCallfunc, transactionInfo);
                    return;
                  }
                //购买
                if (type.equals(GoogleIABEvent.comSubs)) {
                    // Only purchase_type "subs" starts a subscription flow. A missing type, or any
                    // other type, takes the in-app branch.
                    bp.subscribe(mActivity, productId);
                } else {
                    bp.purchase(mActivity, productId);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void purchasedFinish(JSONObject param) {
        // Both ids must be non-empty. The stored record is then matched by its orderid against the
        // transaction_id given here.
        String productId = param.optString(GoogleIABEvent.reqProductId, "");
        String transactionId = param.optString(GoogleIABEvent.reqTransactionId, "");
        if (productId.length() >0 && transactionId.length()>0)
            removeRecordTransaction(productId, transactionId);
    }

    public String getRecordTransactions(JSONObject param) {
        // Returns the whole pending-record array as JSON text, which is "[]" when nothing is
        // stored.
        return getRecords().toString();
    }


    @Override
    public void onDestroy() {
        if (bp != null) {
            bp.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the purchase screen's result to bp, which reports the outcome through the
        // IBillingHandler callbacks below.
        bp.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * iab 初始化成功回调
     */
    @Override
    public void onBillingInitialized() {
        // initSdk returns product details only after this flag is set.
        mIsInitialized = true;
    }

    /**
     * 购买操作成功回调
     *
     * @param productId
     * @param details
     */
    @Override
    public void onProductPurchased(@NonNull final String productId, @Nullable final TransactionDetails details) {
        // The reply carries the purchase JSON, its signature, the product id, the order id and the
        // current mExtra.
        HashMap<String, String> resp = new HashMap<String, String>(){
            {
                put(ApiResult.kResult, ApiResult.successed);
                put(GoogleIABEvent.repMessage, details.purchaseInfo.responseData);
                put(GoogleIABEvent.repSignature, details.purchaseInfo.signature);
                put(GoogleIABEvent.repProductId, productId);
                put(GoogleIABEvent.repOrderid, details.purchaseInfo.purchaseData.orderId);
                put(GoogleIABEvent.comExtra, mExtra);
            }
        };
        // The record is saved before consumePurchase and notify, so it exists even if the caller
        // never confirms. Only purchasedFinish with this orderid removes it.
        recordTransaction(resp);
        bp.consumePurchase(productId);
        notify(mPurchaseCallfunc, resp);
    }

    /**
     * 购买历史恢复回调
     */
    @Override
    public void onPurchaseHistoryRestored() {
        // Restored purchases are only logged; no callback is notified.
        for(String sku : bp.listOwnedProducts())
            Log.d(TAG, "Owned Managed Product: " + sku);
        for(String sku : bp.listOwnedSubscriptions())
            Log.d(TAG, "Owned Subscription: " + sku);
    }

    /**
     * 购买操作失败回调
     * @param errorCode
     * @param error
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        //点击用户取消
        if (errorCode == Constants.BILLING_RESPONSE_RESULT_USER_CANCELED) {
            // A user cancel is reported with the cancel result and no toast. Every other code
            // shows a toast and sends a failure reply with a reason. For example, 7 gives
            // "(7)RESPONSE_RESULT_ITEM_ALREADY_OWNED" and 999 gives "UNKNOWN_ERROR".
            notify(mPurchaseCallfunc, new HashMap<String, String>() {{
                put(GoogleIABEvent.comExtra, mExtra);
                put(ApiResult.kResult, ApiResult.cancel);
            }});
        } else {
            String reason;
            if (mErrorCodeReason.containsKey(errorCode)) {
                reason = mErrorCodeReason.get(errorCode);
            } else {
                reason = "UNKNOWN_ERROR";
            }
            showToast("buy failure: " + reason);
            notify(mPurchaseCallfunc, new HashMap<String, String>() {{
                put(ApiResult.kResult, ApiResult.failure);
                put(GoogleIABEvent.comExtra, mExtra);
                put("reason", reason);
            }});
        }
    }

    /**
     * Appends the reply map as one JSON object and writes the whole array back. Nothing is
     * de-duplicated, so two purchases of one product leave two records.
     */
    private void recordTransaction(Map resp) {
        JSONArray records =getRecords();
        records.put(new JSONObject(resp));
        setRecords(records);
    }

    private void removeRecordTransaction(String productId, String transactionId) {
        JSONArray records =getRecords();
        // Removes only the first record whose orderid equals transactionId and saves right away.
        // When nothing matches, nothing is written.
        for (int i=0; i<records.length(); i++) {
            try {
                if (records.getJSONObject(i).optString("orderid", "").equals(transactionId)) {
                    records.remove(i);
                    setRecords(records);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first stored record whose productid equals productId and whose extra matches, or
     * null if none does. An empty extra matches a record that was saved with an empty extra.
     */
    private JSONObject getRecordTransaction(String productId, String extra)  {
        JSONArray records = getRecords();
        for (int i=0; i<records.length(); i++) {
            try {
                JSONObject rec = records.getJSONObject(i);
                String recProductId = rec.optString(GoogleIABEvent.repProductId, "");
                if (recProductId.equals(productId) && checkJsonStringEquals(extra, rec.optString(GoogleIABEvent.comExtra)))
                      return rec;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private JSONArray getRecords() {
        // A missing key, or text that fails to parse, gives an empty array, so callers never
        // receive null.
        SharedPreferences pref = mActivity.getPreferences(Context.MODE_PRIVATE);
        String str = pref.getString(RECORD_KEY, "");
        JSONArray jray = new JSONArray();
        if (str.length() > 0) {
            try {
                jray = new JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jray;
    }

    private void setRecords(JSONArray records) {
        SharedPreferences pref = mActivity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(RECORD_KEY, records.toString());
        // commit writes synchronously on the calling thread, so in onProductPurchased the record
        // is stored before the reply is sent.
        edit.commit();
    }

    private boolean checkJsonStringEquals(String json1, String json2) {
        // Null is treated as an empty string, and identical text returns true at once.
        if (json1 == null) json1 = "";
        if (json2 == null) json2 = "";
        if (json1.equals(json2))
            return true;
        //try to check json object are equal
        try {
            if (new JSONObject(json1).equals(new JSONObject(json1))) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
