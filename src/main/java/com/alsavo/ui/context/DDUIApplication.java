/*
 * Records the screen width in px at start-up, which to320 scales by, and inflates layouts without
 * a parent.
 */
package com.alsavo.ui.context;

import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.context.DDApplication;
import com.alsavo.ui.utils.DDScreenUtils;

/** The application named in the manifest: the views' start. */
public class DDUIApplication extends DDApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        DDScreenUtils.WIDTH = getResources().getDisplayMetrics().widthPixels;
    }

    public static View getView(int layoutId) {
        // With a null root, the layout's own root layout attributes get no params until a
        // container adds the view.
        return LayoutInflater.from(sApplication).inflate(layoutId, null);
    }
}
