package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;

import com.jalbevio.bergnotes.R;
import com.jalbevio.dnotes.FeedbackActivity;

/**
 * The feedback screen's clicks. Kind 0 (send): an empty message is refused with an error on the
 * field; otherwise an e-mail with the chosen feedback type as subject and the message as text is
 * offered to the mail apps and the screen closes with RESULT_OK. Kind 1 (the underlined link): opens
 * the feedback survey.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;
    public final byte kind;

    public FeedbackClickListener(FeedbackActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FeedbackActivity activity = this.activity;
        if (this.kind != 0) {
            activity.startActivity(IntentFactory.viewUrl("http://short.example/notes-feedback-survey"));
            return;
        }
        String message = activity.messageInput.getText().toString().trim();
        if (message.isEmpty()) {
            activity.messageInputLayout.setError(activity.getString(R.string.feedback_message_required));
            return;
        }
        activity.messageInputLayout.setError(null);
        RadioButton type = activity.feedbackTypeGroup.findViewById(activity.feedbackTypeGroup.getCheckedRadioButtonId());
        String subject = activity.getString(R.string.feedback_subject)
                + (type != null ? " (" + type.getText() + ")" : "");
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[] {activity.getString(R.string.feedback_email)})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback_subject)));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
