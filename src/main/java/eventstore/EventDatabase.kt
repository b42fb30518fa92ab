/*
 * Gives abstract access to the event store's SQLite database and to transactional writes;
 * toInClause formats ids as an SQL list, so the ids 7 and 9 give "(7,9)" and no ids give "()".
 */
package eventstore

import android.database.sqlite.SQLiteDatabase

/** The event store. */
abstract class EventDatabase {
    abstract fun database(): SQLiteDatabase?

    /** Writes [record] in one transaction. */
    abstract fun inTransaction(record: Any)

    companion object {
        /** "(1,2,3)" for the ids 1, 2, 3. */
        @JvmStatic
        fun toInClause(ids: Iterable<Long>): String = ids.joinToString(",", "(", ")")
    }
}
