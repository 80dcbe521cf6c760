// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException: a second object with a
// primary key that is already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
