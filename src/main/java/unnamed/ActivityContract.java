/*
 * Picks one AndroidX result contract by kind at construction and forwards createIntent and
 * parseResult to it. Only the create-document case also gets the zip MIME type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The backup screen's result contracts: kind 0 creates a zip document (export), 1 opens a
 * document (import), 2 starts an activity for its result (Google sign-in).
 */
public final class ActivityContract extends ActivityResultContract<Object, Object> {
    public final byte kind;
    private final ActivityResultContract contract;

    public ActivityContract(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.contract = new ActivityResultContracts.CreateDocument();
                break;
            case 1:
                this.contract = new ActivityResultContracts.OpenDocument();
                break;
            // Any kind other than 0 or 1 falls back to StartActivityForResult.
            default:
                this.contract = new ActivityResultContracts.StartActivityForResult();
        }
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        Intent intent = this.contract.createIntent(context, input);
        if (this.kind == 0) {
            // Sets the type on the intent the create-document contract built, so the new document
            // is typed as a zip.
            intent.setType("application/zip");
        }
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return this.contract.parseResult(resultCode, intent);
    }
}
