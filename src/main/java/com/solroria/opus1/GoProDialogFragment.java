/*
 * Builds an upgrade dialog. Its message is a string resource id taken from the fragment arguments.
 * Its positive button sends the user to the pro version in the store through AppMenu, and its
 * negative button uses DismissClickListener to close the dialog.
 */
package com.solroria.opus1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.solroria.opus1.base.R;
import com.solroria.util.app.AppMenu;

final public class GoProDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message falls back to R.string.ProVersionOnly in two cases: a fragment created
        // without arguments hits the null check, and arguments without the message key hit
        // getInt's default.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(getArguments() == null ?
                        R.string.ProVersionOnly : getArguments().getInt(ArgumentKeys.getMessageResourceIdKey(), R.string.ProVersionOnly))
                .setTitle(R.string.GoPro)
                .setPositiveButton(R.string.ProVersionInPlayStore, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int id) {
                        AppMenu.showProVersionInStore(getActivity());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DismissClickListener());

        return builder.create();
    }
}
