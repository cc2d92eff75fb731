/*
 * These tests run the app from its launcher through sign-in to the technician's map and the order
 * sheet, with ApiServer providing the data. abrirMapa stores a session, grants location, simulates
 * a fix at aqui and opens MainActivity, following the intent it starts to MapActivity through
 * siguiente. abrirHoja and hojaCargada tap an order's marker and wait for the sheet's detail. The
 * tests cover sign-in, logout, markers and the start of tracking, which sheet actions each
 * technician gets, and starting, cancelling, rescheduling and observing visits. They also cover
 * directions. Assertions read the map's markers and polylines, the services started, and the
 * orders in ApiServer.state().
 */
package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import apiserver.ApiServer
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import com.belvomex.tecnicosaitel.utils.Globals
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app from its launcher, the technician's map and the order sheet, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The simulated fix; the own-position marker and the start of the directions polyline must
     * equal it.
     */
    private val aqui = LatLng(-0.19, -78.49)

    /** The activity the current one started, created as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun siguiente(actual: Activity): Activity {
        // nextStartedActivity consumes the intent, so calling siguiente twice in a row follows two
        // hops.
        val intent = shadowOf(actual).nextStartedActivity
        val clase = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() runs create, start and resume, so the returned activity is already on screen.
        return Robolectric.buildActivity(clase, intent).setup().get()
    }

    /** Signs in (stored session), grants location with a fix (unless sinUbicacion) and opens the map as MainActivity does. */
    private fun abrirMapa(sinUbicacion: Boolean = false, antes: () -> Unit = {}): MapActivity {
        SessionManager(app).saveSession(iniciarSesion("jperez", "1234"))
        // Runs after the session is stored but before the map opens, so fixture edits are seen by
        // the first load.
        antes()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With sinUbicacion set, no fix is ever simulated, so currentLocationMarker stays null.
        if (!sinUbicacion) shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = aqui.latitude; longitude = aqui.longitude; time = System.currentTimeMillis() })
        val mapa = siguiente(Robolectric.buildActivity(MainActivity::class.java).setup().get()) as MapActivity
        // idHojaRuta becomes non-null once the route has loaded.
        esperarHasta { mapa.idHojaRuta != null }
        return mapa
    }

    /** Taps the order's marker and waits for its sheet's detail. */
    private fun abrirHoja(mapa: MapActivity, idOrden: Int): BottomSheetDialog {
        mapa.map.clickMarker(mapa.map.markers.first { (it.tag as? EmpleadoHojaPuntos)?.idOrdenTrabajo == idOrden })
        return hojaCargada()
    }

    private fun hojaCargada(): BottomSheetDialog {
        // the newest order sheet; the map's own start may show other dialogs meanwhile
        val hoja = dialogoCon(R.id.tvOrderNumber) as BottomSheetDialog
        // A filled order number means the detail request has answered.
        esperarHasta { hoja.findViewById<TextView>(R.id.tvOrderNumber)!!.text.isNotEmpty() }
        return hoja
    }

    private fun orden(id: Int): JsonObject =
        ApiServer.state().getAsJsonArray("ordenes").map { it.asJsonObject }.first { it["idOrdenTrabajo"].asInt == id }

    /**
     * Keeps the list order, which the assertions compare exactly.
     */
    private fun visibles(hoja: BottomSheetDialog): List<Int> =
        listOf(R.id.btnShowDirections, R.id.btnStartVisit, R.id.btnSolve, R.id.btnCancel, R.id.btnReagendar, R.id.btnObservacion)
            .filter { hoja.findViewById<View>(it)!!.visibility == View.VISIBLE }

    @Test
    fun fromTheLauncherSignInChecksTheFieldsAndTheKeyThenStoresTheSessionAndOpensTheMap() {
        // This test goes through the launcher rather than iniciarSesion, so it points the app at
        // the local address and starts and resets ApiServer itself.
        Globals.urlBase = "http://127.0.0.1"
        ApiServer.start()
        ApiServer.reset()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // Advances the main looper by three seconds so the splash screen's delayed start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The splash starts one activity, and that activity starts LoginActivity.
        val login = siguiente(siguiente(splash)) as LoginActivity
        val boton = login.findViewById<Button>(R.id.btnLogin)

        // With both fields empty, the click only shows the toast.
        boton.performClick()
        assertEquals("Ingrese usuario y contraseña", ShadowToast.getTextOfLatestToast())

        login.findViewById<EditText>(R.id.etUsername).setText("jperez")
        login.findViewById<EditText>(R.id.etPassword).setText("0000")
        boton.performClick()
        esperarHasta { ShadowToast.getTextOfLatestToast() == "Usuario o clave incorrectos" }
        // A rejected password stores no session.
        assertNull(SessionManager(app).getSession())

        login.findViewById<EditText>(R.id.etPassword).setText("1234")
        boton.performClick()
        esperarHasta { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(101, SessionManager(app).getSession()!!.idEmpleado)
        // the password stays with the session, but out of its preferences file
        assertEquals("1234", SessionManager(app).getSession()!!.clave)
        // No value in the "user_session" preferences equals the password, although getSession
        // still returns it.
        assertTrue("1234" !in app.getSharedPreferences("user_session", 0).all.values)
        assertTrue(login.isFinishing)
        // the map asks for the location permission it lacks
        val mapa = siguiente(login) as MapActivity
        // On opening without the permission, the map requests fine location.
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(mapa).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToSignIn() {
        val mapa = abrirMapa()
        mapa.findViewById<ImageButton>(R.id.btnLogout).performClick()
        assertNull(SessionManager(app).getSession())
        assertEquals(LoginActivity::class.java.name, shadowOf(mapa).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMapShowsTheOwnPositionAndAMarkerPerOrderAndTracksTheRouteSheet() {
        val mapa = abrirMapa()
        esperarHasta { mapa.currentLocationMarker != null }
        assertEquals(aqui, mapa.currentLocationMarker!!.position)
        val ordenes = mapa.map.markers.mapNotNull { it.tag as? EmpleadoHojaPuntos }
        // One marker per order of route sheet 1, in this order; order 5004 belongs to another
        // technician.
        assertEquals(listOf(5001, 5002, 5003), ordenes.map { it.idOrdenTrabajo })
        assertEquals(LatLng(-0.1766, -78.485), mapa.map.markers.first { it.tag == ordenes[0] }.position)
        assertEquals(1, mapa.idHojaRuta)
        // Opening the map also starts tracking for sheet 1.
        val servicio = shadowOf(app).nextStartedService
        assertEquals(LocationTrackingService::class.java.name, servicio.component!!.className)
        assertEquals(1, servicio.getIntExtra("idHojaRuta", -1))
    }

    @Test
    fun onlyTheAssignedTechnicianGetsTheOrderActions() {
        val mapa = abrirMapa()
        assertEquals(listOf(R.id.btnShowDirections, R.id.btnStartVisit, R.id.btnReagendar, R.id.btnObservacion),
            visibles(abrirHoja(mapa, 5001)))
        // an order of another technician (5004, María López): directions only
        mapa.showBottomSheet(5004, 2, false)
        assertEquals(listOf(R.id.btnShowDirections), visibles(hojaCargada()))
    }

    @Test
    fun startingAVisitStartsItOnTheServerAndLocksTheSheetUntilSolvedOrCancelled() {
        val mapa = abrirMapa()
        val hoja = abrirHoja(mapa, 5001)
        hoja.findViewById<Button>(R.id.btnStartVisit)!!.performClick()
        // Starting the visit closes this sheet, and a new, locked sheet opens in its place.
        esperarHasta { !hoja.isShowing }
        // the first sheet, refreshed before it closes, hides reschedule and observation as well
        assertEquals(listOf(R.id.btnSolve, R.id.btnCancel), visibles(hoja))
        val activa = hojaCargada()
        assertEquals("i", orden(5001)["estadoVisita"].asString)
        assertTrue(!orden(5001)["fechaInicioVisita"].isJsonNull)
        assertEquals(listOf(R.id.btnShowDirections, R.id.btnSolve, R.id.btnCancel), visibles(activa))
        // The new sheet cannot be cancelled. Its close button only shows the "No puede cerrar"
        // message and leaves it open.
        assertTrue(!shadowOf(activa).isCancelable)

        activa.findViewById<ImageView>(R.id.btnClose)!!.performClick()
        esperarHasta { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith("No puede cerrar") == true } }
        assertTrue(activa.isShowing)
    }

    @Test
    fun withoutALocationNothingIsSent() {
        val mapa = abrirMapa(sinUbicacion = true)
        val hoja = abrirHoja(mapa, 5001)
        hoja.findViewById<Button>(R.id.btnStartVisit)!!.performClick()
        // Gives any request 20 rounds of looper idling with 20 ms sleeps, then checks that nothing
        // changed on the server.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(mapa.currentLocationMarker)
        assertEquals("p", orden(5001)["estadoVisita"].asString)
        assertTrue(orden(5001)["fechaInicioVisita"].isJsonNull)
    }

    @Test
    fun cancellingAStartedVisitSendsTheReasonAndReloadsTheRoute() {
        // Presetting fechaInicioVisita makes order 5001 count as started, so its sheet offers
        // Cancel.
        val mapa = abrirMapa { orden(5001).addProperty("fechaInicioVisita", "2025-06-04") }
        val hoja = abrirHoja(mapa, 5001)
        hoja.findViewById<Button>(R.id.btnCancel)!!.performClick()
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        primerEditText(dialogo.window!!.decorView)!!.setText("Cliente ausente")
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperarHasta { !hoja.isShowing }
        assertEquals("c", orden(5001)["estadoVisita"].asString)
        assertEquals("Cliente ausente", orden(5001)["comentarioVisita"].asString)
    }

    @Test
    fun anActionThatLeavesTheRouteWithoutOrdersEmptiesTheMap() {
        val mapa = abrirMapa()
        val sesion = SessionManager(app).getSession()!!
        val ordenes = ApiServer.state().getAsJsonArray("ordenes")
        ordenes.filter { it.asJsonObject["idHojaRuta"].asInt == 1 }.forEach { ordenes.remove(it) }
        // Each callback is built with the same arguments and invoked with success, after sheet 1's
        // orders have been removed from the server.
        for (resultado in listOf(::BottomSheetResultCallback, ::CancelResultCallback, ::ReagendarResultCallback, ::ObservacionResultHandler)) {
            // Drains earlier service starts so the wait below sees only the restart this callback
            // causes.
            generateSequence { shadowOf(app).nextStartedService }.count()
            resultado(mapa, BottomSheetDialog(mapa), mapa.mapService, sesion)(true, "ok")
            // the route reloads and tracking restarts with the same sheet
            esperarHasta { shadowOf(app).nextStartedService?.getIntExtra("idHojaRuta", -1) == 1 }
        }
        // With no orders left, no marker tagged with an order remains.
        assertTrue(mapa.map.markers.none { it.tag is EmpleadoHojaPuntos })
    }

    /**
     * Depth-first search for the first EditText; it returns null if there is none.
     */
    private fun primerEditText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { primerEditText(g.getChildAt(it)) } }

    /** Fills dialog_reagendar (comment and a picked date) opened by the sheet's button and accepts it. */
    private fun comentarConFecha(hoja: BottomSheetDialog, boton: Int, comentario: String) {
        hoja.findViewById<Button>(boton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialogo = ShadowDialog.getLatestDialog() as AlertDialog
        dialogo.findViewById<EditText>(R.id.editComentario)!!.setText(comentario)
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting without a date shows a toast and leaves the dialog open.
        assertEquals("Seleccione la fecha", ShadowToast.getTextOfLatestToast())
        assertTrue(dialogo.isShowing)
        dialogo.findViewById<TextView>(R.id.txtFecha)!!.performClick()
        val calendario = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based, so month 0 appears as 01 in txtFecha.
        calendario.updateDate(2030, 0, 15)
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2030-01-15", dialogo.findViewById<TextView>(R.id.txtFecha)!!.text.toString())
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        esperarHasta { !hoja.isShowing }
    }

    @Test
    fun reschedulingSendsTheCommentAndThePickedDate() {
        val mapa = abrirMapa()
        comentarConFecha(abrirHoja(mapa, 5002), R.id.btnReagendar, "Cliente de viaje")
        esperarHasta { orden(5002)["estadoVisita"].asString == "r" }
        assertEquals("2030-01-15", orden(5002)["fechaReagendada"].asString)
        assertEquals("Cliente de viaje", orden(5002)["comentarioVisita"].asString)
    }

    @Test
    fun anObservationIsSentWithItsDateAndTheRouteReloads() {
        val mapa = abrirMapa()
        comentarConFecha(abrirHoja(mapa, 5003), R.id.btnObservacion, "Portón cerrado")
        esperarHasta { ShadowToast.getTextOfLatestToast() == "Observación registrada" }
        assertEquals("o", orden(5003)["estadoVisita"].asString)
        assertEquals("Portón cerrado", orden(5003)["comentarioVisita"].asString)
        // After the reload, only the third order's marker shows state "o".
        esperarHasta { mapa.map.markers.mapNotNull { (it.tag as? EmpleadoHojaPuntos)?.estadoVisita } == listOf("p", "p", "o") }
    }

    @Test
    fun directionsDrawTheRouteFromHereToTheOrder() {
        val mapa = abrirMapa()
        abrirHoja(mapa, 5002).findViewById<Button>(R.id.btnShowDirections)!!.performClick()
        esperarHasta { mapa.map.polylines.isNotEmpty() }
        val puntos = mapa.map.polylines.single().points
        assertEquals(aqui, puntos.first())
        // The polyline ends at order 5002's coordinates.
        assertEquals(LatLng(-0.238, -78.52), puntos.last())
    }
}
