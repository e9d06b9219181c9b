package unnamed;

/**
 * The pin sheet was closed without a verified PIN (back, swipe, outside tap): the attempt ends
 * unsuccessfully. After a success the authenticator has already finished, so nothing happens.
 */
public final class SheetDismissListener implements DismissListener {
    public final PincodeAuthenticator authenticator;
    public final byte kind;

    public SheetDismissListener(PincodeAuthenticator authenticator, byte kind) {
        this.authenticator = authenticator;
        this.kind = kind;
    }

    @Override
    public void onDismissed(boolean confirmed) {
        authenticator.finish(null, false);
    }
}
