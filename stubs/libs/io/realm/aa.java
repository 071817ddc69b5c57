// Stand-in for Realm's RealmObject under its scrambled name aa, as the beans write it.
package io.realm;

public abstract class aa extends RealmObject {
}
