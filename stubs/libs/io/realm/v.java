// Stand-in for Realm's RealmConfiguration (scrambled name v) and its Builder (a): a(name) names the
// store, a() allows dropping it on a schema change (nothing to migrate in memory), b() builds.
package io.realm;

public class v {
    final String name;

    v(String name) {
        this.name = name;
    }

    public static class a {
        private String name = "default.realm";

        public a a(String name) {
            this.name = name;
            return this;
        }

        public a a() {
            return this;
        }

        public v b() {
            return new v(name);
        }
    }
}
