/*
 * Decides whether a token needs refreshing: its value is empty, or its expiry is less than an hour
 * away.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class TokenValidator {
    public static TokenValidator instance;
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public TokenValidator(MultiFacetHandler multiFacetHandler) {
    }

    public final boolean needsRefresh(Token token) {
        if (!TextUtils.isEmpty(token.tokenValue)) {
            // Times are in seconds. A token issued at 1000 and lasting 3600 expires at 4600. At
            // now 1500, 4600 < 5100, so it needs a refresh.
            return token.issuedAt + token.expiresIn < (System.currentTimeMillis() / 1000) + 3600;
        }
        return true;
    }
}
