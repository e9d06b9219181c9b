/*
 * Handles the about screen's actions through one Transformer whose behaviour is picked by the kind
 * byte given at construction. Kind 0 takes an AboutItem and switches on its ordinal. Each ordinal
 * either opens a store page, a dialog, a web page, the feedback screen, a share chooser, a support
 * job or a translators bottom sheet, all from the held activity. Any other kind takes a String and
 * writes it into a text view reached through the activity's binding. Paths return
 * UnitSingleton.INSTANCE, except two that first call a failure helper and then return null.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.FeedbackActivity;
import com.jalbevio.dnotes.clean.presentation.about.AboutActivity;

import np.NPFog;

public final class AboutClickHandler implements Transformer {
    /**
     * Selects the branch of transform: 0 for item clicks, any other value for setting text.
     */
    public final byte kind;
    public final AboutActivity activity;

    public AboutClickHandler(AboutActivity activity, byte b) {
        this.kind = b;
        this.activity = activity;
    }

    @Override
    public final Object transform(Object t) {
        // The same singleton is returned by every normal path, whatever action ran.
        Object result = UnitSingleton.INSTANCE;
        AboutActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                AboutItem item = (AboutItem) t;
                // A null item runs no action and still returns the unit result.
                if (item != null) {
                    // Dispatch follows the declaration order of the AboutItem constants, so
                    // reordering that enum changes which action each item runs.
                    switch (item.ordinal()) {
                        case 0: {
                            // Built from the running package name, so the link follows whatever
                            // package the app is installed as.
                            String marketUrl = "market://details?id=" + activity.getPackageName();
                            Object parsed;
                            // A throw from parsing becomes a CancelledFailure marker, which the
                            // next line turns into a null Uri instead of letting it propagate.
                            try {
                                parsed = Uri.parse(marketUrl);
                            } catch (Throwable e) {
                                parsed = new CancelledFailure(e);
                            }
                            Uri uri = (Uri) (parsed instanceof CancelledFailure ? null : parsed);
                            // The extra flags are added only to this first intent; the web
                            // fallback below is started without them.
                            Intent intent = new Intent("android.intent.action.VIEW", uri).addFlags(1476395008);
                            try {
                                activity.startActivity(intent);
                                return result;
                            } catch (ActivityNotFoundException e) {
                                Logger2.logError("pu0", "ActivityNotFoundException rating app on Google Play Store", e);
                                String storeUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                                Object storeParsed;
                                try {
                                    storeParsed = Uri.parse(storeUrl);
                                } catch (Throwable e1) {
                                    storeParsed = new CancelledFailure(e1);
                                }
                                Uri storeUri = (Uri) (!(storeParsed instanceof CancelledFailure) ? storeParsed : null);
                                activity.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                                return result;
                            }
                        }
                        case 1:
                            new ChangeLogDialog(activity).show();
                            return result;
                        case 2:
                            activity.startActivity(IntentFactory.viewUrl("https://developer.example/notes/privacy/"));
                            return result;
                        case 3:
                            // Any exception while building or showing the notices dialog is logged
                            // and swallowed, so the click still returns normally.
                            try {
                                NoticesDialogBuilder dialogBuilder = new NoticesDialogBuilder(activity);
                                dialogBuilder.noticesResource = R.raw.notices;
                                dialogBuilder.title = activity.getString(NPFog.d(2142038544));
                                dialogBuilder.closeText = activity.getString(R.string.md_done);
                                dialogBuilder.build().show();
                                return result;
                            } catch (Exception e) {
                                Logger2.logError("AboutActivity", "Could show open source libraries dialog", e);
                                return result;
                            }
                        case 4: {
                            LifecycleCoroutineScope scope = activity.scope;
                            SessionSource mType = SessionSource.ABOUT;
                            LaunchSource mSourceType = LaunchSource.ITEM;
                            // Runs the support job in the activity's lifecycle scope, tagged with
                            // the about screen and item as its source; the null and 3 go straight
                            // to CoroutineLauncher.launch.
                            CoroutineLauncher.launch(scope, null, new SupportDevelopmentJob(activity, mType, mSourceType, null), 3);
                            return result;
                        }
                        case 5:
                            activity.startActivity(IntentFactory.viewUrl("https://short.example/developer-website"));
                            return result;
                        case 6:
                            activity.startActivity(IntentFactory.viewUrl("http://short.example/developer-linkedin"));
                            return result;
                        case 7:
                            activity.startActivity(IntentFactory.viewUrl("http://short.example/developer-github"));
                            return result;
                        case 8:
                            activity.startActivity(IntentFactory.viewUrl("http://short.example/notes-feedback-survey"));
                            return result;
                        case 9:
                            // Started for a result with request code 4, so result handling in the
                            // activity has to test for that code.
                            activity.startActivityForResult(new Intent(activity, FeedbackActivity.class), 4);
                            return result;
                        case 10: {
                            // Plain-text share whose body is a resource text, a space and then the
                            // web store link; if parsing failed, StringBuilder appends the null
                            // Uri as the text "null".
                            Intent intent = new Intent("android.intent.action.SEND").setType("text/plain")
                                    .putExtra("android.intent.extra.SUBJECT", activity.getString(NPFog.d(2142038723)));
                            StringBuilder textBuilder = new StringBuilder()
                                    .append(activity.getResources().getString(NPFog.d(2142038545))).append(" ");
                            String storeUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                            Object parsed;
                            try {
                                parsed = Uri.parse(storeUrl);
                            } catch (Throwable e) {
                                parsed = new CancelledFailure(e);
                            }
                            activity.startActivity(Intent.createChooser(intent.putExtra("android.intent.extra.TEXT",
                                    textBuilder.append((Uri) (!(parsed instanceof CancelledFailure) ? parsed : null)).toString()),
                                    activity.getResources().getString(NPFog.d(2142038817))));
                            return result;
                        }
                        case 11: {
                            CommonHelper helper = new CommonHelper((byte) 14);
                            SheetMode listMode = SheetMode.LIST_MODE;
                            // The adapter is built in list mode, which the per-row guard below
                            // depends on.
                            SheetListAdapter adapter = new SheetListAdapter(activity, listMode, helper);
                            String[] translators = activity.getResources().getStringArray(R.array.translators);
                            translators.getClass();
                            for (String translator : translators) {
                                // The adapter was created in LIST_MODE just above, so this guard
                                // does not trip here; if it did, null is returned after the
                                // failure helper.
                                if (adapter.mode == SheetMode.GRID_MODE) {
                                    Preconditions.fail("Header sub list items are not supported in grid mode");
                                    return null;
                                }
                                // Each translator string becomes one sheet row; an empty array
                                // gives a sheet with no rows.
                                SheetItem sheetItem = new SheetItem(translator, (byte) 1);
                                adapter.items.add(sheetItem);
                            }
                            BottomSheetBuilder builder = new BottomSheetBuilder();
                            builder.title = activity.getString(NPFog.d(2142038735));
                            // The rows go in a list as the sheet's custom view.
                            RecyclerView list = new RecyclerView(activity);
                            list.setLayoutManager(new LinearLayoutManager(activity));
                            list.setAdapter(adapter);
                            builder.customView = list;
                            builder.positiveText = activity.getString(R.string.md_done);
                            builder.build(activity).fragment.show(activity, "");
                            return result;
                        }
                        // Reached only if AboutItem has a constant beyond the twelve ordinals 0 to
                        // 11 handled here.
                        default:
                            AppLog.throwNoWhenBranchMatched();
                            return null;
                    }
                }
                return result;
            }
            default: {
                // Non-zero kinds expect a String; any other type fails this cast with
                // ClassCastException.
                String text = (String) t;
                NoteSyncHelper binding = activity.binding;
                // A null binding calls throwUninitialized, and throw null ends the method with a
                // NullPointerException should that helper return.
                if (binding == null) {
                    ObjectUtils.throwUninitialized("binding");
                    throw null;
                }
                ((TextView) ((ReportCoordinator) binding.second).primary).setText(text);
                return result;
            }
        }
    }
}
