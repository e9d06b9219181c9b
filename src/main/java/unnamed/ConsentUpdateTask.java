/*
 * Runs one of three consent operations on an analytics store, chosen by a byte tag. Tags 0 and 1
 * forward the request to the store after an initialization check. Any other tag checks thread and
 * start state, then either delegates to the store's consent handlers or records storage consent
 * and DMA consent itself, depending on a feature flag.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzo;

public final class ConsentUpdateTask implements Runnable {
    public AnalyticsHolder service;
    public zzo request;
    public final byte kind;

    /**
     * Leaves service and request null; these public fields must be assigned before run, because
     * each branch dereferences them.
     */
    public ConsentUpdateTask() {
        this.kind = (byte) 0;
    }

    public ConsentUpdateTask(AnalyticsHolder analyticsHolder, zzo appRequest, byte b) {
        this.kind = b;
        this.request = appRequest;
        this.service = analyticsHolder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AnalyticsHolder holder = this.service;
                zzo appRequest = this.request;
                AnalyticsStore store = holder.store;
                store.checkInitialized();
                store.applyConsent(appRequest);
                return;
            case 1:
                AnalyticsStore store2 = this.service.store;
                store2.checkInitialized();
                store2.processRequest(this.request);
                return;
            default:
                AnalyticsStore store3 = this.service.store;
                store3.checkInitialized();
                zzo appRequest2 = this.request;
                // Must run on the store's worker thread with the store started, and the package
                // name must be non-empty.
                store3.scheduler().checkOnWorkerThread();
                store3.checkStarted();
                String packageName = appRequest2.m;
                Checks.checkNotEmpty(packageName);
                // When consent handling is enabled, the store's own handlers process storage and
                // DMA consent, and the manual path below is skipped.
                if (store3.config().isEnabled(null, FeatureFlags.CONSENT_HANDLING)) {
                    store3.applyConsent(appRequest2);
                    store3.applyDmaConsent(appRequest2);
                    return;
                }
                StorageConsent consent = StorageConsent.fromSettings(appRequest2.H, appRequest2.M);
                StorageConsent previousConsent = store3.getStorageConsent(packageName);
                store3.logger().verbose.log(packageName, consent, "Setting storage consent, package, consent");
                store3.setStorageConsent(packageName, consent);
                ConsentFlags.load();
                // The upgrade callback fires only when the upgrade-check flag is off and the new
                // consent is an upgrade from the stored one. The previous value must be read
                // before setStorageConsent overwrites it.
                if (!store3.config().isEnabled(null, FeatureFlags.CONSENT_UPGRADE_CHECK) && consent.isUpgradeFrom(previousConsent)) {
                    store3.onStorageConsentUpgraded(appRequest2);
                }
                DmaConsent dmaConsent = DmaConsent.parse(appRequest2.N);
                // DMA consent equal to the default is not stored, so an existing stored value is
                // left unchanged.
                if (!DmaConsent.DEFAULT.equals(dmaConsent)) {
                    store3.logger().verbose.log(packageName, dmaConsent, "Setting DMA consent. package, consent");
                    store3.setDmaConsent(packageName, dmaConsent);
                    return;
                }
                return;
        }
    }
}
