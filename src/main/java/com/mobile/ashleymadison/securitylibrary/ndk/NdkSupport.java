/*
 * Provides static digest and signing helpers that hex-encode their output through
 * Utilities.bytesToHex. getFunc1 hashes its input with SHA-256, getFunc2 computes an HMAC under a
 * string key, and getFunc3 signs content with an RSA private key supplied as hex-encoded PKCS#8
 * bytes. On the failures they catch, the first two return an "N-A-Func" marker and the third
 * returns an empty string.
 */
package com.mobile.ashleymadison.securitylibrary.ndk;

import android.util.Log;

import com.mobile.ashleymadison.securitylibrary.utilit.Utilities;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class NdkSupport {
    public static String getFunc1(String s) {
        String s1 = "N-A-Func1";
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA-256");

            // getBytes uses the platform default charset. The 32-byte digest becomes 64 hex
            // characters.
            byte[] digest = md.digest(s.getBytes());
            s1 = Utilities.bytesToHex(digest);
        } catch (NoSuchAlgorithmException e) {
        }
        return s1;
    }

    public static String getFunc2(String key, String valueToDigest) {
        String s1 = "N-A-Func2";
        try {
            String HMAC_SHA512_ALGORITHM = "HmacSHA256";
            Mac sha512_HMAC;
            // The MAC requested is HmacSHA256, so the output is 32 bytes, or 64 hex characters.
            sha512_HMAC = Mac.getInstance(HMAC_SHA512_ALGORITHM);
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"),
                    "RSA");
            sha512_HMAC.init(secret_key);
            byte[] out = sha512_HMAC.doFinal(valueToDigest.getBytes("UTF-8"));
            s1 = Utilities.bytesToHex(out);
        } catch (Exception e) {
            Log.e("jni-ruby", "Error :" + e.getMessage(), e);
        }
        return s1;
    }

    public static String getFunc3(String key, String content) {
        byte[] input = content.getBytes();
        String data = "";

        try {
            // The key string is hex text for the PKCS#8 bytes, so the byte array is half its
            // length.
            byte[] keyBytes = Utilities.hexStringToByteArray(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(keyBytes);

            RSAPrivateKey privKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);

            Signature signSig = Signature.getInstance("SHA256withRSA");
            signSig.initSign(privKey);
            signSig.update(input);
            // A SHA256withRSA signature is as long as the key modulus, for example 256 bytes (512
            // hex characters) for a 2048-bit key.
            data = Utilities.bytesToHex(signSig.sign());
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException | InvalidKeySpecException e) {
            // On these caught failures the empty string set above is returned; other runtime
            // exceptions propagate to the caller.
            Log.w("jni-ruby", "MainActivity Error ", e);
        }
        return data;
    }

}
