/*
 * These tests cover LocationTrackingService. Started with idHojaRuta and idEstado extras, it turns
 * a simulated GPS fix into a new row of ApiServer's "tracking" array. That row carries the sheet,
 * the coordinates, the state, the comment stored for that state through
 * TrackingUbicacionRepository, and the employee from the saved session. Started without a route
 * sheet, the service stops itself.
 */
package com.belvomex.tecnicosaitel

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.models.TrackingUbicacion
import com.belvomex.tecnicosaitel.room.converters.toEntity
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import com.belvomex.tecnicosaitel.utils.SessionManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationTrackingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun postsTheFixForItsRouteSheetAndStateWithState9sComment() {
        // The session is saved first because the posted row's idEmpleado comes from it.
        SessionManager(app).saveSession(iniciarSesion("jperez", "1234"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // State 9 and its comment are written to the repository before the service starts, so the
        // service can read them when it posts.
        runBlocking {
            val repository = TrackingUbicacionRepository(app)
            repository.saveAll(listOf(TrackingUbicacion(9, "Otros", "otros").toEntity()))
            repository.actualizarComentario(9, "Trámite en el banco")
        }
        val intent = Intent(app, LocationTrackingService::class.java).putExtra("idHojaRuta", 1).putExtra("idEstado", 9)
        // Arguments are flags 0 and startId 1; the intent names sheet 1 and state 9.
        Robolectric.buildService(LocationTrackingService::class.java, intent).create().startCommand(0, 1)

        val tracking = ApiServer.state().getAsJsonArray("tracking")
        // The row count is taken before the fix, so the wait below only passes when the fix adds a
        // row.
        val antes = tracking.size()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -0.1901; longitude = -78.4902; time = System.currentTimeMillis() }
        )
        esperarHasta { tracking.size() > antes }

        val fila = tracking.last().asJsonObject
        assertEquals(1, fila["idHojaRuta"].asInt)
        assertEquals(-0.1901, fila["latitudGps"].asDouble, 1e-9)
        assertEquals(-78.4902, fila["longitudGps"].asDouble, 1e-9)
        assertEquals(9, fila["idTrackingUbicacion"].asInt)
        // The observation is the comment stored for state 9, not the state's label.
        assertEquals("Trámite en el banco", fila["observacion"].asString)
        assertEquals(101, fila["idEmpleado"].asInt)
    }

    @Test
    fun withoutARouteSheetItStopsItself() {
        // The intent has no extras, so no idHojaRuta reaches the service.
        val controller = Robolectric.buildService(LocationTrackingService::class.java, Intent(app, LocationTrackingService::class.java))
            .create().startCommand(0, 1)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
