/*
 * Base for a database change from startVersion to endVersion, applied by migrate.
 */
package app.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class Migration(val startVersion: Int, val endVersion: Int) {

	abstract fun migrate(db: SupportSQLiteDatabase)

}
