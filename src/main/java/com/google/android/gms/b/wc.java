package com.google.android.gms.b;

import android.app.Dialog;

class wc extends vu {
    final Dialog b;
    final wb c;

    wc(wb runnable, Dialog dialog) {
        super();
        this.c = runnable;
        this.b = dialog;
    }

    @Override
    protected void a() {
        // Calls L() on the owner before closing the dialog passed in.
        this.c.a.L();
        this.b.dismiss();
    }
}
