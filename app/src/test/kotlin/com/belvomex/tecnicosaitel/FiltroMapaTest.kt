/*
 * Exercises the map's filter sheet end to end against the local API server: the place cascade,
 * employees and their route sheets, showing a sheet's orders on the map or downloading them as
 * GPX, and picking nodes and splitters. Before each test, abrirMapa signs a seed user in, grants
 * location and waits for the own-position marker. Each test opens the sheet with abrirFiltro and
 * drives its spinners with elegir, which waits for the requests each pick queues. It applies the
 * filter through aplicarYEsperarFilas, then checks the sheet's list, the markers on activity.map,
 * or the dialogs and toasts that follow.
 */
package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.Dialog
import android.content.ContentUris
import android.location.Location
import android.location.LocationManager
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.android.volley.RequestQueue
import com.belvomex.tecnicosaitel.adapters.EmpleadoAdapter
import com.belvomex.tecnicosaitel.models.MapPoint
import com.belvomex.tecnicosaitel.models.Nodo
import com.belvomex.tecnicosaitel.models.Splitter
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.belvomex.tecnicosaitel.utils.VolleySingleton
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Supplier

/** The map's filter sheet (issue 6): the place cascade, route sheets, nodes and splitters. */
@RunWith(RobolectricTestRunner::class)
// A tall screen, so that the sheets' lists lay out every row.
@Config(qualifiers = "w400dp-h1600dp")
class FiltroMapaTest {

    /**
     * JUnit builds a new instance per test, so abrirMapa sets this afresh each time.
     */
    private lateinit var activity: MapActivity

    @Before
    fun abrirMapa() {
        val app = RuntimeEnvironment.getApplication()
        // The session is saved before the activity is built, so the map starts already signed in
        // as that user.
        SessionManager(app).saveSession(iniciarSesion("rcastro", "super1"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -0.19; longitude = -78.49; time = System.currentTimeMillis() })
        activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // The own-position marker appearing shows the simulated fix has reached the activity.
        esperarHasta { activity.currentLocationMarker != null }
    }

    @Test
    fun laCascadaLlenaProvinciasYCantonesDeLaSucursalElegida() {
        val hoja = abrirFiltro("splitters")
        val sucursal = hoja.findViewById<Spinner>(R.id.spinnerSucursal)
        esperarHasta { textos(hoja, R.id.spinnerProvincia) == listOf("TODOS", "Pichincha") }
        assertEquals("Quito", sucursal.selectedItem.toString())

        elegir(hoja, R.id.spinnerProvincia, 1)
        esperarHasta { textos(hoja, R.id.spinnerCanton) == listOf("TODOS", "Quito", "Rumiñahui") }
        elegir(hoja, R.id.spinnerCanton, 2)
        esperarHasta { textos(hoja, R.id.spinnerParroquia) == listOf("TODOS", "Sangolquí") }

        // TODOS vuelve a dejar solo TODOS en los niveles de abajo
        elegir(hoja, R.id.spinnerSucursal, 0)
        esperarHasta { textos(hoja, R.id.spinnerProvincia) == listOf("TODOS") }
        assertEquals(listOf("TODOS"), textos(hoja, R.id.spinnerCanton))
        assertEquals(listOf("TODOS"), textos(hoja, R.id.spinnerParroquia))
    }

    @Test
    fun losEncabezadosDeEmpleadosNoSePuedenElegir() {
        val hoja = abrirFiltro("hojaruta")
        val spinner = hoja.findViewById<Spinner>(R.id.spinnerEmpleados)
        esperarHasta { spinner.adapter is EmpleadoAdapter }
        val adapter = spinner.adapter as EmpleadoAdapter
        assertEquals(
            listOf("EMPLEADOS ACTIVOS", "Juan Pérez", "María López", "Rosa Castro", "EX EMPLEADOS", "Luis Andrade"),
            textos(hoja, R.id.spinnerEmpleados)
        )
        // Only the header rows, positions 0 and 4, report isEnabled false.
        assertEquals(listOf(false, true, true, true, false, true), (0 until adapter.count).map { adapter.isEnabled(it) })
        // El empleado de la sesión viene elegido; un encabezado deja la lista sin filtro de empleado
        assertEquals("Rosa Castro", spinner.selectedItem.toString())
        // Picking the second header removes the employee filter, so apply lists two route sheets.
        elegir(hoja, R.id.spinnerEmpleados, 4)
        aplicarYEsperarFilas(hoja, 2)
    }

