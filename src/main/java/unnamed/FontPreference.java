/*
 * Resolves the typeface chosen in the settings preferences and caches the last resolved name and
 * Typeface, so repeated calls with an unchanged setting skip the lookup. The stored name is
 * compared with string resources. The default name maps to the system default, two names map to
 * the built-in serif and monospace faces, and the rest map to bundled fonts loaded through
 * ResourcesCompat. An unknown name, or a font that fails to load, rewrites the preference to the
 * default name and yields Typeface.DEFAULT.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.DNApplication;

import np.NPFog;

public final class FontPreference {
   public final DNApplication context;
   public final PrefsEditor prefs;
   public final AppSettings holder;
   public final String defaultFontName;
   public String currentName;
   public Typeface cachedTypeface;

   public FontPreference(DNApplication context, PrefsEditor prefs, AppSettings holder) {
      this.context = context;
      this.prefs = prefs;
      this.holder = holder;
      // The default name is read once here; getTypeface reads the same resource again as the
      // fallback when the preference is missing.
      String string = this.context.getString(NPFog.d(2142038596));
      this.defaultFontName = string;
   }

   public final Typeface getTypeface() {
      AppSettings holder = this.holder;
      PrefsEditor settingsPrefs = holder.prefs;
      String defaultValue = holder.context.getString(NPFog.d(2142038596));
      String name = settingsPrefs.getString("settings_typeface", defaultValue);
      // If the stored name matches the name resolved last time, the cached typeface is returned
      // with no resource lookups.
      if (ObjectUtils.areEqual(this.currentName, name)) {
         return this.cachedTypeface;
      }

      // The name is recorded before resolving so that a later call with the same setting hits the
      // cache; the fallback paths overwrite it with the default name.
      this.currentName = name;
      Resources resources = this.context.getResources();
      String defaultFontName = this.defaultFontName;
      Typeface typeface;
      if (name.equals(defaultFontName)) {
         typeface = Typeface.DEFAULT;
      } else if (name.equals(resources.getString(NPFog.d(2142038598)))) {
         typeface = Typeface.SERIF;
      } else if (name.equals(resources.getString(NPFog.d(2142038597)))) {
         typeface = Typeface.MONOSPACE;
      } else if (name.equals(resources.getString(NPFog.d(2142038617)))) {
         typeface = this.loadFontResource(R.font.comingsoon);
      } else if (name.equals(resources.getString(NPFog.d(2142038621)))) {
         typeface = this.loadFontResource(R.font.muli);
      } else if (name.equals(resources.getString(NPFog.d(2142038609)))) {
         typeface = this.loadFontResource(R.font.sans);
      } else if (name.equals(resources.getString(NPFog.d(2142038599)))) {
         typeface = this.loadFontResource(R.font.bankirretro);
      } else if (name.equals(resources.getString(NPFog.d(2142038616)))) {
         typeface = this.loadFontResource(R.font.bricks);
      } else if (name.equals(resources.getString(NPFog.d(2142038620)))) {
         typeface = this.loadFontResource(R.font.kellyslab);
      } else if (name.equals(resources.getString(NPFog.d(2142038618)))) {
         typeface = this.loadFontResource(R.font.dancingscript);
      } else if (name.equals(resources.getString(NPFog.d(2142038622)))) {
         typeface = this.loadFontResource(R.font.paprika);
      } else if (name.equals(resources.getString(NPFog.d(2142038623)))) {
         typeface = this.loadFontResource(R.font.quantico_regular);
      } else if (name.equals(resources.getString(NPFog.d(2142038608)))) {
         typeface = this.loadFontResource(R.font.quicksand_regular);
      } else {
         // Unknown font name: fall back to the default and store it
         AppLog.warn();
         this.currentName = defaultFontName;
         this.prefs.editor.putString("settings_typeface", defaultFontName).apply();
         typeface = Typeface.DEFAULT;
      }

      // Whichever branch ran, the result is cached next to currentName, including Typeface.DEFAULT
      // from a failed load.
      this.cachedTypeface = typeface;
      return typeface;
   }

   /**
    * Loads a bundled font by resource id; a null result, whether from a restricted context or from
    * getFont, falls back to the default face and the default name.
    */
   public final Typeface loadFontResource(int resourceId) {
      Context context = this.context;
      Typeface typeface;
      // A restricted context cannot load font resources
      if (context.isRestricted()) {
         typeface = null;
      } else {
         typeface = ResourcesCompat.getFont(context, resourceId);
      }

      if (typeface == null) {
         AppLog.warn();
         // Trace of a failed load: getTypeface has already set currentName to the requested name,
         // and it is reset here while the preference is rewritten. The next call then reads the
         // default name, matches currentName and returns the cached DEFAULT.
         this.currentName = this.defaultFontName;
         this.prefs.editor.putString("settings_typeface", this.defaultFontName).apply();
         return Typeface.DEFAULT;
      }

      return typeface;
   }
}
