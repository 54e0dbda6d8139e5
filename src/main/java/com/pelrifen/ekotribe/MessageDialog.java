/*
 * Message dialog fragment with a title, a message and up to three buttons. Everything it shows
 * travels in its arguments bundle. On attach it takes the host activity as its
 * MessageDialogListener. A button click may dismiss the dialog first, then reports which button
 * was pressed and whether the dialog closed itself.
 */
package com.pelrifen.ekotribe;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class MessageDialog extends BaseDialogFragment implements View.OnClickListener {
    private MessageDialogListener listener;

    /**
     * Values are stored in arguments rather than fields, so they survive the fragment being
     * recreated. A null or empty text hides that element in onCreateView.
     */
    public static MessageDialog newInstance(CharSequence title, CharSequence message, CharSequence positiveButton, CharSequence negativeButton, CharSequence neutralButton, boolean cancelable, boolean autoDismiss){
        MessageDialog dialog = new MessageDialog();
        Bundle b = new Bundle();
        b.putCharSequence("com.pelrifen.ekotribe.title", title);
        b.putCharSequence("com.pelrifen.ekotribe.message", message);
        b.putBoolean("com.pelrifen.ekotribe.cancelable", cancelable);
        b.putBoolean("com.pelrifen.ekotribe.auto_dismiss", autoDismiss);
        b.putCharSequence("com.pelrifen.ekotribe.positive_button_text", positiveButton);
        b.putCharSequence("com.pelrifen.ekotribe.negative_button_text", negativeButton);
        b.putCharSequence("com.pelrifen.ekotribe.neutral_button_text", neutralButton);
        dialog.setArguments(b);
        return dialog;
    }

    /**
     * The host must implement MessageDialogListener. Otherwise attaching fails at once instead of
     * failing later on the first click.
     */
    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof MessageDialogListener)) {
            throw new ClassCastException("Activity must implement MessageDialogListener interface.");
        }
        listener = (MessageDialogListener) activity;
        super.onAttach(activity);
    }

    /**
     * When auto-dismiss is on, the dialog is dismissed before the listener runs. The flag is
     * passed along so the listener dismisses only when this didn't. Clicks on views with other ids
     * report nothing.
     */
    @Override
    public void onClick(View v) {
        boolean dismiss = getArguments().getBoolean("com.pelrifen.ekotribe.auto_dismiss");
        if(dismiss){
            dismiss();
        }
        switch(v.getId()){
            case R.id.positive_button:
                listener.onDialogResult(this, dismiss, DialogInterface.BUTTON_POSITIVE);
                break;
            case R.id.neutral_button:
                listener.onDialogResult(this, dismiss, DialogInterface.BUTTON_NEUTRAL);
                break;
            case R.id.negative_button:
                listener.onDialogResult(this, dismiss, DialogInterface.BUTTON_NEGATIVE);
                break;
        }
    }

    /**
     * Cancelable comes from the arguments, so a dialog built with false ignores back presses and
     * outside touches.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MessageDialogTheme);
        setCancelable(getArguments().getBoolean("com.pelrifen.ekotribe.cancelable"));
    }

    /**
     * Each text view and button is shown only when its text is non-empty. For example, a dialog
     * with only neutral text shows just the neutral button. All three buttons share this fragment
     * as their click listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_dialog, container, false);
        Bundle args = getArguments();

        CharSequence title = args.getCharSequence("com.pelrifen.ekotribe.title");
        TextView titleView = rootView.findViewById(R.id.title_view);
        titleView.setText(title);
        titleView.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);

        CharSequence message = args.getCharSequence("com.pelrifen.ekotribe.message");
        TextView messageView = rootView.findViewById(R.id.message_view);
        messageView.setText(message);
        messageView.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);

        CharSequence positive = args.getCharSequence("com.pelrifen.ekotribe.positive_button_text");
        Button positiveButton = rootView.findViewById(R.id.positive_button);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(this);
        positiveButton.setVisibility(!TextUtils.isEmpty(positive) ? View.VISIBLE : View.GONE);

        CharSequence negative = args.getCharSequence("com.pelrifen.ekotribe.negative_button_text");
        Button negativeButton = rootView.findViewById(R.id.negative_button);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(!TextUtils.isEmpty(negative) ? View.VISIBLE : View.GONE);

        CharSequence neutral = args.getCharSequence("com.pelrifen.ekotribe.neutral_button_text");
        Button neutralButton = rootView.findViewById(R.id.neutral_button);
        neutralButton.setText(neutral);
        neutralButton.setOnClickListener(this);
        neutralButton.setVisibility(TextUtils.isEmpty(neutral) ? View.GONE : View.VISIBLE);

        return rootView;
    }
}
