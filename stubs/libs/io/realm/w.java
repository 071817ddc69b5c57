// Stand-in for Realm's RealmList under its scrambled name w, as the beans write it.
package io.realm;

public class w<E> extends RealmList<E> {
}
