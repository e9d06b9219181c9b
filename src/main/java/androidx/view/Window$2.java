/*
 * Click listener that holds a checkbox, context, JSON object and dialog given at construction, and
 * on each click passes all four unchanged to Window.access$300.
 */
package androidx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import org.json.JSONObject;

public final class Window$2 implements View.OnClickListener {

    public final CheckBox checkBox;

    public final Context context;

    public final JSONObject jsonObject;

    public final Dialog dialog;

    public Window$2(CheckBox checkBox, Context context, JSONObject jsonObject, Dialog dialog) {
        this.checkBox = checkBox;
        this.context = context;
        this.jsonObject = jsonObject;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Window.access$300(checkBox, context, jsonObject, dialog);
    }

}
