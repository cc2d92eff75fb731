/*
 * Checks the map's tracking-state button. Choosing a state restarts LocationTrackingService with
 * that state and the route sheet id in its intent, and the fixes the service posts carry them.
 * Each test opens the map through mapa(), picks with elegirEstado and takes the restart intent
 * with arranqueConEstado. When needed, it runs that intent in puntoEnviado and reads the entry the
 * local server appended to its tracking array.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** btnCambiarEstado: the states the map stored at start, and the service restarted with the one chosen. */
@RunWith(RobolectricTestRunner::class)
class EstadosTrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** mlopez's map (route sheet 2), once its route and the tracking states are in. */
    private fun mapa(): MapActivity {
        val activity = abrirMapaComo("mlopez", "abcd")
        // A non-null idHojaRuta is the sign that the route sheet's answer has arrived.
        esperarHasta { activity.idHojaRuta != null }
        return activity
    }

    /** Runs the service as started and returns the fix it posts to the server. */
    private fun puntoEnviado(intent: Intent): JsonObject {
        // create and then startCommand (flags 0, start id 1) deliver the intent to onStartCommand
        // as the system would.
        val servicio = Robolectric.buildService(LocationTrackingService::class.java, intent).create().startCommand(0, 1)
        // The wait below only ends if this array is the very one the server appends to.
        val tracking = ApiServer.state().getAsJsonArray("tracking")
        // Only an entry added after this count satisfies the wait, so fixes posted earlier don't
        // count.
        val antes = tracking.size()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -0.25; longitude = -78.52; time = System.currentTimeMillis() }
        )
        esperarHasta { tracking.size() > antes }
        // The service is destroyed before returning, so it is not left running once its point has
        // been read.
        servicio.destroy()
        return tracking.last().asJsonObject
    }

    @Test
    fun aStateWithoutCommentRestartsTheServiceAndItsFixesCarryIt() {
        val activity = mapa()
        elegirEstado(activity, "Almuerzo")
        val intent = arranqueConEstado()
        // For example, "Almuerzo" gives state 4, and the intent keeps route sheet 2.
        assertEquals(4, intent.getIntExtra("idEstado", -1))
        assertEquals(2, intent.getIntExtra("idHojaRuta", -1))
        assertEquals("ALMUERZO", activity.findViewById<Button>(R.id.btnCambiarEstado).text.toString())
        assertEquals(4, activity.estadoActivo?.idTrackingUbicacion)

        val punto = puntoEnviado(intent)
        assertEquals(4, punto["idTrackingUbicacion"].asInt)
        assertEquals(2, punto["idHojaRuta"].asInt)
        // A state without a comment sends a JSON null, not an empty string.
        assertTrue(punto["observacion"].isJsonNull)
    }

    @Test
    fun state9SendsItsComment() {
        val activity = mapa()
        elegirEstado(activity, "Otros")
        // "Otros" asks for a comment in a dialog before anything restarts.
        val dialogo = dialogoCon(R.id.inputObsrvacion) as AlertDialog
        dialogo.findViewById<EditText>(R.id.inputObsrvacion)!!.setText("Trámite en el banco")
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val punto = puntoEnviado(arranqueConEstado())
        assertEquals(9, punto["idTrackingUbicacion"].asInt)
        assertEquals("Trámite en el banco", punto["observacion"].asString)
    }

    @Test
    fun backOnRouteReturnsToState3AndTheStatesAreStoredAgain() {
        val activity = mapa()
        elegirEstado(activity, "Almuerzo")
        // This call takes the first restart, so the next call sees the one caused by "En ruta".
        arranqueConEstado()
        elegirEstado(activity, "En ruta")
        val intent = arranqueConEstado()
        assertEquals(3, intent.getIntExtra("idEstado", -1))
        assertEquals("EN RUTA", activity.findViewById<Button>(R.id.btnCambiarEstado).text.toString())
        // Going back on route clears the active state instead of storing state 3 as one.
        assertNull(activity.estadoActivo)
        // ReiniciarEstadoRuta empties the stored states; the button needs them again.
        esperarHasta { runBlocking { activity.repository.getAll() }.size == 6 }
        assertEquals(3, puntoEnviado(intent)["idTrackingUbicacion"].asInt)
    }

    @Test
    fun aBlankCommentChangesNothing() {
        val activity = mapa()
        // count forces the sequence to run, which drains every service start queued so far, so the
        // null check below only sees starts caused by the blank comment.
        generateSequence { shadowOf(app).nextStartedService }.count()
        elegirEstado(activity, "Otros")
        val dialogo = dialogoCon(R.id.inputObsrvacion) as AlertDialog
        dialogo.findViewById<EditText>(R.id.inputObsrvacion)!!.setText("   ")
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs whatever the click posted before the checks read the results.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(app).nextStartedService)
        assertNull(activity.estadoActivo)
        assertEquals("EN RUTA", activity.findViewById<Button>(R.id.btnCambiarEstado).text.toString())
        // The blank comment is not stored, so state 9's comment stays empty.
        assertEquals("", runBlocking { activity.repository.obtenerComentario(9) })
    }
}
