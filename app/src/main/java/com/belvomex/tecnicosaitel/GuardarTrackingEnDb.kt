/*
 * Saves the tracking location entities through the activity's repository, then reads back every
 * stored row and logs each one's id and location.
 */
package com.belvomex.tecnicosaitel

import android.util.Log
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity

suspend fun MapActivity.guardarTrackingEnDb(listaEntity: List<TrackingUbicacionEntity>) {
    repository.saveAll(listaEntity)

    // Verificar si se guardaron bien
    val guardados = repository.getAll()
    guardados.forEach {
        Log.d("TrackingDebug", "Guardado en DB: id=${it.idTrackingUbicacion}, ubicacion=${it.ubicacion}")
    }
}
