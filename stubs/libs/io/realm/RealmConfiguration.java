// Stand-in for Realm's RealmConfiguration and its Builder: name(name) names the store,
// deleteRealmIfMigrationNeeded() allows dropping it on a schema change (nothing to migrate in
// memory), build() builds.
package io.realm;

public class RealmConfiguration {
    final String name;

    RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
