/*
 * Connects to and disconnects from the billing service. checkPurchases verifies each purchase that
 * the service reports against the subclass's RSA public key and writes a salted SHA-256 of each
 * verified product id to a private preferences file. isPurchased finds the manager through the
 * application, which must implement BillingProvider, recomputes the salted value and compares it
 * with the stored one. Subclasses supply the salt, the key and the products.
 */
package com.solroria.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.solroria.iab.model.Product;
import com.solroria.util.Logger;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Talks to the store's billing service and records the purchases whose signature the app's
 * public key verifies, each salted, so that isPurchased can read them back.
 */
public abstract class BillingManager {

    private static final String purchasesFile = "purchases";

    public abstract byte[] getSalt();

    public abstract String getPublicKey();

    public abstract Product[] getProducts();

    public void initialize(Context context) {
        InAppBillingService.connect();
    }

    public void close() {
        InAppBillingService.disconnect();
    }

    public void checkPurchases(Context context) {
        SharedPreferences.Editor record = context.getSharedPreferences(purchasesFile, Context.MODE_PRIVATE).edit();
        // Each entry holds the purchase data at index 0 and its signature at index 1.
        for (String[] purchase : InAppBillingService.purchases) {
            String productId = verifiedProductId(purchase[0], purchase[1]);
            if (productId == null) {
                Logger.info("Purchase not verified: " + purchase[0]);
            } else {
                // Only puts are made, so entries stored by earlier calls stay; apply writes them
                // in the background.
                record.putString(productId, salted(productId));
            }
        }
        record.apply();
    }

    public static boolean isPurchased(Context context, String productId) {
        BillingManager manager = ((BillingProvider) context.getApplicationContext()).getBillingManager();
        // A missing entry gives null, which never equals the digest, and a value stored under
        // another salt does not match.
        return manager.salted(productId).equals(
                context.getSharedPreferences(purchasesFile, Context.MODE_PRIVATE).getString(productId, null));
    }

    /**
     * The product id of a purchase that the store signed, else null.
     */
    private String verifiedProductId(String data, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            // The key is Base64 X.509 data; any failure in decoding, key, signature or JSON
            // parsing lands in the catch and gives null.
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(getPublicKey(), Base64.DEFAULT))));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            // The id is taken from the productId field of the signed JSON, so it cannot differ
            // from what was signed.
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new JSONObject(data).getString("productId") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private String salted(String productId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(getSalt());
            return Base64.encodeToString(digest.digest(productId.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
