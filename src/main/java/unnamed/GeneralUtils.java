/*
 * Static helpers that log a note's attachment, a category or an incoming intent through Logger2,
 * plus one that recolors an ImageView's drawable. Logger2.log takes no arguments, so the tag and
 * str parameters are not passed on and the helpers only decide how many log calls happen.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevio.dnotes.model.DAttachment;
import com.jalbevio.dnotes.model.DCategory;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GeneralUtils {

    public static void logAttachment(DAttachment attachment, String tag, boolean verbose) {
        // A verbose call adds one leading log call; otherwise each of these helpers logs twice.
        if (verbose) {
            Logger2.log();
        }
        Logger2.log();
        attachment.toString();
        Logger2.log();
    }

    public static void logCategory(DCategory category, String tag, boolean verbose) {
        if (verbose) {
            Logger2.log();
        }
        Logger2.log();
        category.toString();
        Logger2.log();
    }

    public static void tintImage(ImageView imagex, int color) {
        // Tints the drawable the view already holds and sets it back, and invalidate forces the
        // redraw. An ImageView with no drawable returns null here, so setTint would throw.
        Drawable wrappedDrawable = imagex.getDrawable();
        wrappedDrawable.setTint(color);
        imagex.setImageDrawable(wrappedDrawable);
        imagex.invalidate();
    }

    public static void logIntent(Intent intent, String str) {
        intent.getAction();
        Logger2.log();
        intent.getType();
        Logger2.log();
        intent.getScheme();
        Logger2.log();
        // Only intents that carry data get this extra call, so an intent without data logs five
        // times instead of six.
        if (intent.getDataString() != null) {
            intent.getDataString();
            Logger2.log();
        }

        intent.getPackage();
        Logger2.log();
        intent.getFlags();
        Logger2.log();
    }
}
