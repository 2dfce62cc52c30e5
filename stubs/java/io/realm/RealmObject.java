/*
 * Stand-in for io.realm.RealmObject (the Realm mobile database), which no package registry serves: the base
 * class of the objects the app keeps in Realm (see Realm).
 */
package io.realm;

public abstract class RealmObject {
}
