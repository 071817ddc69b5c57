// Stand-in for Realm's RealmObjectProxy under its scrambled name l, as the beans write it.
package io.realm.internal;

public interface l extends RealmObjectProxy {
}
