/*
 * Optional hook receiving the database; its default implementation does nothing.
 */
package app.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface MigrationCallback {

	fun onPreMigrate(db: SupportSQLiteDatabase) {}

}
