// Stand-in for Realm's static set-up under its scrambled name t: a(context) is init (a new
// application starts from empty stores, as a new app's files would), c(config) picks the store
// getDefaultInstance returns.
package io.realm;

import android.content.Context;

public class t {
    private static Context app;

    public static synchronized void a(Context context) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            Realm.clearAll();
        }
    }

    public static void c(RealmConfiguration configuration) {
        Realm.defaultName = configuration.name;
    }
}
