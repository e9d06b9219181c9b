/*
 * Runs one of three locale start-up steps, chosen by mode. Mode 0 copies stored app locales into
 * the platform locale service once, on API 33 and later, then marks AppLocaleManager initialized.
 * Mode 1 hands a mode 2 task to a new single-thread executor. Any other mode calls
 * AppCompatDelegateUtils.applyAsync on its shared executor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitTask implements Runnable {
    public final byte mode;
    public final Context context;

    public LocaleInitTask(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        LocaleRegistry localeRegistry;
        byte mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                if (Build.VERSION.SDK_INT >= 33) {
                    // This component's enabled state is the run-once marker. While it is not
                    // ENABLED (1), for example DEFAULT (0) on a fresh install, the copy below runs
                    // and then enables the component, so later runs skip it.
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        AppLocaleList currentLocales;
                        // Reads the locales already applied, through the platform locale service
                        // when supported; otherwise it uses the cached defaults, or EMPTY when
                        // those are null.
                        if (VersionUtils.supportsLocaleManager()) {
                            localeRegistry = AppLocaleManager.localeRegistry;
                            // getClass() only forces a NullPointerException if the registry is
                            // null.
                            localeRegistry.getClass();
                            WeakIterator localeRegistryIterator = new WeakIterator(localeRegistry);
                            Object next = null;
                            // Uses the locale service of the first live manager whose context is
                            // non-null. If there is none, the current list is EMPTY.
                            while (localeRegistryIterator.hasNext()) {
                                AppLocaleManager manager = (AppLocaleManager) ((WeakReference) localeRegistryIterator.next()).get();
                                if (manager == null) {
                                    continue;
                                }
                                Context managerContext = ((ContextHolder) manager).context;
                                if (managerContext == null) {
                                    continue;
                                }
                                next = managerContext.getSystemService("locale");
                                break;
                            }
                            if (next != null) {
                                LocaleList locales = LocaleManagerApi.getLocales(next);
                                currentLocales = new AppLocaleList(new LocaleListWrapper(locales));
                            } else {
                                currentLocales = AppLocaleList.EMPTY;
                            }
                        } else {
                            AppLocaleList defaultLocales = AppLocaleManager.defaultLocales;
                            if (defaultLocales == null) {
                                defaultLocales = AppLocaleList.EMPTY;
                            }
                            currentLocales = defaultLocales;
                        }
                        // Stored tags are pushed only when no locale is applied yet, so a choice
                        // the platform already holds is not overwritten.
                        if (currentLocales.wrapper.list.isEmpty()) {
                            String appLocales = ResultUtils.readAppLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerApi.setLocales(systemService, LocaleTagConverter.parseTags(appLocales));
                            }
                        }
                        // Flag 1 is DONT_KILL_APP, so enabling the marker does not restart the
                        // process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set on every mode 0 run, including below API 33 and when the marker was already
                // enabled.
                AppLocaleManager.initialized = true;
                return;
            case 1:
                // Core size 0, max 1 and an unbounded queue give at most one worker, which exits
                // once idle.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()).execute(new LocaleInitTask(context, (byte) 2));
                return;
            default:
                AppCompatDelegateUtils.applyAsync(context, new ResultCallback3((byte) 1), AppCompatDelegateUtils.executor, false);
                return;
        }
    }
}
