// Small working replacement for Merlin's MerlinService, named in the manifest; Merlin itself listens for changes.
package com.novoda.merlin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MerlinService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, unlike Merlin's service, which Merlin binds to for its updates.
        return null;
    }
}
