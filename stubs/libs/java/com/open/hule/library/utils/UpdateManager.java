// Stand-in for the hule app-update library: shows the update layout in a dialog; downloads nothing.
package com.open.hule.library.utils;

import android.app.Activity;
import android.app.Dialog;
import com.open.hule.library.entity.AppUpdate;

public class UpdateManager {
    public void startUpdate(Activity activity, AppUpdate appUpdate) {
        if (activity == null || activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(appUpdate.getUpdateResourceId());
        dialog.setCancelable(true);
        dialog.show();
    }
}
