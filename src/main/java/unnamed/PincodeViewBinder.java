/*
 * Runs once per inflated sheet view. It stores the status text, field and button on the
 * authenticator, where its other code reaches them. It then wires a length watcher and two submit
 * paths, both ending in onPinEntered.
 */
package unnamed;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.jalbevio.bergnotes.R;

/**
 * Binds the views of the pin sheet (R.layout.sheet_pincode) to a PincodeAuthenticator: the field
 * takes at most maxPinLength characters, the button is enabled from minPinLength on, and the
 * button or the keyboard's done action submits the PIN.
 */
public final class PincodeViewBinder implements ItemConsumer {
    public final PincodeAuthenticator authenticator;
    public final FragmentActivity activity;
    public final BottomSheetHolder sheet;
    public final byte kind;

    public PincodeViewBinder(PincodeAuthenticator authenticator, FragmentActivity activity, BottomSheetHolder sheet, byte kind) {
        this.authenticator = authenticator;
        this.activity = activity;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // The consumer receives the sheet's root view; any other type throws ClassCastException.
        View view = (View) value;
        PincodeAuthenticator authenticator = this.authenticator;
        authenticator.statusText = (TextView) view.findViewById(R.id.pincode_status);
        authenticator.pinField = (EditText) view.findViewById(R.id.pincode_field);
        authenticator.button = (MaterialButton) view.findViewById(R.id.pincode_button);
        // Mode 2 asks for a new PIN; every other mode shows the enter-PIN text.
        authenticator.statusText.setText(authenticator.mode == 2 ? R.string.pincode_new : R.string.pincode_enter);
        authenticator.pinField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(authenticator.maxPinLength)});
        // The button starts disabled because the field starts empty; only the watcher enables it.
        authenticator.button.setEnabled(false);
        authenticator.pinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs after each edit; with minPinLength 4, three characters keep the button
                // disabled and the fourth enables it.
                authenticator.button.setEnabled(text.length() >= authenticator.minPinLength);
            }
        });
        authenticator.button.setOnClickListener(clicked -> submit());
        authenticator.pinField.setOnEditorActionListener((field, actionId, event) -> {
            // Done submits only while the button is enabled, so the keyboard cannot skip the
            // minimum length; returning false leaves other actions to the field.
            if (actionId == EditorInfo.IME_ACTION_DONE && authenticator.button.isEnabled()) {
                submit();
                return true;
            }
            return false;
        });
    }

    private void submit() {
        // The text is read at submit time, so the field's current content is what gets checked.
        authenticator.onPinEntered(sheet, authenticator.pinField.getText().toString(), true);
    }
}
