/*
 * Static wrappers that each forward to one Android platform call or field. They cover
 * PrecomputedText parameters, typeface weight, display cutouts, package signing info, process name
 * and isolation, job builder options and accessibility headings. None checks the SDK level, so
 * callers must invoke them only on devices whose platform provides the wrapped API.
 */
package unnamed;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.Typeface;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

public abstract class PlatformCompat {
    public static int getBreakStrategy(PrecomputedText.Params params) {
        return params.getBreakStrategy();
    }

    public static Typeface createTypeface(Typeface typeface, int weight, boolean italic) {
        // Creates a variant of the given family with an explicit weight and italic flag, instead
        // of choosing a style constant.
        return Typeface.create(typeface, weight, italic);
    }

    public static WindowInsets consumeDisplayCutout(WindowInsets windowInsets) {
        return windowInsets.consumeDisplayCutout();
    }

    public static String getProcessName() {
        // Returns the name of the process this code runs in, which lets callers tell the main
        // process from secondary ones.
        return Application.getProcessName();
    }

    public static int getFontWeight(Typeface typeface) {
        return typeface.getWeight();
    }

    public static int getHyphenationFrequency(PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }

    public static Bitmap toBitmap(Picture picture) {
        // Renders the picture into a new bitmap sized to the picture's own width and height.
        return Bitmap.createBitmap(picture);
    }

    public static DisplayCutout getDisplayCutout(WindowInsets windowInsets) {
        return windowInsets.getDisplayCutout();
    }

    public static SigningInfo getSigningInfo(PackageInfo packageInfo) {
        // Returns the field as stored on the PackageInfo; it is null unless the package was
        // queried with the signing-certificates flag.
        return packageInfo.signingInfo;
    }

    public static boolean hasMultipleSigners(SigningInfo signingInfo) {
        return signingInfo.hasMultipleSigners();
    }

    public static Signature[] getSigningCertificateHistory(SigningInfo signingInfo) {
        // Signing history is meaningful only when hasMultipleSigners is false; with multiple
        // signers, the platform exposes the current signers through a separate call.
        return signingInfo.getSigningCertificateHistory();
    }

    public static boolean isIsolated() {
        return android.os.Process.isIsolated();
    }

    public static void setAccessibilityHeading(View view) {
        // Only ever sets the heading flag to true; this helper cannot clear it.
        view.setAccessibilityHeading(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        // Always marks the job as important while the app is in the foreground; there is no way to
        // unset it here.
        builder.setImportantWhileForeground(true);
    }

    public static boolean isPrecomputedText(CharSequence charSequence) {
        // A plain type check, so null or any other CharSequence gives false.
        return charSequence instanceof PrecomputedText;
    }

    public static TextDirectionHeuristic getTextDirection(PrecomputedText.Params params) {
        return params.getTextDirection();
    }

    public static TextPaint getTextPaint(PrecomputedText.Params params) {
        return params.getTextPaint();
    }
}
