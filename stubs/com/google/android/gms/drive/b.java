// Stand-in for Google Drive's scope constants, under the shrunk names the code calls.
package com.google.android.gms.drive;

public final class b {

    public static final String c = "drive.appdata";
}
