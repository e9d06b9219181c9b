/*
 * Serves several small interfaces around one Android Context: it starts a background initializer
 * on a one-thread pool, loads Drawables, answers package and instant-app queries, returns the
 * ConnectivityManager and builds a wired p20 component. The byte type set by the constructor
 * matters only in x, which picks the kind of q61 to return. The no-argument constructor leaves
 * context null, and createComponent then throws until context is assigned.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Binder;

import java.io.InputStream;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ContextDependencies implements r61, p70, pc0, sp0 {
    public final byte type;
    public Context context;

    public ContextDependencies() {
        type = 0;
    }

    public ContextDependencies(Context context) {
        // Type 2 has no case in x, so it falls to the default branch. The application context is
        // kept so that this object does not hold an Activity.
        type = 2;
        this.context = context.getApplicationContext();
    }

    public ContextDependencies(Context context, byte type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void a(g20 creator) {
        nv threadFactory = new nv("EmojiCompatInitializer");
        // A core size of 0, a 15 second keep-alive and core timeout let the single worker thread
        // end once it is idle. The unbounded deque queues any further tasks behind that thread.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<>(),
                        threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskRunnable2(this, creator, executor, (byte) 3));
    }

    @Override
    public Class b() {
        return Drawable.class;
    }

    @Override
    public void c(Object value) {
        Drawable drawable = (Drawable) value;
    }

    @Override
    public Object d(int id, Resources.Theme theme, Resources resources) {
        return ng2.i(this.context, this.context, id, theme);
    }

    /**
     * Builds the component from the set context.
     */
    public p20 createComponent() {
        Context currentContext = this.context;
        if (currentContext == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        p20 result = new p20();

        // Order matters: result.n must exist before p is built. The single store made from p and
        // ref is then shared in several roles by the scheduler, upload and init factories that end
        // in result.r.
        result.m = m80.a(wf2.c);
        cl1 cl = new cl1(currentContext);
        result.n = cl;
        t21 holder = new t21(cl, (byte) 20);
        result.o = m80.a(new wp2(cl, holder, (byte) 10));

        result.p = new bf0(result.n, (byte) 1);
        ye1 ref = m80.a(new bf0(result.n, (byte) 0));
        ye1 store = m80.a(new tc1(result.p, ref, false));
        result.q = store;
        z01 moduleFactory = new z01((byte) 17);
        c92 scheduler = new c92(result.n, store, moduleFactory, (byte) 21, false);
        rv schedulerFactory = new rv(result.m, result.o, scheduler, store, store);
        mv uploadFactory = new mv();
        uploadFactory.m = result.n;
        uploadFactory.n = result.o;
        uploadFactory.o = store;
        uploadFactory.p = scheduler;
        uploadFactory.q = result.m;
        uploadFactory.r = store;
        uploadFactory.s = store;
        t82 initFactory = new t82(result.m, store, scheduler, store);
        result.r = m80.a(new c92(schedulerFactory, uploadFactory, initFactory, (byte) 23, false));

        return result;
    }

    public PackageInfo getPackageInfo(String name, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(name, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside an incoming binder call, Binder.getCallingUid returns this process's own uid, so
        // local callers are answered by pu0.r on the object's own context.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return pu0.r(context);
        }

        String callingPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        // An unknown uid gives a null name, so the method returns false.
        if (callingPackage != null) {
            return context.getPackageManager().isInstantApp(callingPackage);
        }

        return false;
    }

    @Override
    public Object get() {
        return (ConnectivityManager) context.getSystemService("connectivity");
    }

    @Override
    public q61 x(c92 multiFactory) {
        switch (type) {
            default:
            case 0:
                return new p9(context, multiFactory.i(Integer.class, InputStream.class));

            case 1:
                return new p9(context, this);

            case 3:
                return new s41(context, (byte) 2);
        }
    }
}
