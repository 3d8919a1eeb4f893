/*
 * Static helpers that show Android dialogs and open share and email choosers. Two static fields
 * hold the latest progress dialog and the latest alert dialog, and the two dismiss methods act
 * only on what is stored there. Every show and intent helper first casts the context to Activity
 * and skips its work when that Activity is finishing, so callers must pass an Activity. Each
 * dialog builder attaches small listener classes that forward button presses and cancellation to
 * the caller's callback interface.
 */
package com.bellatia.libjee.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.bellatia.libjee.utils.Logger;

public final class DialogUtils {

	/**
	 * The latest progress dialog; a new one is created only while this is null or hidden, so
	 * repeated calls don't stack spinners.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * The latest alert dialog; every dialog builder below overwrites it, so dismissAlertDialog
	 * closes only the most recent one.
	 */
	private static AlertDialog alertDialog = null;

	public static void dismissProgress() {
		// Only a showing dialog is dismissed and cleared; if dismiss throws, the exception is
		// ignored and the field keeps its reference.
		if (progressDialog != null && progressDialog.isShowing())
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
			}
	}

	/**
	 * The Activity cast sits inside the try, so a non-Activity context is caught and only printed,
	 * and no dialog appears.
	 */
	public static void showProgress(final Context context, final CharSequence message) {
        try {
            if ((progressDialog == null || !progressDialog.isShowing()) && !((Activity)context).isFinishing()) {
                // The arguments mean no title, an indeterminate spinner, and a cancelable dialog
                // with no cancel listener, so the back key can close it silently.
                progressDialog = ProgressDialog.show(context, null, message, true, true, null);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMax(100);
                // Outside touches are blocked, but back still cancels because cancelable was
                // passed as true.
                progressDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Shows a one-line text prompt. Only the positive button passes the text to callback.onInput;
	 * the negative button and cancel just hide the keyboard. defaultText becomes a hint, not
	 * prefilled text, so confirming an untouched field yields an empty string.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void showInputDialog(final Context context, final CharSequence title,
			final CharSequence defaultText, final CharSequence positiveText,
			final CharSequence negativeText, final TextInputCallback callback) {

        if (((Activity)context).isFinishing()) {
            return;
        }

		LinearLayout layout = new LinearLayout(context);
		final EditText editText = new EditText(context);

		editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
		// Caps input at 20 characters; longer typed or pasted text is cut off by the filter.
		InputFilter f = new InputFilter.LengthFilter(20);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = f;
		editText.setFilters(filters);

		if (defaultText != null)
			editText.setHint(defaultText);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, so the visual gap shrinks on denser screens.
		lp.leftMargin = 20;
		lp.rightMargin = 20;
		lp.topMargin = 20;
		lp.bottomMargin = 20;
		editText.setLayoutParams(lp);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

		layout.addView(editText);

		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(null)
				.setView(layout)
				.setPositiveButton(positiveText, new InputPositiveListener(editText, callback))
				.setNegativeButton(negativeText, new InputNegativeListener(editText, callback))
				.setOnCancelListener(new InputCancelListener(editText, callback));
        // The builder's setOnDismissListener exists only from API 17, hence the guard; older
        // devices hide the keyboard only through the button and cancel listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new InputDismissListener(editText));
        }
        alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(true);
        // Requests the soft keyboard as soon as the dialog window takes focus, so the user can
        // type at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
	}

	/**
	 * Shows three buttons, but only positive and negative reach the callback. The neutral button
	 * and cancellation by back or outside touch close the dialog without calling it.
	 */
	public static void showNeutralDialog(final Context context,
			final CharSequence title, final CharSequence message,
			final CharSequence yesButtonText, final CharSequence neutralButtonText,
			final CharSequence noButtonText,
			final TwoButtonCallback positiveCallback) {

        if (((Activity)context).isFinishing()) {
            return;
        }

		alertDialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(true)
		.setPositiveButton(yesButtonText,
				new TwoButtonPositiveListener(positiveCallback))
		.setNeutralButton(neutralButtonText,
				new NeutralClickListener(positiveCallback))
		.setNegativeButton(noButtonText,
				new TwoButtonNegativeListener(positiveCallback))
		.setOnCancelListener(new TwoButtonCancelListener(positiveCallback))
		.create();
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.show();
	}

	/**
	 * Two buttons map to onPositive and onNegative, while the back key, or an outside touch when
	 * outsideTouch is true, maps to onCancel.
	 */
	public static void showCancelableDialog(final Context context,
			final CharSequence title, final CharSequence message,
			final CharSequence yesButtonText, final CharSequence noButtonText,
			boolean outsideTouch,
			final ThreeButtonCallback confirmCallback) {

        if (((Activity)context).isFinishing()) {
            return;
        }

		alertDialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(true)
		.setPositiveButton(yesButtonText,
				new ThreeButtonPositiveListener(confirmCallback))
		.setNegativeButton(noButtonText,
				new ThreeButtonNegativeListener(confirmCallback))
		.setOnCancelListener(new ThreeButtonCancelListener(confirmCallback))
		.create();
		// With outsideTouch false, only the back key can cancel the dialog.
		alertDialog.setCanceledOnTouchOutside(outsideTouch);
		alertDialog.show();
	}

	/**
	 * One button calls onConfirm; back, or an outside touch when outsideTouch allows it, calls
	 * onCancel.
	 */
	public static void showSimpleDialog(final Context context,
			final CharSequence title, final CharSequence message,
			final CharSequence yesButtonText, boolean outsideTouch,
			final ConfirmCallback callback) {

        if (((Activity)context).isFinishing()) {
            return;
        }

		alertDialog = new AlertDialog.Builder(context)
		.setTitle(title)
		.setMessage(message)
		.setCancelable(true)
		.setPositiveButton(yesButtonText,
				new PromptPositiveListener(callback))
		.setOnCancelListener(new PromptCancelListener(callback))
		.create();
		alertDialog.setCanceledOnTouchOutside(outsideTouch);
		alertDialog.show();
	}

    public static void shareText(Context context, String title, String text) {
        // Null or empty text opens no chooser; title labels the chooser.
        if (text != null && text.length() != 0 && !((Activity)context).isFinishing()) {
            Logger.log("BDDialog", "shareVia: " + text);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);

            context.startActivity(Intent.createChooser(intent, title));
        }
    }

    public static void sendEmail(Context context,
                                   String email, String subject, String body) {
        if (((Activity)context).isFinishing()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type steers the chooser toward mail apps; EXTRA_EMAIL expects an array, so
        // the single address is wrapped.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void dismissAlertDialog() {
        // Same rule as dismissProgress: only a showing dialog is dismissed and cleared, and a
        // failed dismiss leaves the field set.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
                alertDialog = null;
            } catch (Exception e) {
            }
        }
    }

}
