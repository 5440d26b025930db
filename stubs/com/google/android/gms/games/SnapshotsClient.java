// Stand-in for Google's saved-games client.
package com.google.android.gms.games;

public class SnapshotsClient {
}
