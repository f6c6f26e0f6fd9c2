/*
 * Tests the Google billing plugin against a fake Play Store billing service: a dynamic proxy of
 * IInAppBillingService that the playStore hook installs only when storeHere is set. The proxy
 * records getSkuDetails and getBuyIntent calls in storeCalls and keeps the developer payload from
 * getBuyIntent, so that a test can build a store result that carries it. Tests read the script
 * events through events(name), and awaitEvent polls for events that arrive later. The tests cover
 * a missing store, product listing by type, a purchase kept and replayed until purchasedFinish, a
 * signature failure, error mapping and a purchase with no id.
 */
package com.brasafen.plugin.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brasafen.libgame.AppTestBase;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.brasafen.plugins.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GoogleIABHelpTest extends AppTestBase {
    /**
     * This action is used both for the service's intent filter and for the bind registration, so a
     * bind request for it resolves to the fake store.
     */
    private static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * Left false, playStore keeps the base behaviour and no billing service is bound, which the
     * no-store test depends on.
     */
    private boolean storeHere;
    private final List<String> storeCalls = new ArrayList<>();
    /**
     * Holds the fifth argument of getBuyIntent, so the signature test can put the same payload
     * into its purchase data.
     */
    private String developerPayload;

    /** Plays the Play Store's billing service, bound the way Android binds it. */
    @Override
    protected void playStore() {
        // Without storeHere, defer to the base class and install nothing.
        if (!storeHere) {
            super.playStore();
            return;
        }
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // The service and its BIND intent filter are registered so that the package manager
        // resolves the bind intent to the store component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store, new IntentFilter(BIND));
        // attachInterface on this Binder makes queryLocalInterface return the proxy, so an AIDL
        // asInterface call on it gets the proxy back directly and nothing is parcelled.
        final Binder binder = new Binder();
        Object service = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IInAppBillingService.class},
                (proxy, method, args) -> {
                    // Every answer starts with RESPONSE_CODE 0, the billing API's OK code, so each
                    // store call reports success.
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", 0);
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "getSkuDetails":
                            // args[2] is the item type, "inapp" or "subs", and it is recorded so
                            // the listing test can check that both were queried; args[3] carries
                            // the product ids under ITEM_ID_LIST.
                            storeCalls.add("getSkuDetails " + args[2]);
                            ArrayList<String> details = new ArrayList<>();
                            for (String id : ((Bundle) args[3]).getStringArrayList("ITEM_ID_LIST")) {
                                // Each listing is fixed: for "gold" the title is "gold title", the
                                // currency is USD and 990000 micros gives the 0.99 price that the
                                // listing test reads.
                                details.add(new JSONObject().put("productId", id).put("type", args[2])
                                        .put("title", id + " title").put("description", id).put("price", "$0.99")
                                        .put("price_currency_code", "USD").put("price_amount_micros", 990000).toString());
                            }
                            answer.putStringArrayList("DETAILS_LIST", details);
                            return answer;
                        case "getPurchases":
                            // Empty purchase and signature lists: the store reports that nothing
                            // is owned.
                            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
                            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
                            return answer;
                        case "getBuyIntent":
                            // Here args[2] is the product id, so buying gold records "getBuyIntent
                            // gold".
                            storeCalls.add("getBuyIntent " + args[2]);
                            developerPayload = (String) args[4];
                            // The PendingIntent is immutable and its "buy" action is unused; the
                            // signature test reads back the request code that Robolectric recorded
                            // when it was launched.
                            answer.putParcelable("BUY_INTENT",
                                    PendingIntent.getActivity(app, 0, new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
                            return answer;
                        default:
                            // Any other method returns 0 if it returns int (the OK code) and null
                            // otherwise.
                            return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        binder.attachInterface((IInterface) service, IInAppBillingService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage("com.android.vending"), store, binder);
        // From here on, each AsyncTask runs at once on the thread that executes it rather than on
        // a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * storeHere must be set ahead of launch(); idle() then runs the pending main-looper work
     * before initSdk(CONFIG), and the plugin registered by PluginManager is returned.
     */
    private GoogleIABHelp launchWithStore() {
        storeHere = true;
        launch();
        idle();
        PluginManager.initSdk(CONFIG);
        return PluginManager.getPlugin(GoogleIABHelp.class);
    }

    private JSONObject awaitEvent(String name, int index) throws Exception {
        // Polls up to 500 times, 10 ms apart (about five seconds). If the event still has not
        // arrived, get(index) throws.
        for (int i = 0; i < 500 && events(name).size() <= index; i++) {
            Thread.sleep(10);
        }
        return events(name).get(index);
    }

    private void invoke(String method, String params) {
        PluginManager.invokeV("{\"class\":\"GoogleIABHelp\",\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    @Test
    public void withoutTheStoreProductsAndPurchasesFail() throws Exception {
        launch();
        PluginManager.initSdk(CONFIG);
        invoke("purchase", "{\"purchase_id\":\"gold\"}");
        // With no billing service, both the product query and the purchase fail with the same
        // reason.
        for (String event : new String[] {"onProducts", "onBuy"}) {
            assertEquals("failure", events(event).get(0).getString("result"));
            assertEquals("iab service is not available!", events(event).get(0).getString("reason"));
        }
    }

    @Test
    public void productsListTheStoresListingsByType() throws Exception {
        launchWithStore();
        JSONObject event = awaitEvent("onProducts", 0);
        assertEquals("success", event.getString("result"));
        assertEquals("gold title", event.getJSONObject("products").getJSONObject("gold").getString("title"));
        assertEquals("USD", event.getJSONObject("products").getJSONObject("vip").getString("currency"));
        assertEquals(0.99, event.getJSONObject("products").getJSONObject("vip").getDouble("price"), 1e-9);
        // The recorded calls serve as the assertion message, so a failure shows what the store was
        // asked.
        assertTrue(storeCalls.toString(), storeCalls.contains("getSkuDetails inapp") && storeCalls.contains("getSkuDetails subs"));
        // A config without this plugin's section lists no products.
        PluginManager.initSdk(CONFIG.replace("GoogleIABHelp", "Other"));
        assertEquals(0, awaitEvent("", 0).getJSONObject("products").length());
    }

    @Test
    public void aPurchaseIsKeptAndSentAgainUntilFinished() throws Exception {
        GoogleIABHelp plugin = launchWithStore();
        invoke("purchase", "{\"purchase_id\":\"gold\",\"extra\":{\"level\":3}}");
        assertTrue(storeCalls.contains("getBuyIntent gold"));
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"gold\",\"purchaseToken\":\"t\"}";
        // Calls the plugin's success callback directly, with purchase data and the signature
        // "sig", instead of going through the store activity.
        plugin.onProductPurchased("gold", new TransactionDetails(new PurchaseInfo(data, "sig")));
        JSONObject bought = events("onBuy").get(0);
        assertEquals("success", bought.getString("result"));
        assertEquals(data, bought.getString("message"));
        assertEquals("sig", bought.getString("signature"));
        assertEquals("gold", bought.getString("productid"));
        assertEquals("GPA.1", bought.getString("orderid"));
        // The extra given to purchase comes back on onBuy as JSON text.
        assertEquals("{\"level\":3}", bought.getString("extra"));
        String records = PluginManager.invokeForString(
                "{\"class\":\"GoogleIABHelp\",\"method\":\"getRecordTransactions\",\"params\":{}}");
        // getRecordTransactions returns a JSON array of the kept purchases; the purchase just made
        // stays there until it is finished.
        assertEquals("GPA.1", new JSONArray(records).getJSONObject(0).getString("orderid"));

        storeCalls.clear();
        // Buying the same product again while its record is kept replays that record as a second
        // onBuy. Because storeCalls was cleared, the empty list shows that the store was not
        // asked.
        invoke("purchase", "{\"purchase_id\":\"gold\",\"extra\":{\"level\":3}}");
        assertEquals("GPA.1", events("onBuy").get(1).getString("orderid"));
        assertTrue(storeCalls.isEmpty());

        // Finishing with the product id and order id drops the record, so the list becomes "[]".
        invoke("purchasedFinish", "{\"purchase_id\":\"gold\",\"transaction_id\":\"GPA.1\"}");
        assertEquals("[]", PluginManager.invokeForString(
                "{\"class\":\"GoogleIABHelp\",\"method\":\"getRecordTransactions\",\"params\":{}}"));
    }

    @Test
    public void theStoresPurchaseFailsTheLicenceKeysSignatureCheck() throws Exception {
        launchWithStore();
        invoke("purchase", "{\"purchase_id\":\"gold\"}");
        // Builds the result the store activity would return. It echoes the payload the store
        // received, and its signature "c2ln" is expected to fail the check against the licence
        // key.
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "c2ln")
                .putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("orderId", "GPA.2").put("productId", "gold")
                        .put("purchaseToken", "t").put("developerPayload", developerPayload).toString());
        // Uses the request code from the last IntentSender launch, so the result goes to the
        // plugin's pending purchase.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                Activity.RESULT_OK, result);
        assertEquals("(102)ERROR_INVALID_SIGNATURE", events("onBuy").get(0).getString("reason"));
    }

    @Test
    public void billingErrorsSendCancelOrFailureWithTheirReason() throws Exception {
        GoogleIABHelp plugin = launchWithStore();
        // Codes 1, 4 and 9 map to "cancel", to the reason "(4)RESPONSE_RESULT_ITEM_UNAVAILABLE"
        // and to the fallback reason "UNKNOWN_ERROR".
        plugin.onBillingError(1, null);
        plugin.onBillingError(4, null);
        plugin.onBillingError(9, null);
        List<JSONObject> events = events("onBuy");
        assertEquals("cancel", events.get(0).getString("result"));
        assertEquals("(4)RESPONSE_RESULT_ITEM_UNAVAILABLE", events.get(1).getString("reason"));
        assertEquals("UNKNOWN_ERROR", events.get(2).getString("reason"));
    }

    @Test
    public void aPurchaseWithoutItsIdSendsNothing() throws Exception {
        launchWithStore();
        // With no purchase_id, the plugin sends no onBuy event and never asks for a buy intent.
        invoke("purchase", "{}");
        assertTrue(events("onBuy").isEmpty());
        assertTrue(storeCalls.toString(), storeCalls.stream().noneMatch(c -> c.startsWith("getBuyIntent")));
    }
}
