/*
 * Click handler for the neutral dialog's neutral button; it keeps the callback but runs nothing,
 * so the dialog just closes.
 */
package com.bellatia.libjee.ui;

import android.content.DialogInterface;

final class NeutralClickListener implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    final TwoButtonCallback callback;

    NeutralClickListener(TwoButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }

}
