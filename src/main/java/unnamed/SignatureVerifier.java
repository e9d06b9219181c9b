package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a Play purchase was signed by Google Play for this app: the purchase's original JSON
 * against its Base64 SHA1withRSA signature, with the app's Base64 X.509 RSA public key. Anything
 * that cannot be checked (no data, no signature, a key that does not decode) is refused.
 */
public final class SignatureVerifier {
    private static final String TAG = "SignatureVerifier";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * The app's licence key text, stored reversed and hidden (AppCompatDelegateUtils.convert reads
     * it, as UserConfigTableHelper.verifyProStatus does).
     */
    private static final String HIDDEN_PUBLIC_KEY =
            "baqadiWNuhM15f7TKzIGScxXH6QloD5YhP3NjTx7+sG74BDQnV7KvDPzu1IqDkgQol+qelKTVAeLYXixQAyo7K/LktL7NF1j4scGKQwlT3ku4LDkB3/5PhNaNGZW0jT50zcrUr5oFuOX+wtgY6kMmWDvm/4SPnmH2v+V+9A15x72cAh0HLA0pdTyAYSOPHtYAo91xpBAnsJmoVpjNgXYekkk7SCKawO+hhsrK7UZ4jBCD/GXvvU8g4N7K+4sHvYHMbkTiQbdrMb5UQf0zfrLk5xWEdPf/lE4N3Y+7mJ3H6e5SsF3nlrOUcTzqNpOKtaT6ekKVSvxFQFET0Lm4r37jV6E7PiKaeqackGcbiima8qacoaafeqab0W9gIKHQKGbnaJibiim";

    private SignatureVerifier() {
    }

    /**
     * The app's public key as Base64 text.
     */
    public static String appPublicKey() {
        return AppCompatDelegateUtils.convert(new StringBuilder(HIDDEN_PUBLIC_KEY).reverse().toString());
    }

    /**
     * True only when signature is a valid signature of signedData under the app's public key.
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        return verify(appPublicKey(), signedData, signature);
    }

    /**
     * True only when signature (Base64) is a valid SHA1withRSA signature of signedData (UTF-8)
     * under base64PublicKey (Base64 X.509). Every failure is logged and answers false.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            AppLog.warn(TAG, "Purchase verification failed: missing data");
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(signatureBytes)) {
                AppLog.warn(TAG, "Signature verification failed");
                return false;
            }
            return true;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            AppLog.warn(TAG, "Purchase verification failed", e);
            return false;
        }
    }
}
