/*
 * Play services Result pairing a Google sign-in account with its Status. getStatus returns the
 * stored status, and the account is read directly from its field. Neither argument is checked.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class SignInResult implements Result {
  public final GoogleSignInAccount account;
  public final Status status;

  public SignInResult(GoogleSignInAccount googleSignInAccount, Status status2) {
this.account = googleSignInAccount;
status = status2;
}

  @Override
  public final Status getStatus() {
    return status;
  }

}