    @Test
    fun aplicarListaLasHojasDelEmpleadoYVerRutaPoneSusOrdenes() {
        val hoja = abrirFiltro("hojaruta")
        esperarHasta { hoja.findViewById<Spinner>(R.id.spinnerEmpleados).adapter is EmpleadoAdapter }
        elegir(hoja, R.id.spinnerEmpleados, 2) // María López: solo la hoja 46
        val tabla = aplicarYEsperarFilas(hoja, 1)
        assertEquals("Número de Hoja: 46", fila(tabla, 0).findViewById<TextView>(R.id.tvNumeroHoja).text.toString())
        assertEquals("Técnico: María López", fila(tabla, 0).findViewById<TextView>(R.id.tvTecnico).text.toString())

        // Showing the route closes the filter sheet; the wait below relies on that.
        fila(tabla, 0).findViewById<ImageButton>(R.id.btnShowRoute).performClick()
        esperarHasta { !hoja.isShowing }
        // La orden 5005 no tiene coordenadas
        assertEquals(listOf(5004, 5006), activity.map.markers.map { (it.tag as MapPoint).idOrdenTrabajo })
        // rcastro has no route sheet of his own to track; showing another's leaves it so.
        assertEquals(null, activity.idHojaRuta)
        // Index 1 is order 5006, by the marker order asserted above.
        activity.map.clickMarker(activity.map.markers[1])
        assertTrue(hojaDeOrden().findViewById<TextView>(R.id.tvOrderNumber).text.startsWith("OT-5006"))
    }

    @Test
    fun unaHojaSinPuntosAvisaYElFiltroSigueAbierto() {
        // A sheet for technician 104 with no orders is put straight into the server's state before
        // the sheet opens, so the later request returns it.
        ApiServer.state().getAsJsonArray("hojasRuta").add(JsonParser.parseString(
            """{"idHojaRuta": 3, "idSucursal": 1, "numHojaRuta": 47, "fecha": "2025-06-04", "fechaFin": "2025-06-05",
               "idTecnicoResp": 104, "corresponsables": [], "estadoHoja": "A", "observacion": "", "fotoSSOO": false}"""))
        val hoja = abrirFiltro("hojaruta")
        esperarHasta { hoja.findViewById<Spinner>(R.id.spinnerEmpleados).adapter is EmpleadoAdapter }
        elegir(hoja, R.id.spinnerEmpleados, 5) // Luis Andrade, ex empleado
        val tabla = aplicarYEsperarFilas(hoja, 1)
        fila(tabla, 0).findViewById<ImageButton>(R.id.btnShowRoute).performClick()
        esperarHasta { ShadowToast.getTextOfLatestToast() == "No hay puntos a mostrar" }
        assertTrue(hoja.isShowing)
    }

