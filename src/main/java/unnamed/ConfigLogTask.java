/*
 * Runs one of two deferred jobs, chosen by which constructor set type. Type 1 hands the stored
 * tag, index, exception, bytes and map to a po2 callback. Type 0 formats an error or warning entry
 * and keeps one sampled entry in shared preferences. It stops when the persisted config is not
 * ready, caches a process marker and a default version on the un2 context, prefixes the message
 * and truncates it to 1024 characters. It then updates a stored entry and its count.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

public final class ConfigLogTask implements Runnable {
	
	public final Object exception;
	public final String tag;
	public final Object data;
	
	public final int index;
	public final Object context;
	
	public final Object callback;
	
	public final byte type;
	
	public ConfigLogTask(final un2 context, final int index, final String tag, final Object callback, final Object exception, final Object data) {
		super();
		this.type = 0;
		this.index = index;
		this.tag = tag;
		this.callback = callback;
		this.exception = exception;
		this.data = data;
		this.context = context;
	}
	
	public ConfigLogTask(final String tag, final po2 callback, final int index, final IOException exception, final byte[] data, final Map context) {
		super();
		this.type = 1;
		this.callback = callback;
		this.index = index;
		this.exception = exception;
		this.data = data;
		this.tag = tag;
		this.context = context;
	}
	
	@Override
	public final void run() {
		if (this.type != 0) {
			((po2) this.callback).a(this.tag, this.index, (Throwable) this.exception, (byte[]) this.data, (Map) this.context);
			return;
		}
		final fp2 configPersisted = ((pq2) ((un2) this.context).m).t;
		pq2.g(configPersisted);
		// Without an initialized persisted config, the entry is dropped after one Android log line
		// at priority 6, ERROR.
		if (!configPersisted.n) {
			final un2 context = (un2) this.context;
			Log.println(6, context.t(), "Persisted config not initialized. Not logging error/warn");
			return;
		}
		// '\0' means the marker is not computed yet; it is cached as 'C' when the process names
		// match and 'c' otherwise.
		if (((un2) this.context).o == '\0') {
			final sc2 processInfo = ((pq2) ((un2) this.context).m).s;
			if (processInfo.q == null) {
				synchronized (processInfo) {
					if (processInfo.q == null) {
						final ApplicationInfo applicationInfo = ((pq2) processInfo.m).m.getApplicationInfo();
						final String runningName = lp0.f();
						if (applicationInfo != null) {
							final String processName = applicationInfo.processName;
							processInfo.q = (processName != null && processName.equals(runningName));
						}
						// The flag is also still null when the application info is missing; that
						// case counts as a match, and a not-running message is passed on.
						if (processInfo.q == null) {
							processInfo.q = Boolean.TRUE;
							processInfo.c().r.c("My process not in the list of running processes");
						}
					}
				}
			}
			if (processInfo.q) {
				((un2) this.context).o = 'C';
			} else {
				((un2) this.context).o = 'c';
			}
		}
		// A negative version is replaced by 92000 once and reused from then on.
		if (((un2) this.context).p < 0L) {
			((un2) this.context).p = 92000L;
		}
		final char levelCode = "".charAt(this.index);
		final un2 context2 = (un2) this.context;
		final char processMarker = context2.o;
		final long logVersion = context2.p;
		final String message = un2.o(true, this.tag, this.callback, this.exception, this.data);
		final String s = az.l(new StringBuilder("2").append(levelCode).append(processMarker).append(logVersion), ":", message);
		String substring = s;
		if (s.length() > 1024) {
			substring = s.substring(0, 1024);
		}
		final v71 r = configPersisted.r;
		if (r != null) {
			final String valueKey = (String) r.d;
			final String countKey = (String) r.b;
			final fp2 persisted = (fp2) r.e;
			persisted.j();
			if (((fp2) r.e).s().getLong((String) r.a, 0L) == 0L) {
				r.e();
			}
			final long count = persisted.s().getLong(countKey, 0L);
			// The first entry is always stored, with count 1.
			if (count <= 0L) {
				final SharedPreferences.Editor edit = persisted.s().edit();
				edit.putString(valueKey, substring);
				edit.putLong(countKey, 1L);
				edit.apply();
			} else {
				// keep each logged entry with equal probability
				final boolean store = (persisted.i().y0().nextLong() & Long.MAX_VALUE) < Long.MAX_VALUE / (count + 1L);
				final SharedPreferences.Editor edit2 = persisted.s().edit();
				if (store) {
					edit2.putString(valueKey, substring);
				}
				edit2.putLong(countKey, count + 1L);
				edit2.apply();
			}
		}
	}
	
}
