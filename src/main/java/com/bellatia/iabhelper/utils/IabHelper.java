/*
 * Binds to the Play billing service, then runs an inventory query or a purchase flow over the
 * bound IInAppBillingService. Calls go init, then startSetup, then queries or purchases, and
 * dispose at the end. The asyncInProgress flag, set and cleared under this object's lock, lets one
 * query or purchase run at a time. A query clears it on its worker thread; a launched purchase
 * keeps it until handleActivityResult. Purchase data reaches callers only after verifyPurchase
 * accepts its signature.
 */
package com.bellatia.iabhelper.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to Google Play's in-app billing service (version 3). Every purchase is checked against the
 * base64 public key given to the constructor; one whose signature fails is not taken as owned or
 * bought. One asynchronous operation runs at a time.
 */
public class IabHelper {
    /**
     * Codes of zero or more come from the billing service; the negative IABHELPER codes are
     * produced by this class for local failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private final Context context;
    private final String signatureBase64;
    /**
     * Bound to the main looper so inventory results reach the listener on the UI thread, though
     * the query runs on a worker.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BillingConnection serviceConn;
    /**
     * True only after bindService succeeded; dispose unbinds only then, since unbinding a
     * connection that was never bound throws.
     */
    private boolean bound;
    private IInAppBillingService service;
    /**
     * The query thread clears this flag off the main thread, so it is read and written only inside
     * the synchronized flag methods.
     */
    private boolean asyncInProgress;
    /**
     * Request code of the running purchase flow; handleActivityResult matches incoming results
     * against it.
     */
    private int requestCode;
    private PurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeps the application context, so the helper does not hold on to the calling activity.
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    /**
     * Prepares the connection to the billing service; startSetup binds it.
     */
    public void init() {
        // Must run before startSetup, which hands this connection to bindService.
        serviceConn = new BillingConnection(this);
    }

    /**
     * Binds to the billing service. Where no service resolves, the listener hears at once that
     * billing is unavailable.
     */
    public void startSetup(IabSetupFinishedListener listener) {
        Intent intent = new Intent(BIND_ACTION).setPackage("com.android.vending");
        List services = context.getPackageManager().queryIntentServices(intent, 0);
        // bindService is tried only when a Play billing service resolves; bound stays false when
        // either step fails, and the listener then hears code 3 synchronously.
        bound = services != null && !services.isEmpty()
                && context.bindService(intent, serviceConn.setListener(listener), Context.BIND_AUTO_CREATE);
        if (!bound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    /**
     * Called on connect and, with nulls, on disconnect. asInterface of a null binder gives null,
     * so a disconnect sets service to null and reports nothing, because the listener is null.
     */
    void onServiceConnected(IBinder binder, IabSetupFinishedListener listener) {
        service = IInAppBillingService.Stub.asInterface(binder);
        int response;
        try {
            // Asks about API version 3 for type inapp. Any code but 0 gets the not-supported
            // message; for example, 3 when no service object exists.
            response = (service == null) ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
                    : service.isBillingSupported(3, context.getPackageName(), "inapp");
        } catch (RemoteException e) {
            response = IABHELPER_REMOTE_EXCEPTION;
        }
        if (listener != null) {
            listener.onIabSetupFinished(new IabResult(response,
                    response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Billing v3 is not supported."));
        }
    }

    /**
     * Queries the owned purchases on a worker thread and hands the verified ones to the listener
     * on the main thread.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        // Throws before any thread starts if another operation holds the flag, leaving that
        // operation untouched.
        flagStartAsync("queryInventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // The binder call blocks, which is why it runs here and not on the caller's
                    // thread.
                    Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
                    int response = owned.getInt("RESPONSE_CODE");
                    List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // A non-zero response skips the loop, leaving the inventory empty. Entries
                    // whose signature fails are dropped. A second purchase of the same SKU
                    // replaces the first in the map.
                    for (int i = 0; response == BILLING_RESPONSE_RESULT_OK && i < data.size(); i++) {
                        if (verifyPurchase(data.get(i), signatures.get(i))) {
                            inventory.addPurchase(new Purchase(data.get(i), signatures.get(i)));
                        }
                    }
                    result = new IabResult(response, "Inventory refresh finished.");
                } catch (RemoteException | NullPointerException e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory.");
                } catch (JSONException e) {
                    // Thrown by the Purchase constructor when a data entry is not valid JSON.
                    result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response.");
                }
                // Cleared on the worker before posting, so the listener can start a new operation
                // from its callback.
                flagEndAsync();
                final IabResult finalResult = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    /**
     * Asks Play for the buy screen of sku; its answer comes back through handleActivityResult.
     * A refusal reaches the listener at once.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            PurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        // On success the flag stays set past this method; every failure path below clears it.
        flagStartAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", extraData);
            int response = buyIntentBundle.getInt("RESPONSE_CODE");
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // Stored only once the buy intent is in hand, so handleActivityResult matches only
                // a launched flow.
                this.requestCode = requestCode;
                purchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            failure = new IabResult(response, "Unable to buy item");
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        } catch (RemoteException | NullPointerException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
        }
        // Freed before notifying, so the listener can retry straight away.
        flagEndAsync();
        listener.onPurchaseFinished(failure, null);
    }

    /**
     * Takes the result of the buy screen. Returns false for a request code that is not the
     * purchase flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or with no flow waiting, are left for the caller to
        // handle.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // Clearing the listener first makes a repeated result with the same code return false
        // instead of reporting twice.
        purchaseListener = null;
        flagEndAsync();
        // A missing RESPONSE_CODE extra reads as 0 (OK); a null Intent counts as a bad response.
        int response = (data == null) ? IABHELPER_BAD_RESPONSE : data.getIntExtra("RESPONSE_CODE", 0);
        // Example: resultCode RESULT_CANCELED with response 0 reports IABHELPER_USER_CANCELLED
        // (-1005); resultCode RESULT_OK with response 7 reports 7.
        if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
            listener.onPurchaseFinished(new IabResult(response != BILLING_RESPONSE_RESULT_OK
                    ? response : IABHELPER_USER_CANCELLED, "Purchase not completed."), null);
            return true;
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        try {
            // A purchase that fails verification is reported with no Purchase object.
            if (!verifyPurchase(purchaseData, signature)) {
                listener.onPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed."), null);
            } else {
                listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                        new Purchase(purchaseData, signature));
            }
        } catch (JSONException e) {
            listener.onPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
        }
        return true;
    }

    public void dispose() {
        if (bound) {
            context.unbindService(serviceConn);
            bound = false;
        }
        // With service null, later queries and purchases end with IABHELPER_REMOTE_EXCEPTION
        // through their NullPointerException branches.
        service = null;
        purchaseListener = null;
    }

    /**
     * SHA1withRSA over the purchase data with the app's public key. A key that is not a valid
     * base64 X.509 RSA key verifies nothing.
     */
    private boolean verifyPurchase(String signedData, String signature) {
        try {
            // The key is decoded and parsed on every call; a null signature, bad base64 or wrong
            // key all land in the catch and give false.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            return sig.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Synchronized so the check and the set are one step; two callers cannot both get past it.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start " + operation + " because another async operation is in progress.");
        }
        asyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        asyncInProgress = false;
    }
}
