package unnamed;

import java.util.List;

/**
 * Moved out of DispatchAction: its kind 0 (the billing purchases-update callback), which only
 * BillingManager2.updateTarget builds, and that code was moved out as library internals
 * (ShortcutPinHelperLibraryInternals); PurchasesUpdateAction exists nowhere. Not built.
 */
final class DispatchActionLibraryInternals {
    public final Object first, second;

    DispatchActionLibraryInternals(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public final Object transform(Object obj) {
            Object obj2;
            UnitSingleton unit = UnitSingleton.INSTANCE;
            Object obj4 = this.second;
            Object obj5 = this.first;
                    LaunchScope launchScope = (LaunchScope) obj5;
                    BillingManager billingManager = (BillingManager) obj4;
                    Object outcomeValue = ((Outcome) obj).value;
                    if (!(outcomeValue instanceof OutcomeFailure)) {
                        CoroutineLauncher.launch(launchScope, null, new PurchasesUpdateAction(billingManager, (List) outcomeValue, null, (byte) 0), 3);
                    }
                    Throwable error = Outcome.exceptionOf(outcomeValue);
                    if (error != null) {
                        Logger2.error("", "Unable to update purchases", error);
                    }
                    obj2 = unit;
            return obj2;
    }
}
