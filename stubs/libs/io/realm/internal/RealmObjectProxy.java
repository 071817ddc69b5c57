// Stand-in for Realm's RealmObjectProxy, the interface of Realm-managed copies. The in-memory
// stand-in keeps the beans themselves, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
