package com.google.android.gms.b;

import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

class wb implements Runnable {
    final vz a;
    private final int b;
    private final ConnectionResult c;

    public wb(vz owner, int errorCode, ConnectionResult result) {
        this.a = owner;
        this.b = errorCode;
        this.c = result;
    }

    @Override
    public void run() {
        int requestCode;
        // Runs only once per resolution attempt: the flag is set before any path so a second post
        // of this runnable does nothing.
        if (this.a.b_3 && !this.a.c) {
            this.a.c = true;
            this.a.d = this.b;
            this.a.e = this.c;
            if (this.c.a()) {
                try {
                    // The request code packs this fragment's one-based index in the host's list
                    // into the upper 16 bits; for index 2 that gives 3 << 16 = 196608, then one is
                    // added.
                    requestCode = (this.a.h().f().c().indexOf(this.a) + 1) << 16;
                    this.c.a(this.a.h(), requestCode + 1);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution intent cannot be started, the owner's L() handles it
                    // instead.
                    this.a.L();
                }
            } else if (vz.a.a(this.c.c())) {
                com.google.android.gms.common.e.a(this.c.c(), this.a.h(), this.a, 2, this.a);
            } else if (this.c.c() == 18) {
                Dialog dialog = vz.a.a(this.a.h(), this.a);
                // For code 18 the dialog stays up until the callback below fires.
                this.a.g = vu.a(this.a.h().getApplicationContext(), new wc(this, dialog));
            } else {
                vz.access$400(this.a, this.b, this.c);
            }
        }
    }
}
