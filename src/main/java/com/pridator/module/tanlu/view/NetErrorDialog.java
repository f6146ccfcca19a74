/*
 * A title-less dialog built from tanlu_dialog, with a main text, a sub text, a cancel button and
 * an ok button. Callers set the texts and wire buttons through bind, so every button click closes
 * the dialog before its listener runs. This class wires only cancel and leaves ok to subclasses
 * through the protected field. getTxtCancel lets callers rewrite the cancel label after it is
 * bound, as the countdown labels in the tests show.
 */
package com.pridator.module.tanlu.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridator.module.tanlu.R;

public class NetErrorDialog extends Dialog {

    private final TextView txtContent;
    private final TextView txtSubContent;
    private final TextView txtCancel;
    protected final TextView txtOk;

    public NetErrorDialog(Activity activity) {
        super(activity);
        // Must come before setContentView; Android refuses window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tanlu_dialog);
        txtContent = findViewById(R.id.tanlu_dialog_content);
        txtSubContent = findViewById(R.id.tanlu_dialog_sub_content);
        txtCancel = findViewById(R.id.tanlu_dialog_cancel);
        txtOk = findViewById(R.id.tanlu_dialog_ok);
    }

    public void setContent(String text) {
        txtContent.setText(text);
    }

    public void setSubContent(String text) {
        txtSubContent.setText(text);
    }

    /**
     * An overload, not Dialog's own setOnCancelListener. It wires the cancel button's click, not
     * the dialog's cancel event, so back presses do not reach this listener.
     */
    public void setOnCancelListener(String text, View.OnClickListener listener) {
        bind(txtCancel, text, listener);
    }

    public TextView getTxtCancel() {
        return txtCancel;
    }

    // A click on the button dismisses the dialog, then calls the listener.
    protected void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with this dialog already closed, so it
                // can open another dialog or start work without this one in the way.
                dismiss();
                listener.onClick(v);
            }
        });
    }
}
