/*
 * Reads and writes tracking_ubicacion rows through Room, and every call suspends. The activo flag
 * gives a single selection only when desactivarTodos runs before activarPorId, because
 * activarPorId sets just one row. comentario is read and written per id on its own, and a REPLACE
 * in insertAll overwrites it.
 */
package com.belvomex.tecnicosaitel.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

@Dao
interface TrackingUbicacionDao {

    @Query("SELECT * FROM tracking_ubicacion")
    suspend fun getAll(): List<TrackingUbicacionEntity>

    /**
     * A conflicting row is replaced whole, losing its activo flag and comentario.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(data: List<TrackingUbicacionEntity>)

    @Query("DELETE FROM tracking_ubicacion")
    suspend fun clear()

    /**
     * Room matches the row by the entity's primary key and changes nothing if no row matches.
     */
    @Update
    suspend fun updateTracking(tracking: TrackingUbicacionEntity)

    /**
     * Other rows keep their flag; call desactivarTodos first for a single selection.
     */
    @Query("UPDATE tracking_ubicacion SET activo = 1 WHERE idTrackingUbicacion = :id")
    suspend fun activarPorId(id: Int)

    @Query("SELECT * FROM tracking_ubicacion WHERE idTrackingUbicacion = :id LIMIT 1")
    suspend fun getById(id: Int): TrackingUbicacionEntity

    @Query("UPDATE tracking_ubicacion SET activo = 0")
    suspend fun desactivarTodos()

    /**
     * Returns null when no row has this id or when its comentario column is null.
     */
    @Query("SELECT comentario FROM tracking_ubicacion WHERE idTrackingUbicacion = :id")
    suspend fun obtenerComentario(id: Int): String?

    @Query("UPDATE tracking_ubicacion SET comentario = :comentario WHERE idTrackingUbicacion = :id")
    suspend fun actualizarComentario(id: Int, comentario: String?)

    /**
     * An empty ids list matches no rows.
     */
    @Query("SELECT * FROM tracking_ubicacion WHERE idTrackingUbicacion IN (:ids)")
    suspend fun getByIds(ids: List<Int>): List<TrackingUbicacionEntity>
}
