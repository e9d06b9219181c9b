package unnamed;

/**
 * Second name under which the app's code calls its log; the log itself is AppLog.
 */
public class Logger2 extends AppLog {
    /**
     * The analytics calls' argument check; the arguments are checked by the caller.
     */
    public static void ensureReady() {
    }

    /**
     * The pro check of user_config.is_pro: the stored value is a Play purchase's signed JSON and
     * its signature, separated by the last line break (BillingActivity.refreshPurchases writes it);
     * true only when the signature is valid under base64PublicKey (SignatureVerifier).
     */
    public static boolean verify(String base64PublicKey, String isPro) {
        int separator = isPro.lastIndexOf('\n');
        if (separator < 0) {
            return false;
        }
        return SignatureVerifier.verify(base64PublicKey, isPro.substring(0, separator), isPro.substring(separator + 1));
    }

    /**
     * Trace that a lookup matched no element; the release build stripped its message, so it logs
     * nothing.
     */
    public static void noMatchingElement() {
    }

    /**
     * The stored form of a PIN: "&lt;salt&gt;$&lt;hash&gt;", where salt is 16 random bytes and hash the
     * SHA-256 of the salt followed by the PIN's UTF-8 bytes, both as lower-case hex (97
     * characters, longer than any PIN, which is how a hashed value is told from a plain one).
     */
    public static String encode(String pin) {
        byte[] salt = new byte[16];
        new java.security.SecureRandom().nextBytes(salt);
        return toHex(salt) + "$" + toHex(sha256(salt, pin));
    }

    /**
     * True when pin is the PIN that encode turned into stored. A stored value that is not in
     * encode's form matches nothing.
     */
    public static boolean matchesHash(String pin, String stored) {
        if (pin == null || stored == null) {
            return false;
        }
        int separator = stored.indexOf('$');
        if (separator <= 0 || separator == stored.length() - 1) {
            return false;
        }
        byte[] salt = fromHex(stored.substring(0, separator));
        byte[] expected = fromHex(stored.substring(separator + 1));
        if (salt == null || expected == null) {
            return false;
        }
        return java.security.MessageDigest.isEqual(expected, sha256(salt, pin));
    }

    private static byte[] sha256(byte[] salt, String pin) {
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            return digest.digest(pin.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    /**
     * null when text is not an even number of hex digits.
     */
    private static byte[] fromHex(String text) {
        if (text.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
