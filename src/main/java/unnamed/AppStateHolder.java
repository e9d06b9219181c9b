/*
 * Holds a single untyped delegate, either passed in directly or picked by a kind byte: 19 gives an
 * AtomicLong counter, 29 a HashMap, and any other value a ConcurrentHashMap. Callers must know
 * which kind they built, because get returns the raw delegate and assignTemporaryIds casts it to
 * AtomicLong.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.AddCategoryActivity;
import com.jalbevio.dnotes.EditorActivity;
import com.jalbevio.dnotes.model.DCategory;
import com.jalbevio.dnotes.model.DNote;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.nio.charset.Charset;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class AppStateHolder {
  public Object delegate;

  public AppStateHolder(Object obj) {
    delegate = obj;
  }

  /**
   * The kind value decides the concrete delegate type, and later casts depend on it.
   */
  public AppStateHolder(byte kind) {
    switch (kind) {
      case 19:
        // Starting at -2 means the first decrementAndGet returns -3, so generated ids stay below
        // the -1 "no id" marker and never collide with it.
        delegate = new AtomicLong(-2L);
        return;

      case 29:
        delegate = new HashMap<>();
        new HashMap<String, String>();
        return;

      default:
        delegate = new ConcurrentHashMap<>();
        return;
    }
  }

  public AppStateHolder() {}

  public Object get() {
    return delegate;
  }

  /**
   * Mutates the records in place and returns the same list. Every element must be a DrawerItem and
   * the delegate must be the AtomicLong from kind 19, or a ClassCastException is thrown. Example:
   * on a fresh counter, two records with id -1 become -3 and -4, and records with other ids are
   * left unchanged.
   */
  public List assignTemporaryIds(List d) {
    int i = 0;
    int size = d.size();

    // Records without an id get a unique negative temporary one.
    while (i < size) {
      DrawerItem record = (DrawerItem) d.get(i);
      if (record.id == -1L) {
        // decrementAndGet is atomic, so concurrent callers sharing this holder still get distinct
        // ids.
        record.id = ((AtomicLong) delegate).decrementAndGet();
      }
      i++;
    }
    return d;
  }

}
