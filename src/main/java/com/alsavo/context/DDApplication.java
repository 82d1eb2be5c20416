package com.alsavo.context;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.config.DDConfig;

import java.io.File;

/** The app's Application base. */
public class DDApplication extends Application {
    protected static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here runs; getDrawable and getView both read it.
        sApplication = this;
        // The package name is the folder name under which the app's pictures are kept.
        DDConfig.appConfig.appInfo.guid = getPackageName();
    }

    /** The image {@code name} kept for app {@code guid} in the app's files folder; null when there is none. */
    public static Drawable getDrawable(String name, String guid) {
        // The path is filesDir/guid/name; a folder or a missing file gives null rather than a
        // failed decode.
        File file = new File(sApplication.getFilesDir(), guid + "/" + name);
        return file.isFile() ? Drawable.createFromPath(file.getPath()) : null;
    }
}
