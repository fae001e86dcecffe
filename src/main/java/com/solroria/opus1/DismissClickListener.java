/*
 * Dialog button listener whose click handler does nothing, so the button only closes the dialog.
 */
package com.solroria.opus1;

import android.content.DialogInterface;

final public class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // do nothing
    }
}
