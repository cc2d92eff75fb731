/*
 * Provides the Room database for the tracking_ubicacion table at schema version 2, built once and
 * shared by every caller of getDatabase.
 */
package com.belvomex.tecnicosaitel.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belvomex.tecnicosaitel.room.dao.TrackingUbicacionDao
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

@Database(
    entities = [TrackingUbicacionEntity::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun trackingUbicacionDao(): TrackingUbicacionDao

    companion object {
        /**
         * Volatile so threads reading outside the lock see the instance once it is set.
         */
        @Volatile private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Another thread may have built it while this one waited for the lock.
                INSTANCE?.let { return it }
                // The application context keeps the singleton free of any Activity; destructive
                // fallback drops stored rows when the version changes without a migration.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "belvomex_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
