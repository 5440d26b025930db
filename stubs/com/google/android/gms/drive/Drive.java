// Stand-in for Google Drive's scope constants.
package com.google.android.gms.drive;

public final class Drive {

    public static final String SCOPE_APPFOLDER = "drive.appdata";
}
