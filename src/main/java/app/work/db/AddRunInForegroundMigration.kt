package app.work.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * This migration adds the 'run_in_foreground' column to the workspec table.
 */
internal object AddRunInForegroundMigration : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite needs a DEFAULT to add a NOT NULL column; existing rows get 0.
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `run_in_foreground` " +
                    "INTEGER NOT NULL DEFAULT 0"
        )
    }
}
