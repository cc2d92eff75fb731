/*
 * Forwards tracking-location reads and writes to the DAO of the shared database, and adds two
 * multi-step operations: replacing all rows and switching which row is active.
 */
package com.belvomex.tecnicosaitel.room.repository

import android.content.Context
import com.belvomex.tecnicosaitel.room.database.AppDatabase
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

class TrackingUbicacionRepository(context: Context) {
    private val dao = AppDatabase.getDatabase(context).trackingUbicacionDao()

    suspend fun getAll() = dao.getAll()
    suspend fun getByIds(ids: List<Int>) = dao.getByIds(ids)
    /**
     * Clears before inserting, so an empty list leaves the table empty.
     */
    suspend fun saveAll(data: List<TrackingUbicacionEntity>) {
        dao.clear()
        dao.insertAll(data)
    }

    suspend fun getById(id: Int) = dao.getById(id)

    /**
     * Order matters: reversing the calls would deactivate the row that was just activated.
     */
    suspend fun activarEstado(id: Int) {
        dao.desactivarTodos()          // primero desactiva todos
        dao.activarPorId(id)           // luego activa el seleccionado
    }
    suspend fun clearAll() = dao.clear()

    suspend fun actualizarComentario(id: Int, comentario: String?) {
        dao.actualizarComentario(id, comentario)
    }

    suspend fun obtenerComentario(id: Int): String? {
        return dao.obtenerComentario(id)
    }

    suspend fun updateTracking(tracking: TrackingUbicacionEntity) {
        dao.updateTracking(tracking)
    }

    /**
     * Reads the row and updates a copy with the new comment; an unknown id changes nothing.
     */
    suspend fun updateComentario(idTracking: Int, comentario: String?) {
        val tracking = getById(idTracking)
        if (tracking != null) {
            val updated = tracking.copy(comentario = comentario)
            updateTracking(updated)
        }
    }
}
