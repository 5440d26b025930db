/* Stand-in for the native library gvradio, which can't be had here: empty, so loadLibrary finds it. */
