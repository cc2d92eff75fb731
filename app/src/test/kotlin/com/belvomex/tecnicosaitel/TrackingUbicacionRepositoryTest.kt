/*
 * Exercises TrackingUbicacionRepository on the Robolectric app's database. Each test first stores
 * the three states with saveAll, which replaces whatever an earlier test left in the table.
 */
package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.TrackingUbicacion
import com.belvomex.tecnicosaitel.room.converters.toEntity
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The tracking-state store as LocationTrackingService and the state button use it. */
@RunWith(RobolectricTestRunner::class)
class TrackingUbicacionRepositoryTest {
    private val repository = TrackingUbicacionRepository(RuntimeEnvironment.getApplication())
    private val estados = listOf(
        TrackingUbicacion(3, "En ruta", "enruta"),
        TrackingUbicacion(5, "Almuerzo", "almuerzo"),
        TrackingUbicacion(9, "Otros", "otros")
    )

    @Test
    fun activarEstadoLeavesOnlyOneActive() = runBlocking {
        repository.saveAll(estados.map { it.toEntity() })
        repository.activarEstado(5)
        repository.activarEstado(9)
        // Activating 9 after 5 must also clear 5. A single active id shows that activarEstado
        // resets the other rows rather than only setting its own.
        assertEquals(listOf(9), repository.getAll().filter { it.activo }.map { it.idTrackingUbicacion })
        assertEquals("otros", repository.getById(9).tag)
    }

    @Test
    fun comentarioOfState9IsSavedAndReadBack() = runBlocking {
        repository.saveAll(estados.map { it.toEntity() })
        repository.actualizarComentario(9, "Revisión de vehículo")
        assertEquals("Revisión de vehículo", repository.obtenerComentario(9))
        // A stored state with no comment reads as an empty string, while an id with no row at all
        // reads as null.
        assertEquals("", repository.obtenerComentario(3))
        assertEquals(null, repository.obtenerComentario(42))
    }

    @Test
    fun saveAllReplacesTheTable() = runBlocking {
        repository.saveAll(estados.map { it.toEntity() })
        repository.activarEstado(3)
        repository.saveAll(listOf(TrackingUbicacion(9, "Otros", "otros").toEntity()))
        val rows = repository.getAll()
        assertEquals(listOf(9), rows.map { it.idTrackingUbicacion })
        // State 3, active before the call, is gone, and the only remaining row starts inactive.
        assertEquals(false, rows.single().activo)
    }
}
