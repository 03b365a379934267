/*
 * Dialog button listener that calls ExitHelper.exit with the stored context and then dismisses the
 * dialog, whatever button was pressed.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.content.DialogInterface;

final class ContextDismissListener implements DialogInterface.OnClickListener {
    private final Context context;

    ContextDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ExitHelper.exit(context);
        dialog.dismiss();
        return;
    }
}
