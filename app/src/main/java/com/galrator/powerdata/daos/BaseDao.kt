package com.galrator.powerdata.daos

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Shared write operations for each DAO. REPLACE means a conflicting insert deletes the old row and
 * writes a new one.
 */
abstract class BaseDao<T> {
    /**
     *
     * Insert an object in the database.
     *
     * @param type the object to be inserted.
     * @return The SQLite row id
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(type: T): Long

    /**
     *
     * Insert an array of objects in the database.
     *
     * @param type the objects to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(type: List<T>)

    /**
     *
     * Update an object from the database.
     *
     * @param type: the object to be updated
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(type: T)

    /**
     *
     * Delete an object from the database
     *
     * @param type the object to be deleted
     */
    @Delete
    abstract fun delete(type: T)

    /**
     *
     * Delete an array of object from the database
     *
     * @param type the array of objects to be deleted
     */
    @Delete
    abstract fun delete(type: List<T>)
}
