// Stand-in for Firebase's MessageForwardingService, which ships in Firebase's Unity SDK only.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

public class MessageForwardingService {

    public static void enqueueWork(Context context, Intent intent) {
        context.startService(intent);
    }
}