    @Test
    fun descargarGuardaElGpxDeLaHojaEnDescargas() {
        // This must run before the download, because the fake store types the file when it is
        // inserted.
        conocerExtensionGpx()
        val hoja = abrirFiltro("hojaruta")
        esperarHasta { hoja.findViewById<Spinner>(R.id.spinnerEmpleados).adapter is EmpleadoAdapter }
        elegir(hoja, R.id.spinnerEmpleados, 1) // Juan Pérez: hojas 45 y 46
        val tabla = aplicarYEsperarFilas(hoja, 2)

        fila(tabla, 0).findViewById<ImageButton>(R.id.btnDownloadRoute).performClick()
        // The wait accepts any toast, so a different message fails the assert below instead of
        // timing out.
        esperarHasta { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Archivo guardado en Descargas", ShadowToast.getTextOfLatestToast())
        val resolver = activity.contentResolver
        val nombres = mutableMapOf<String, Long>()
        // Maps each display name to its row id so the file can be opened by its content URI.
        resolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.DISPLAY_NAME), null, null, null)!!
            .use { while (it.moveToNext()) nombres[it.getString(1)] = it.getLong(0) }
        // Robolectric's store adds ".bin" to the name (see conocerExtensionGpx)
        val id = nombres.entries.single { it.key.startsWith("ruta_1_45.gpx") }.value
        val gpx = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id))!!
            .use { it.readBytes().toString(Charsets.UTF_8) }
        assertTrue(gpx.contains("<name>OT-5001</name>"))
    }

    @Test
    fun laTarjetaDeUnaHojaMuestraSusOrdenesYUnaOrdenAbreSuHoja() {
        val hoja = abrirFiltro("hojaruta")
        esperarHasta { hoja.findViewById<Spinner>(R.id.spinnerEmpleados).adapter is EmpleadoAdapter }
        elegir(hoja, R.id.spinnerEmpleados, 1)
        val tabla = aplicarYEsperarFilas(hoja, 2)
        // A click on the row itself, not one of its buttons, opens the dialog listing the sheet's
        // orders.
        fila(tabla, 0).performClick()
        val ruta = esperarDialogo { it.findViewById<View>(R.id.recyclerOrdenes) != null }
        val ordenes = ruta.findViewById<RecyclerView>(R.id.recyclerOrdenes)
        esperarHasta { ordenes.childCount == 3 }
        assertEquals("Nro. OT-5002", fila(ordenes, 1).findViewById<TextView>(R.id.tvNumeroOrden).text.toString())
        assertEquals("👤 Panadería El Trigal", fila(ordenes, 1).findViewById<TextView>(R.id.tvCliente).text.toString())

        fila(ordenes, 1).performClick()
        // Picking an order closes the list dialog before the order sheet opens.
        assertFalse(ruta.isShowing)
        assertTrue(hojaDeOrden().findViewById<TextView>(R.id.tvOrderNumber).text.startsWith("OT-5002"))
    }

    @Test
    fun unNodoBuscadoEnLaListaQuedaEnElMapaYMuestraSuDetalle() {
        val hoja = abrirFiltro("nodos")
        val campo = hoja.findViewById<AutoCompleteTextView>(R.id.autoCompleteNodo)
        // Until the field has a click listener, a click would do nothing.
        esperarHasta { campo.hasOnClickListeners() }
        campo.performClick()
        val lista = esperarDialogo { it.findViewById<View>(R.id.searchBox) != null }
        val filas = lista.findViewById<RecyclerView>(R.id.itemsRecyclerView)
        esperarHasta { filas.childCount == 4 }
        lista.findViewById<EditText>(R.id.searchBox).setText("sangol")
        // "sangol" in lower case matches "Nodo Sangolquí", so the search ignores case.
        esperarHasta { filas.childCount == 1 }
        fila(filas, 0).performClick()
        assertEquals("Nodo Sangolquí", campo.text.toString())
        // Picking a row sets both the field's text and the activity's selected node id.
        assertEquals(203, activity.selectedIdNodo)

        hoja.findViewById<View>(R.id.btnAplicar).performClick()
        esperarHasta { !hoja.isShowing }
        val nodo = activity.map.markers.single { it.tag is Nodo }
        assertEquals("Nodo Sangolquí", nodo.title)
        activity.map.clickMarker(nodo)
        val detalle = esperarDialogo { it.findViewById<View>(R.id.tvPropietario) != null }
        assertEquals("Nodo Sangolquí", detalle.findViewById<TextView>(R.id.tvTitulo).text.toString())
        assertEquals("Altura base-cima: 36", detalle.findViewById<TextView>(R.id.tvAlturaBaseCima).text.toString())
        assertEquals("UPS: No", detalle.findViewById<TextView>(R.id.tvUps).text.toString())
    }

    @Test
    fun losSplittersQuedanEnElMapaYUnoMuestraSusPuertos() {
        val hoja = abrirFiltro("splitters")
        esperarHasta { textos(hoja, R.id.spinnerProvincia) == listOf("TODOS", "Pichincha") }
        hoja.findViewById<View>(R.id.btnAplicar).performClick()
        esperarHasta { !hoja.isShowing && activity.map.markers.size == 3 }
        // The cast runs on every marker, so this also proves that every marker on the map holds a
        // Splitter tag; any other tag throws.
        val marcador = activity.map.markers.single { (it.tag as Splitter).idSpliter == 302 }
        activity.map.clickMarker(marcador)
        val detalle = esperarDialogo { it.findViewById<View>(R.id.rv_puertos_conectados) != null }
        assertEquals("SPL-S-IÑA-01-2", detalle.findViewById<TextView>(R.id.tvSplitterName).text.toString())
        val puertos = detalle.findViewById<RecyclerView>(R.id.rv_puertos_conectados)
        esperarHasta { puertos.childCount == 1 }
        assertEquals("Puerto: 3", fila(puertos, 0).findViewById<TextView>(R.id.tvPuerto).text.toString())
        assertEquals("Estado: Por instalar", fila(puertos, 0).findViewById<TextView>(R.id.tvEstado).text.toString())
    }

    @Test
    fun sinSplittersEnLaSucursalAvisaYElFiltroSigueAbierto() {
        val hoja = abrirFiltro("splitters")
        // The branch list has loaded once it has three entries.
        esperarHasta { textos(hoja, R.id.spinnerSucursal).size == 3 }
        elegir(hoja, R.id.spinnerSucursal, 2) // Santo Domingo
        esperarHasta { textos(hoja, R.id.spinnerProvincia) == listOf("TODOS", "Santo Domingo de los Tsáchilas") }
        hoja.findViewById<View>(R.id.btnAplicar).performClick()
        esperarHasta { ShadowToast.getTextOfLatestToast() == "No hay puntos para mostrar" }
        assertTrue(hoja.isShowing)
        // The map holds no splitter markers at all, not even from earlier picks.
        assertFalse(activity.map.markers.any { it.tag is Splitter })
    }

    // ---- helpers ----

    /** Opens the filter sheet as the map does: route sheets and splitters by their buttons, nodes by the menu. */
    private fun abrirFiltro(tipo: String): Dialog {
        // Route sheets and splitters open from their own buttons; nodes have none, so the popup
        // menu's listener is called directly with the nodes item.
        when (tipo) {
            "hojaruta" -> activity.findViewById<View>(R.id.btnRoute).performClick()
            "splitters" -> activity.findViewById<View>(R.id.btnSplitters).performClick()
            else -> {
                activity.findViewById<View>(R.id.btnDropdown).performClick()
                val menu = ShadowPopupMenu.getLatestPopupMenu()
                shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menu_nodos))
            }
        }
        // The filter sheet is the only dialog here with an apply button.
        return esperarDialogo { it.findViewById<View>(R.id.btnAplicar) != null }
    }

    /**
     * Robolectric's fake media store types a file by its name's extension through the platform's
     * mime map, which lacks .gpx, and refuses the file; .gpx is added there (a hidden API, reached
     * by reflection). The fake store then keeps the file, adding ".bin" to its name.
     */
    private fun conocerExtensionGpx() {
        val mimeMap = Class.forName("libcore.content.type.MimeMap")
        val actual = mimeMap.getMethod("getDefault").invoke(null)
        val builder = mimeMap.getMethod("buildUpon").invoke(actual)
        builder.javaClass.getMethod("addMimeMapping", String::class.java, List::class.java)
            .invoke(builder, "application/gpx+xml", listOf("gpx"))
        val nuevo = builder.javaClass.getMethod("build").invoke(builder)
        mimeMap.getMethod("setDefaultSupplier", Supplier::class.java).invoke(null, Supplier { nuevo })
    }

    /** The order sheet showBottomSheet opens, once its detail has arrived. */
    private fun hojaDeOrden(): Dialog {
        // The order sheet shows before its detail arrives, and its order number stays empty until
        // then.
        val hoja = esperarDialogo { it.findViewById<View>(R.id.tvOrderNumber) != null }
        esperarHasta { hoja.findViewById<TextView>(R.id.tvOrderNumber).text.isNotEmpty() }
        return hoja
    }

    private fun esperarDialogo(condicion: (Dialog) -> Boolean): Dialog {
        var dialogo: Dialog? = null
        esperarHasta {
            // Only the latest dialog is checked, so an older dialog under it is never returned,
            // even if it matches.
            dialogo = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && condicion(it) }
            dialogo != null
        }
        // The loop only ends once dialogo is non-null, so the assertion holds.
        return dialogo!!
    }

    private fun textos(dialogo: Dialog, idSpinner: Int): List<String> {
        val adapter = dialogo.findViewById<Spinner>(idSpinner).adapter
        // Each item's toString is taken, so the asserts compare display text.
        return (0 until adapter.count).map { adapter.getItem(it).toString() }
    }

    /**
     * Picks a position, then idles until every request the pick queued is answered: a pick reaches
     * the listener twice here (at once and from the spinner's selection notifier), and the second
     * answer, if late, would undo the test's next pick.
     */
    private fun elegir(dialogo: Dialog, idSpinner: Int, posicion: Int) {
        // The queue is private behind a lazy delegate; this reads the delegate field Kotlin
        // generates for it and forces its value, so renaming the property breaks this line.
        val cola = VolleySingleton::class.java.getDeclaredField("requestQueue\$delegate").apply { isAccessible = true }
            .get(VolleySingleton.getInstance(activity)).let { (it as Lazy<*>).value as RequestQueue }
        val enCurso = AtomicInteger()
        // Counts +1 per queued request and −1 per finished one; zero means every request queued
        // while listening has finished.
        val oyente = RequestQueue.RequestEventListener { _, evento ->
            if (evento == RequestQueue.RequestEvent.REQUEST_QUEUED) enCurso.incrementAndGet()
            if (evento == RequestQueue.RequestEvent.REQUEST_FINISHED) enCurso.decrementAndGet()
        }
        // The listener is added before setSelection so that no queued event is missed.
        cola.addRequestEventListener(oyente)
        dialogo.findViewById<Spinner>(idSpinner).setSelection(posicion)
        // Idling runs the selection notifier posted to the main looper, which queues the second
        // request before the wait starts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        esperarHasta { enCurso.get() == 0 }
        // Removed so that later picks start from a fresh counter.
        cola.removeRequestEventListener(oyente)
    }

    private fun aplicarYEsperarFilas(dialogo: Dialog, filas: Int): RecyclerView {
        val tabla = dialogo.findViewById<RecyclerView>(R.id.recyclerViewTabla)
        // The old adapter is kept because apply installs a new one; a list left from before cannot
        // satisfy the wait.
        val antes = tabla.adapter
        dialogo.findViewById<View>(R.id.btnAplicar).performClick()
        // With filas = 2, the wait ends only when a new adapter is in place and two rows are laid
        // out.
        esperarHasta { tabla.adapter != null && tabla.adapter !== antes && tabla.childCount == filas }
        return tabla
    }

    private fun fila(lista: RecyclerView, posicion: Int): View = lista.getChildAt(posicion)
}
