/*
 * Stand-in for Realm: the base of stored objects.
 */
package io.realm;

public abstract class RealmObject {
}
