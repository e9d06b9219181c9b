package unnamed;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * kind 2: the answer to the main screen's in-app review request. With a ReviewInfo the review flow
 * is launched; either way the prompt counters start again (pref_rate_trigger_count 0,
 * pref_rate_last_trigger_date now, pref_rate_trigger_reset_count one more), so the next prompt
 * waits for 18 more results and 5 more days, and prompting stops after 10 rounds.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final ReviewManager reviewManager;
    public final Activity activity;
    public final PrefsEditor prefs;
    public final byte kind;

    public ReviewCompleteListener(ReviewManager reviewManager, Activity activity, PrefsEditor prefs, byte kind) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult());
        } else {
            AppLog.logError("MainActivity", "Could not request the in-app review", task.getException());
        }
        prefs.editor.putInt("pref_rate_trigger_count", 0)
                .putLong("pref_rate_last_trigger_date", System.currentTimeMillis())
                .putInt("pref_rate_trigger_reset_count", prefs.getInt("pref_rate_trigger_reset_count", 0) + 1)
                .apply();
    }
}
