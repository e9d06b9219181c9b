/*
 * Bridges token callbacks to a completion source. Errors are forwarded as exceptions. A type-4
 * token that the validator says needs no refresh completes the source with a TokenRecord holding
 * its value, creation time and expiry.
 */
package unnamed;

public final class TokenListener implements TokenCallbacks {
  public final TokenValidator filter;
  public final CompletionSourceHolder sink;

  public TokenListener(TokenValidator filter, CompletionSourceHolder sink) {
    this.filter = filter;
    this.sink = sink;
  }

  @Override
  public final boolean onError(Exception exception) {
    sink.trySetException(exception);
    return true;
  }

  @Override
  public final boolean onToken(Token token) {
    if (token.type == 4 && !filter.needsRefresh(token)) {
      String token1 = token.value;
      if (token1 != null) {
        long issuedAt = token.createdAt;
        long expiry = token.expiresAt;
        sink.completionSource.setResult(new TokenRecord(token1, issuedAt, expiry));
        return true;
      }
      // A qualifying token with a null value goes to Checks.fail instead of completing the source.
      Checks.fail("Null token");
    }
    // Tokens of other types, or tokens needing refresh, leave the source untouched and return
    // false.
    return false;
  }
}
