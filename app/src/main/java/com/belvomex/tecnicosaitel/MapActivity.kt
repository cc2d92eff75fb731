/*
 * Drives the technician's main map screen. Once a saved session is found, the tracking states and
 * pending signatures load, and onMapReady draws the technician's route sheet and starts polling
 * every technician's position. A marker's tag type decides whether a tap opens an order sheet, a
 * technician dialog, or a node or splitter detail. The order sheet is filled through
 * updateBottomSheetWithOrderDetail, and its form keeps the user's choices in view tags (sector
 * list, date, photos, equipment chips, material and replacement rows), which
 * getSolucionDeFormulario reads back into an OrdenTrabajoSolucion. Actions that need the position
 * ask obtenerUbicacionActual first and carry on in their callback classes, which call back into
 * the companion's handlers.
 */
package com.belvomex.tecnicosaitel

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.addTextChangedListener
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.belvomex.tecnicosaitel.adapters.DetalleHojaRutaAdapter
import com.belvomex.tecnicosaitel.adapters.DropdownAdapter
import com.belvomex.tecnicosaitel.adapters.MacAdapter
import com.belvomex.tecnicosaitel.adapters.PuertosAdapter
import com.belvomex.tecnicosaitel.databinding.BottomSheetFiltroBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetLayoutBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetNodoBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetRouteBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetSplitterBinding
import com.belvomex.tecnicosaitel.databinding.ContactRowBinding
import com.belvomex.tecnicosaitel.databinding.DialogActualizacionBinding
import com.belvomex.tecnicosaitel.databinding.DialogBuscarEquipoBinding
import com.belvomex.tecnicosaitel.databinding.DialogBuscarMacBinding
import com.belvomex.tecnicosaitel.databinding.DialogBuscarMaterialBinding
import com.belvomex.tecnicosaitel.databinding.DialogBuscarReposicionBinding
import com.belvomex.tecnicosaitel.databinding.DialogDropdownWithSearchBinding
import com.belvomex.tecnicosaitel.databinding.DialogOtrosBinding
import com.belvomex.tecnicosaitel.databinding.DialogReagendarBinding
import com.belvomex.tecnicosaitel.databinding.DialogTecnicoBinding
import com.belvomex.tecnicosaitel.databinding.DialogTomarFotoBinding
import com.belvomex.tecnicosaitel.databinding.ItemChipMacBinding
import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.models.EmpleadoPuntos
import com.belvomex.tecnicosaitel.models.FiltroViewModel
import com.belvomex.tecnicosaitel.models.FotoHojaRuta
import com.belvomex.tecnicosaitel.models.HojaRutaOrden
import com.belvomex.tecnicosaitel.models.ItemNodo
import com.belvomex.tecnicosaitel.models.MapPoint
import com.belvomex.tecnicosaitel.models.MaterialUsado
import com.belvomex.tecnicosaitel.models.MaterialUsadoSolucion
import com.belvomex.tecnicosaitel.models.Nodo
import com.belvomex.tecnicosaitel.models.OTInstalacion
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.OrdenTrabajoMaterial
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.PendienteFirmar
import com.belvomex.tecnicosaitel.models.ReposicionEquipo
import com.belvomex.tecnicosaitel.models.Sector
import com.belvomex.tecnicosaitel.models.Splitter
import com.belvomex.tecnicosaitel.models.Sucursal
import com.belvomex.tecnicosaitel.models.TrackingTecnico
import com.belvomex.tecnicosaitel.models.Ubicacion
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.room.converters.toEntity
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import com.belvomex.tecnicosaitel.services.MapService
import com.belvomex.tecnicosaitel.ui.DetalleSolicitudFragment
import com.belvomex.tecnicosaitel.ui.FormularioSolicitudFragment
import com.belvomex.tecnicosaitel.utils.Globals
import com.belvomex.tecnicosaitel.utils.LocationHelper
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nex3z.flowlayout.FlowLayout
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Pantalla principal: el mapa con la posición del técnico, los puntos de su hoja de ruta y la hoja
 * (bottom sheet) de cada orden con sus acciones.
 */
class MapActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady. Any code that draws must run after that, which is why
     * onRequestPermissionsResult checks ::map.isInitialized before using it.
     */
    lateinit var map: GoogleMap
    /**
     * Created in onCreate after the session check. When there is no session, onCreate returns
     * before this line and the activity finishes without it.
     */
    lateinit var mapService: MapService
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * The local table of tracking states. cargarEstadosTracking fills it, activarEstado marks one
     * as active, and getAll feeds both the state dialog and the technician dialog.
     */
    lateinit var repository: TrackingUbicacionRepository
    val filterViewModel: FiltroViewModel by viewModels()
    /**
     * The "Mi ubicación" marker. Its position also seeds the filter's Geocoder lookup, so the
     * filter preselects no place until a position has been shown.
     */
    var currentLocationMarker: Marker? = null
    /**
     * Only cleared in this class, when a filter sheet opens; loadNodos receives whatever it holds
     * when Aplicar is pressed.
     */
    var selectedIdNodo: Int? = null
    /**
     * The state last chosen through activarEstadoYReiniciarServicio.
     */
    var estadoActivo: TrackingUbicacionEntity? = null
    /**
     * The technician's own route sheet, set by loadMapPointsTecnico. LocationTrackingService is
     * started with it, and while it is null iniciarSeguimiento does nothing.
     */
    var idHojaRuta: Int? = null
    // La hoja de ruta mostrada desde el filtro; sus marcadores abren sus órdenes con ella.
    private var idHojaRutaMostrada: Int? = null

    /**
     * Read once in onCreate. Several methods below read SessionManager again rather than use this
     * field.
     */
    private lateinit var session: UserSession
    // Marcadores de las órdenes, para reemplazarlos al recargar la ruta sin tocar los demás.
    private val marcadoresOrdenes = mutableListOf<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls and the map fragment lookup below.
        setContentView(R.layout.activity_map)

        // Sin sesión guardada no hay mapa: vuelve al inicio de sesión.
        session = SessionManager(this).getSession() ?: run {
            // finish() together with return ends onCreate, so no view, service or request below is
            // set up without a session, and session stays uninitialized.
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        mapService = MapService(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The repository is given the application context, not the activity.
        repository = TrackingUbicacionRepository(applicationContext)

        // El botón de estado, los estados de seguimiento y los pendientes de firma.
        val btnCambiarEstado = findViewById<Button>(R.id.btnCambiarEstado)
        btnCambiarEstado.setOnClickListener { mostrarDialogoEstados(btnCambiarEstado) }
        // Fetched once at start into the local table that mostrarDialogoEstados reads. A tap on
        // the state button before this finishes lists whatever the table already held.
        lifecycleScope.launch { cargarEstadosTracking() }
        mapService.loadPendientesFirmar(session, PendientesCallback(this))

        findViewById<TextView>(R.id.welcomeMessage).text = session.usuario
        findViewById<ImageButton>(R.id.btnLogout).setOnClickListener {
            // With the stored session cleared, the next onCreate sends the user back to login.
            SessionManager(this).clearSession()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        // Filtros del mapa: hojas de ruta, splitters y (menú) nodos
        findViewById<ImageButton>(R.id.btnRoute).setOnClickListener { mostrarFiltro("hojaruta") }
        findViewById<ImageButton>(R.id.btnSplitters).setOnClickListener { mostrarFiltro("splitters") }
        findViewById<View>(R.id.btnDropdown).setOnClickListener { mostrarMenuFiltros(it) }

        // The request form answers here (SolicitudEnviadaCallback): the route sheet's detail is
        // shown again, so its order shows the new request's state.
        supportFragmentManager.setFragmentResultListener("solicitudKey", this) { _, bundle ->
            if (bundle.getBoolean("reabrirFormulario")) {
                // idHojaRutaSolicitud is set only by abrirFormularioSolicitud. While it is null,
                // the form's answer reopens nothing.
                idHojaRutaSolicitud?.let { showRouteBottomSheet(it) }
            }
        }

        // This only asks for permission. The answer arrives in onRequestPermissionsResult, which
        // starts the location work once both the permission and the map exist.
        if (!tienePermisoUbicacion()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_UBICACION
            )
        }

        // getMapAsync calls onMapReady later; map cannot be used until then.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The polling of technicians starts only now, because each answer adds markers to the map.
        iniciarActualizacionTecnicos()
        // A tap is handled by the marker's tag type. Returning true consumes the tap, so the
        // default info window and camera move do not happen; returning false keeps the default
        // behavior for the own-position marker and any untagged marker.
        map.setOnMarkerClickListener { marker ->
            when (val punto = marker.tag) {
                is TrackingTecnico -> {
                    mostrarDialogoTecnico(punto)
                    true
                }
                is EmpleadoHojaPuntos -> {
                    // A point from the technician's own route sheet opens with its own route sheet
                    // id and without the visit lock.
                    showBottomSheet(punto.idOrdenTrabajo, punto.idHojaRuta, false)
                    true
                }
                is MapPoint -> {
                    // Uses the route sheet last shown from the filter, or 0 when none has been
                    // shown.
                    showBottomSheet(punto.idOrdenTrabajo, idHojaRutaMostrada ?: 0, false)
                    true
                }
                is Nodo -> {
                    mostrarDetalleNodo(punto.idNodo)
                    true
                }
                is Splitter -> {
                    mostrarDetalleSplitter(punto.idSpliter)
                    true
                }
                else -> false
            }
        }
        // Without the permission, the own-position marker waits for onRequestPermissionsResult.
        if (tienePermisoUbicacion()) mostrarUbicacionActual()

        // La hoja de ruta abierta del técnico.
        mapService.loadRoutePointsTecnico(session.idEmpleado, "hojaruta", session) { puntos ->
            if (puntos != null && puntos.puntos.isNotEmpty()) {
                loadMapPointsTecnico(puntos, puntos.fotoSSOO, puntos.puntos.first().idHojaRuta)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // ::map.isInitialized covers a grant that arrives before onMapReady. In that case
        // onMapReady shows the position later, and tracking starts from loadMapPointsTecnico.
        if (requestCode == REQUEST_UBICACION && tienePermisoUbicacion() && ::map.isInitialized) {
            mostrarUbicacionActual()
            iniciarSeguimiento()
        }
    }

    /**
     * Only fine location is checked, although both fine and coarse are requested.
     */
    private fun tienePermisoUbicacion(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Marca la posición del técnico y centra el mapa en ella. */
    private fun mostrarUbicacionActual() {
        obtenerUbicacionActual { ubicacion ->
            if (ubicacion != null) {
                // The previous own marker is removed first, so repeated calls leave only one.
                currentLocationMarker?.remove()
                currentLocationMarker = map.addMarker(
                    MarkerOptions()
                        .position(ubicacion)
                        .title("Mi ubicación")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                )
                // moveCamera jumps to the position at zoom 14 with no animation.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 14f))
            }
        }
    }

    /** La última ubicación conocida; null cuando no hay ninguna. */
    fun obtenerUbicacionActual(callback: (LatLng?) -> Unit) {
        // The callback receives the result through UbicacionActualCallback. Callers continue their
        // work inside the callback, not after this call.
        LocationHelper(this).getLastKnownLocation(UbicacionActualCallback(callback))
    }

    /**
     * Un marcador por orden de la hoja de ruta del técnico; guarda idHojaRuta e inicia el servicio
     * de seguimiento con ella.
     */
    fun loadMapPointsTecnico(puntos: EmpleadoPuntos, fotoSSOO: Boolean, idHojaRuta: Int) {
        this.idHojaRuta = idHojaRuta
        // Only the previous order markers are removed; technician, node, splitter and filter
        // markers stay.
        marcadoresOrdenes.forEach { it.remove() }
        marcadoresOrdenes.clear()
        val posiciones = mutableListOf<LatLng>()
        for (punto in puntos.puntos) {
            // An order without a latitude or longitude is skipped, so it gets no marker and does
            // not count toward the camera bounds.
            val lat = punto.latitudGps ?: continue
            val lng = punto.longitudGps ?: continue
            val posicion = LatLng(lat, lng)
            val marcador = map.addMarker(
                MarkerOptions().position(posicion).title("Orden ${punto.idOrdenTrabajo}")
            )
            // addMarker can return null; such a point is neither kept nor framed.
            if (marcador != null) {
                marcador.tag = punto
                marcadoresOrdenes.add(marcador)
                posiciones.add(posicion)
            }
        }
        if (posiciones.isNotEmpty()) {
            // Guarded by the isNotEmpty check, because LatLngBounds.Builder.build() throws when it
            // has no points. The camera frames all kept orders with 100 pixels of padding.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(calculateBounds(posiciones), 100))
        }
        // Con fotoSSOO en false la foto de seguridad se pide aparte; el mapa no espera por ella.
        if (!fotoSSOO) mostrarDialogoFotoSSOO(idHojaRuta)
        // Called on every load, so each reload sends the service a new start intent with the same
        // route sheet.
        iniciarSeguimiento()
    }

    /**
     * El servicio de seguimiento con la hoja de ruta guardada. Sin permiso de ubicación no se
     * inicia (un servicio de ubicación en primer plano no puede arrancar sin él).
     */
    private fun iniciarSeguimiento() {
        val id = idHojaRuta ?: return
        if (!tienePermisoUbicacion()) return
        // The id travels as an Int extra under "idHojaRuta", the same key
        // activarEstadoYReiniciarServicio uses.
        val intent = Intent(this, LocationTrackingService::class.java).putExtra("idHojaRuta", id)
        ContextCompat.startForegroundService(this, intent)
    }

    /**
     * La hoja de una orden: carga su detalle y conecta sus botones. visitaActiva deja la hoja fija
     * (no se cierra ni se oculta) mientras dura la visita.
     */
    fun showBottomSheet(idOrdenTrabajo: Int, idHojaRuta: Int, visitaActiva: Boolean) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val binding = BottomSheetLayoutBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)
        // The dialog's behavior has a wildcard type; this cast lets it go where
        // BottomSheetBehavior<View> is expected, as in SheetButtonClickListener.
        @Suppress("UNCHECKED_CAST")
        val behavior = bottomSheetDialog.behavior as BottomSheetBehavior<View>
        // La hoja de ruta de la orden, para su solución (getSolucionDeFormulario).
        binding.root.tag = idHojaRuta

        if (visitaActiva) {
            // With the visit active, the back button, outside taps and dragging down cannot
            // dismiss the sheet.
            bottomSheetDialog.setCancelable(false)
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            behavior.isHideable = false
            behavior.addBottomSheetCallback(BottomSheetStateCallback(behavior))
        }

        // Las acciones se muestran cuando llega el detalle de la orden.
        listOf(
            binding.btnShowDirections, binding.btnStartVisit, binding.btnSolve,
            binding.btnCancel, binding.btnReagendar, binding.btnObservacion
        ).forEach { it.visibility = View.GONE }
        // A progress overlay covers the form and scrolling is disabled. OrderDetailHandler
        // receives these same views so it can undo this once the order arrives.
        binding.fullScreenProgress.visibility = View.VISIBLE
        binding.overlayView.visibility = View.VISIBLE
        binding.scrollViewForm.isEnabled = false

        // OrderDetailHandler receives the hidden action buttons, the header fields, the sheet's
        // root, the service and the dialog, so the whole sheet can be filled from one answer.
        mapService.getOrderDetail(
            idOrdenTrabajo,
            session,
            OrderDetailHandler(
                binding.fullScreenProgress,
                binding.overlayView,
                binding.scrollViewForm,
                binding.btnShowDirections,
                session,
                binding.btnStartVisit,
                binding.btnSolve,
                binding.btnCancel,
                binding.btnReagendar,
                binding.btnObservacion,
                this,
                binding.tvOrderNumber,
                binding.tvRazonSocial,
                binding.root,
                mapService,
                bottomSheetDialog
            )
        )

        // The start-visit listener receives the dialog, the behavior and every action button, in
        // the order handleSheetButtonClick takes them.
        binding.btnStartVisit.setOnClickListener(
            SheetButtonClickListener(
                session, this, idOrdenTrabajo, bottomSheetDialog, behavior,
                binding.btnShowDirections, binding.btnStartVisit, binding.btnSolve,
                binding.btnCancel, binding.btnReagendar, binding.btnObservacion,
                idHojaRuta
            )
        )
        binding.btnShowDirections.setOnClickListener {
            // The order is requested again on each tap, and RouteToOrderHandler receives the
            // answer.
            mapService.getOrderDetail(idOrdenTrabajo, session, RouteToOrderHandler(this))
        }
        binding.btnCancel.setOnClickListener {
            // The reason is read only when Aceptar is pressed; an empty reason is passed on as it
            // is.
            val input = EditText(this)
            input.hint = "Motivo de la cancelación"
            AlertDialog.Builder(this)
                .setTitle("Cancelar orden")
                .setView(input)
                .setPositiveButton("Aceptar") { _, _ ->
                    obtenerUbicacionActual(
                        CancelLocationCallback(
                            mapService, idOrdenTrabajo, input.text.toString(), session, this, bottomSheetDialog
                        )
                    )
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }
        binding.btnReagendar.setOnClickListener {
            // Each tap builds a new dialog and a new date Ref, so a date from an earlier attempt
            // is not carried over.
            val (dialog, comentario, fecha) = dialogoComentarioFecha("Reagendar orden")
            // The positive button exists only after the dialog is shown, so its real click handler
            // is attached in the show listener.
            dialog.setOnShowListener(
                DialogShowListener(dialog, comentario, fecha, this, session, idOrdenTrabajo, bottomSheetDialog)
            )
            dialog.show()
        }
        binding.btnObservacion.setOnClickListener {
            // Same pattern as Reagendar; the show listener takes the sheet before the order id.
            val (dialog, comentario, fecha) = dialogoComentarioFecha("Registrar observación")
            dialog.setOnShowListener(
                DialogShowWithSheetListener(dialog, comentario, fecha, this, session, bottomSheetDialog, idOrdenTrabajo)
            )
            dialog.show()
        }
        binding.btnClose.setOnClickListener {
            // The close button does not dismiss the sheet directly. It fetches the order again and
            // hands it, with the sheet and this activity, to OrderUpdateHandler.
            mapService.getOrderDetail(idOrdenTrabajo, session, OrderUpdateHandler(bottomSheetDialog, this))
        }

        bottomSheetDialog.show()
    }

    /**
     * dialog_reagendar: comentario y fecha; la fecha elegida (yyyy-MM-dd) queda en el Ref que
     * leen los callbacks de ubicación.
     */
    private fun dialogoComentarioFecha(titulo: String): Triple<AlertDialog, EditText, Ref.ObjectRef<String?>> {
        val binding = DialogReagendarBinding.inflate(layoutInflater)
        // The Ref starts empty, and element stays null until a day is picked; handleDialogShow
        // checks for that.
        val fecha = Ref.ObjectRef<String?>()
        binding.txtFecha.text = "Seleccione la fecha"
        binding.txtFecha.setOnClickListener {
            val hoy = Calendar.getInstance()
            DatePickerDialog(this, { _, anio, mes, dia ->
                fecha.element = "%04d-%02d-%02d".format(anio, mes + 1, dia)
                binding.txtFecha.text = fecha.element
            }, hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH)).show()
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(titulo)
            .setView(binding.root)
            // El botón Aceptar se conecta al mostrarse, para que el diálogo siga abierto sin fecha.
            .setPositiveButton("Aceptar", null)
            .setNegativeButton("Cancelar", null)
            .create()
        // The caller receives the comment field and the date Ref to pass on to its show listener.
        return Triple(dialog, binding.editComentario, fecha)
    }


    /** Una fila (contact_row) por cada teléfono de la orden, con llamada y WhatsApp. */
    private fun mostrarContactos(orden: OrdenTrabajo, bottomSheetView: View) {
        // Binds to the sheet view that is already inflated, so it writes into the same views
        // OrderDetailHandler fills.
        val binding = BottomSheetLayoutBinding.bind(bottomSheetView)
        binding.tvContactInfoTitle.text = "Contactos"
        // Cleared first, so loading the order again does not stack duplicate rows.
        binding.llContactNumbers.removeAllViews()
        // The third value marks mobile numbers; only those show the second messaging button.
        val telefonos = listOf(
            Triple("Teléfono", orden.telefono, false),
            Triple("Claro", orden.movilClaro, true),
            Triple("Movistar", orden.movilMovistar, true)
        )
        for ((tipo, numero, movil) in telefonos) {
            // A blank number gets no row at all.
            if (numero.isBlank()) continue
            // With attachToParent set to true, inflate adds the row to llContactNumbers itself.
            val fila = ContactRowBinding.inflate(layoutInflater, binding.llContactNumbers, true)
            fila.tvContactType.text = "$tipo: $numero"
            fila.btnCall.setOnClickListener {
                // ACTION_DIAL opens the dialer with the number filled in; it places no call and
                // needs no call permission.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$numero")))
            }
            // WhatsApp solo para móviles, con el código de país de Ecuador en lugar del 0 inicial.
            fila.btnWhatsapp.visibility = if (movil) View.VISIBLE else View.GONE
            fila.btnWhatsapp.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/593${numero.removePrefix("0")}")))
            }
        }
    }


    /** Dibuja la ruta entre dos puntos que da el servicio de rutas. */
    fun drawRoute(origen: LatLng, destino: LatLng) {
        // DrawRouteCallback receives the service's route for this activity.
        mapService.getRoute(origen, destino, DrawRouteCallback(this))
    }

    /**
     * Builds the smallest bounds that hold every point. An empty list makes build() throw, so the
     * callers here pass at least one point.
     */
    fun calculateBounds(puntos: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        puntos.forEach { builder.include(it) }
        return builder.build()
    }

    fun showCannotCloseDialog() {
        // Only informs the user; the sheet stays open and nothing changes.
        AlertDialog.Builder(this)
            .setTitle("Visita en curso")
            .setMessage("No puede cerrar la orden mientras la visita está iniciada. Solucione o cancele la orden.")
            .setPositiveButton("Aceptar", null)
            .show()
    }

    // ---- Estados de seguimiento, posiciones de los técnicos, pendientes de firma y foto SSOO ----

    /** The technicians' markers now on the map; each list received replaces them. */
    private val marcadoresTecnicos = mutableListOf<Marker>()

    /** The SSOO photo taken in the open dialog_tomar_foto, and that dialog's preview. */
    private var fotoSsoo: Bitmap? = null
    /**
     * Set while dialog_tomar_foto is open and cleared when it is dismissed, so a late camera
     * result no longer writes into a closed dialog's view.
     */
    private var vistaPreviaSsoo: ImageView? = null

    // Registered with the activity, as ActivityResult requires; the camera answers with a thumbnail.
    private val tomarFotoSsoo = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            // A cancelled capture gives null, and any earlier photo is kept.
            fotoSsoo = bitmap
            vistaPreviaSsoo?.setImageBitmap(bitmap)
        }
    }

    /**
     * Fetches the tracking states and stores them (the whole table is replaced). Runs at the map's
     * start and again after ReiniciarEstadoRuta, which empties the table.
     */
    private suspend fun cargarEstadosTracking() {
        // suspendCoroutine bridges the callback API: the coroutine waits here until
        // DatosDesdeApiCallback resumes the continuation with the list.
        val datos = suspendCoroutine { continuation ->
            mapService.loadTrackingUbicaciones(session, DatosDesdeApiCallback(continuation))
        }
        // Each received state is mapped to its Room entity before it is stored.
        guardarTrackingEnDb(datos.map { it.toEntity() })
    }

    /** btnCambiarEstado: offers the stored states. */
    private fun mostrarDialogoEstados(btnCambiarEstado: Button) {
        lifecycleScope.launch {
            // The stored states are read inside the activity's scope, and the dialog is built
            // after they arrive.
            val estados = repository.getAll()
            AlertDialog.Builder(this@MapActivity)
                .setTitle("Cambiar estado")
                .setItems(estados.map { it.ubicacion }.toTypedArray()) { _, posicion ->
                    elegirEstado(estados[posicion], btnCambiarEstado)
                }
                .setNegativeButton("Cancelar", null)
                .show()
        }
    }

    /** "En ruta" goes back on route; "Otros" asks a comment first; any other state is activated as is. */
    private fun elegirEstado(seleccionado: TrackingUbicacionEntity, btnCambiarEstado: Button) {
        when (seleccionado.idTrackingUbicacion) {
            // The order matters: the states are fetched again only after the reset has run.
            ESTADO_EN_RUTA -> lifecycleScope.launch {
                ReiniciarEstadoRuta(this@MapActivity, btnCambiarEstado).run()
                cargarEstadosTracking()
            }
            ESTADO_OTROS -> {
                val binding = DialogOtrosBinding.inflate(layoutInflater)
                // Built before the dialog, so Aceptar can call it with the typed comment; an empty
                // comment is passed on as it is.
                val comentarioEstado = ComentarioEstadoCallback(this, seleccionado, btnCambiarEstado)
                AlertDialog.Builder(this)
                    .setTitle(seleccionado.ubicacion)
                    .setView(binding.root)
                    .setPositiveButton("Aceptar") { _, _ -> comentarioEstado(binding.inputObsrvacion.text.toString()) }
                    .setNegativeButton("Cancelar", null)
                    .show()
            }
            else -> lifecycleScope.launch {
                ActivarEstadoSinComentario(this@MapActivity, seleccionado, btnCambiarEstado).run()
            }
        }
    }

    /**
     * Marks the state active, shows it on the button and restarts LocationTrackingService with it,
     * so the next fixes are posted with that state.
     */
    suspend fun activarEstadoYReiniciarServicio(seleccionado: TrackingUbicacionEntity, btnCambiarEstado: Button) {
        // The stored state is marked first; then the field and the button follow it.
        repository.activarEstado(seleccionado.idTrackingUbicacion)
        estadoActivo = seleccionado
        // iconoEstado maps the state's tag to a drawable, and the icon goes at the start of the
        // button.
        btnCambiarEstado.setCompoundDrawablesWithIntrinsicBounds(iconoEstado(seleccionado.tag), 0, 0, 0)
        btnCambiarEstado.text = seleccionado.ubicacion.uppercase()

        // The service is stopped and started again, so the new start carries this state's extras.
        stopService(Intent(this, LocationTrackingService::class.java))
        val startIntent = Intent(this, LocationTrackingService::class.java).apply {
            // idHojaRuta may be null; the cast selects the Serializable overload of putExtra.
            putExtra("idHojaRuta", idHojaRuta as Serializable?)
            // For example, choosing ESTADO_OTROS sends idEstado 9 together with the current route
            // sheet.
            putExtra("idEstado", seleccionado.idTrackingUbicacion)
        }
        ContextCompat.startForegroundService(this, startIntent)
    }

    /** The button's icon for a state's tag; a tag without an icon of its own keeps ic_estado. */
    private fun iconoEstado(tag: String): Int = when (tag) {
        "ruta" -> R.drawable.ic_enruta
        "almuerzo" -> R.drawable.ic_almuerzo
        "bodega" -> R.drawable.ic_bodega
        "combustible" -> R.drawable.ic_gasolinera
        "otros" -> R.drawable.ic_otros
        else -> R.drawable.ic_estado
    }

    /** The technicians' positions now, and again every INTERVALO_TECNICOS while the map is shown. */
    private fun iniciarActualizacionTecnicos() {
        // repeatOnLifecycle(STARTED) runs the loop while the activity is started, cancels it on
        // stop, and runs it again from the beginning on the next start, so no polling happens in
        // the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // isActive ends the loop once the block is cancelled; delay also stops at
                // cancellation.
                while (isActive) {
                    // The request is not awaited, so the next one follows INTERVALO_TECNICOS after
                    // sending, not after the answer: a request every 60 000 ms while the screen is
                    // visible.
                    mapService.loadTrackingTecnicos(session, ActualizarTecnicosCallback(this@MapActivity))
                    delay(INTERVALO_TECNICOS)
                }
            }
        }
    }

    /** One marker per technician, the technician as its tag; the previous list's markers go. */
    fun actualizarMarcadoresTecnicos(tecnicos: List<TrackingTecnico>) {
        marcadoresTecnicos.forEach { it.remove() }
        marcadoresTecnicos.clear()
        tecnicos.forEach { tecnico ->
            val marker = map.addMarker(
                MarkerOptions()
                    .position(LatLng(tecnico.latitudGps, tecnico.longitudGps))
                    .title(tecnico.usuarioRealizacion)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
            if (marker != null) {
                // The tag sends a tap on this marker to mostrarDialogoTecnico.
                marker.tag = tecnico
                marcadoresTecnicos.add(marker)
            }
        }
    }

    /** dialog_tecnico: who, when, where, in which state, whether active, the observation and the photo. */
    fun mostrarDialogoTecnico(tecnico: TrackingTecnico) {
        lifecycleScope.launch {
            // The state is looked up by id among the stored states; it is null when the table does
            // not hold it.
            val estado = repository.getAll().find { it.idTrackingUbicacion == tecnico.idTrackingUbicacion }
            val binding = DialogTecnicoBinding.inflate(layoutInflater)
            binding.tvUsuario.text = tecnico.usuarioRealizacion
            binding.tvFecha.text = "${tecnico.fechaTracking} ${tecnico.horaTracking}"
            binding.tvLatitud.text = "${tecnico.latitudGps}, ${tecnico.longitudGps}"
            // Falls back to the numeric state id when the state is not stored.
            binding.tvEstado.text = estado?.ubicacion ?: tecnico.idTrackingUbicacion.toString()
            binding.tvActivo.text = if (tecnico.activo) "Activo" else "Inactivo"
            binding.tvActivo.setBackgroundResource(if (tecnico.activo) R.drawable.bg_badge_activo else R.drawable.bg_badge_inactivo)
            binding.etObservacion.setText(tecnico.observacion ?: "")
            // The photo comes in base64; if it is not an image the layout's placeholder stays.
            if (tecnico.fotoUsuarioRealizacion.isNotEmpty()) {
                // runCatching turns a malformed base64 string into null instead of an exception,
                // and decodeByteArray gives null for bytes that are not an image.
                val bytes = runCatching { Base64.decode(tecnico.fotoUsuarioRealizacion, Base64.DEFAULT) }.getOrNull()
                bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { binding.ivFoto.setImageBitmap(it) }
            }
            AlertDialog.Builder(this@MapActivity)
                .setView(binding.root)
                .setPositiveButton("Cerrar", null)
                .show()
        }
    }

    /**
     * dialog_actualizacion. For tipo "p" (pending signatures) the title and the text are those of
     * the pending list; "Actualizar" asks the server again and closes the dialog when none are left.
     */
    fun mostrarDialogoActualizacion(titulo: String, mensaje: String, tipo: String, pendientes: List<PendienteFirmar>) {
        val binding = DialogActualizacionBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(binding.root).create()
        // Any other tipo shows the given title and message and ignores pendientes.
        if (tipo == "p") {
            binding.tituloDialogo.text = "Solicitudes pendientes de firma"
            // One pending entry per line.
            binding.textoMensaje.text = pendientes.joinToString("\n") { it.pendiente }
        } else {
            binding.tituloDialogo.text = titulo
            binding.textoMensaje.text = mensaje
        }
        binding.verificarButton.setOnClickListener { dialog.dismiss() }
        // Each press asks the server again. The dialog closes only when the answer is empty;
        // otherwise the text is rewritten with the new list.
        binding.actualizarButton.setOnClickListener {
            mapService.loadPendientesFirmar(session) { lista ->
                if (lista.isEmpty()) dialog.dismiss()
                else binding.textoMensaje.text = lista.joinToString("\n") { it.pendiente }
            }
        }
        dialog.show()
    }

    /**
     * dialog_tomar_foto: the route sheet's SSOO photo, taken with the camera, previewed and saved as
     * FotoHojaRuta; BottomSheetResultCallback then reloads the technician's points.
     */
    fun mostrarDialogoFotoSSOO(idHojaRuta: Int) {
        val binding = DialogTomarFotoBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)
        dialog.setContentView(binding.root)
        // Cleared so that a photo from an earlier dialog is not saved with this route sheet.
        fotoSsoo = null
        // While the dialog is open, the camera result writes into this preview.
        vistaPreviaSsoo = binding.imagePreview
        // TakePicturePreview takes no input, hence null; the bitmap comes back in tomarFotoSsoo.
        binding.btnTomarFoto.setOnClickListener { tomarFotoSsoo.launch(null) }
        binding.btnGuardarFoto.setOnClickListener {
            // Without a photo the text is empty and the server's refusal is shown by the callback.
            val salida = ByteArrayOutputStream()
            // JPEG quality is 90. With no photo nothing is written, and the stream stays empty.
            fotoSsoo?.compress(Bitmap.CompressFormat.JPEG, 90, salida)
            // The file name carries the route sheet id; for example, idHojaRuta 57 gives
            // foto_ssoo_57.jpg. NO_WRAP keeps the base64 text on a single line.
            val foto = FotoHojaRuta(
                idTabla = idHojaRuta,
                nombreDocumento = "foto_ssoo_$idHojaRuta.jpg",
                documentoTexto = Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)
            )
            // BottomSheetResultCallback receives this dialog together with the service and the
            // session.
            mapService.postFotoHojaRuta(foto, session, BottomSheetResultCallback(this, dialog, mapService, session))
        }
        // The preview reference is dropped on dismiss, so a later camera result touches no view of
        // this dialog.
        dialog.setOnDismissListener { vistaPreviaSsoo = null }
        dialog.show()
    }


    // ---- Filtro: hojas de ruta, nodos y splitters (bottom_sheet_filtro) ----

    /** Leaves a spinner with the given texts and the first one selected. */
    fun setupSpinnerWithDefault(spinner: Spinner, items: List<String>) {
        // Replaces any previous adapter. With a single layout resource,
        // simple_spinner_dropdown_item is used for both the closed view and the open list.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items)
        spinner.setSelection(0)
    }

    /** The map's menu (dropdown_menu): each entry opens the filter sheet for its search. */
    fun mostrarMenuFiltros(anchor: View) {
        val popup = PopupMenu(this, anchor)
        popup.menuInflater.inflate(R.menu.dropdown_menu, popup.menu)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_hojaruta -> mostrarFiltro("hojaruta")
                R.id.menu_nodos -> mostrarFiltro("nodos")
                R.id.menu_splitters -> mostrarFiltro("splitters")
            }
            // Every tap counts as handled, including an entry not matched above.
            true
        }
        popup.show()
    }

    /**
     * The filter sheet for route sheets ("hojaruta"), nodes ("nodos") or splitters ("splitters");
     * each shows only the fields its search uses. Branch, province, canton and parish start from
     * the place the geocoder gives for the current position.
     */
    fun mostrarFiltro(tipo: String) {
        // Read again here. While it is null the sheet still opens, but Aplicar does nothing.
        val session = SessionManager(this).getSession()
        val dialog = BottomSheetDialog(this)
        val binding = BottomSheetFiltroBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        val esHojaRuta = tipo == "hojaruta"
        // hojaruta shows employees, state, dates and the results table; nodos and splitters show
        // the place fields instead; only nodos shows the node field.
        binding.groupUbicacion.visibility = if (esHojaRuta) View.GONE else View.VISIBLE
        binding.groupEmpleados.visibility = if (esHojaRuta) View.VISIBLE else View.GONE
        binding.groupEstado.visibility = if (esHojaRuta) View.VISIBLE else View.GONE
        binding.groupFechas.visibility = if (esHojaRuta) View.VISIBLE else View.GONE
        binding.recyclerViewTabla.visibility = if (esHojaRuta) View.VISIBLE else View.GONE
        binding.groupNodo.visibility = if (tipo == "nodos") View.VISIBLE else View.GONE
        binding.btnVerRuta.visibility = View.GONE
        binding.recyclerViewTabla.layoutManager = LinearLayoutManager(this)

        setupSpinnerWithDefault(binding.spinnerSucursal, listOf("TODOS"))
        setupSpinnerWithDefault(binding.spinnerProvincia, listOf("TODOS"))
        setupSpinnerWithDefault(binding.spinnerCanton, listOf("TODOS"))
        setupSpinnerWithDefault(binding.spinnerParroquia, listOf("TODOS"))
        setupSpinnerWithDefault(binding.spinnerEmpleados, listOf("TODOS"))

        // Estado de la hoja de ruta: texto mostrado -> código que recibe el API ("" = todos)
        val estados = linkedMapOf("TODOS" to "", "ABIERTA" to "A", "CERRADA" to "C")
        setupSpinnerWithDefault(binding.spinnerEstado, estados.keys.toList())

        // Fechas como yyyy-MM-dd; vacías no filtran
        var fechaInicio = ""
        var fechaFin = ""
        // The pickers write into the captured local vars, and Aplicar reads them when pressed, so
        // it sends the dates chosen last.
        binding.btnFechaInicio.setOnClickListener {
            elegirFecha { fecha ->
                fechaInicio = fecha
                binding.btnFechaInicio.text = fecha
            }
        }
        binding.btnFechaFin.setOnClickListener {
            elegirFecha { fecha ->
                fechaFin = fecha
                binding.btnFechaFin.text = fecha
            }
        }

        // The node field opens a searchable list; a fresh sheet starts with no node chosen.
        selectedIdNodo = null
        // Passed to UbicacionCallback together with the employee spinner. While it is null,
        // Aplicar sends employee id 0.
        val empleadoSeleccionado = Ref.ObjectRef<EmpleadoBase?>()

        // Lugar actual por Geocoder -> sucursales, provincias, cantones y parroquias preseleccionadas
        val nombres = nombresDeUbicacion(currentLocationMarker?.position)
        // Called directly rather than kept as a callback, with the names in province, canton,
        // parish order.
        UbicacionCallback(
            session,
            this,
            binding.autoCompleteNodo,
            binding.spinnerSucursal,
            empleadoSeleccionado,
            binding.spinnerProvincia,
            binding.spinnerCanton,
            binding.spinnerParroquia,
            binding.spinnerEmpleados
        ).invoke(nombres[0], nombres[1], nombres[2])

        binding.btnAplicar.setOnClickListener {
            session?.let { sessionValue ->
                val idSucursal = (binding.spinnerSucursal.selectedItem as? Sucursal)?.idSucursal ?: 0
                val idProvincia = (binding.spinnerProvincia.selectedItem as? Ubicacion)?.idUbicacion ?: 0
                val idCanton = (binding.spinnerCanton.selectedItem as? Ubicacion)?.idUbicacion ?: 0
                val idParroquia = (binding.spinnerParroquia.selectedItem as? Ubicacion)?.idUbicacion ?: 0
                // Each search type goes to its own loader, and every callback also receives the
                // filter dialog. For hojaruta, the selected state text maps back to its API code,
                // and an unmatched text sends "".
                when (tipo) {
                    "hojaruta" -> mapService.loadHojasRuta(
                        sessionValue,
                        idSucursal,
                        empleadoSeleccionado.element?.idEmpleado ?: 0,
                        estados[binding.spinnerEstado.selectedItem] ?: "",
                        fechaInicio,
                        fechaFin,
                        HojasLoadedCallback(binding.recyclerViewTabla, this, sessionValue, dialog)
                    )
                    "nodos" -> mapService.loadNodos(
                        sessionValue, idSucursal, idProvincia, idCanton, idParroquia, selectedIdNodo,
                        NodoPointsCallback(this, dialog)
                    )
                    "splitters" -> mapService.loadSplitters(
                        sessionValue, idSucursal, idProvincia, idCanton, idParroquia,
                        SplittersLoadedCallback(this, idSucursal, idProvincia, idCanton, idParroquia, dialog)
                    )
                }
            }
        }

        dialog.show()
    }

    /** Shows a date picker starting today and hands back the chosen day as yyyy-MM-dd. */
    private fun elegirFecha(onFecha: (String) -> Unit) {
        // The picker starts from today's date.
        val hoy = Calendar.getInstance()
        // Locale.US keeps the digits ASCII whatever the device language; as before, mes is
        // 0-based, hence mes + 1.
        DatePickerDialog(
            this,
            R.style.CustomDatePickerTheme,
            { _, anio, mes, dia -> onFecha(String.format(Locale.US, "%04d-%02d-%02d", anio, mes + 1, dia)) },
            hoy.get(Calendar.YEAR),
            hoy.get(Calendar.MONTH),
            hoy.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Province, canton and parish names of a position through the Geocoder; empty names when the
     * position is unknown or the Geocoder gives no place, so nothing gets preselected.
     */
    private fun nombresDeUbicacion(posicion: LatLng?): List<String> {
        // Always three entries, so callers can index 0 to 2.
        if (posicion == null) return listOf("", "", "")
        val direccion = try {
            // At most one result. A null result or an empty list both end as null here.
            Geocoder(this, Locale.getDefault()).getFromLocation(posicion.latitude, posicion.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            Log.e("MapActivity", "Geocoder sin respuesta", e)
            null
        }
        // adminArea, subAdminArea and locality serve as province, canton and parish. A place
        // without a locality gives an empty parish, so nothing is preselected there.
        return listOf(direccion?.adminArea ?: "", direccion?.subAdminArea ?: "", direccion?.locality ?: "")
    }

    /** The node list of the node field, with a search box that filters it by name. */
    fun showDropdownWithSearch(items: List<ItemNodo>, onItemSelected: (ItemNodo) -> Unit) {
        val dialogBinding = DialogDropdownWithSearchBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        // Choosing an item reports it and closes the dialog.
        val adapter = DropdownAdapter(items) { item ->
            onItemSelected(item)
            dialog.dismiss()
        }
        dialogBinding.itemsRecyclerView.layoutManager = LinearLayoutManager(this)
        dialogBinding.itemsRecyclerView.adapter = adapter
        // Each change filters the full items list again, trimmed and case-insensitive. An empty
        // box matches every node.
        dialogBinding.searchBox.addTextChangedListener { texto ->
            val busqueda = texto?.toString()?.trim().orEmpty()
            adapter.filterList(items.filter { it.nodo.contains(busqueda, ignoreCase = true) })
        }
        dialog.show()
    }

    /**
     * A route sheet picked in the filter: one marker per order that has coordinates (its tag is the
     * point; a tap opens the order's sheet), and the sheet's id kept for the order sheet. The
     * technician's own route sheet (idHojaRuta, the one tracked) stays as it is.
     */
    fun loadMapPoints(points: List<MapPoint>, fotoSSOO: Boolean, idHojaRuta: Int) {
        // Only the shown sheet's id changes; idHojaRuta and the tracking service are left alone.
        idHojaRutaMostrada = idHojaRuta
        val posiciones = mutableListOf<LatLng>()
        for (punto in points) {
            // A point with a missing coordinate is skipped and not framed.
            val latitud = punto.latitudGps ?: continue
            val longitud = punto.longitudGps ?: continue
            val posicion = LatLng(latitud, longitud)
            val marker = map.addMarker(MarkerOptions().position(posicion).title("Orden ${punto.idOrdenTrabajo}"))
            // With this tag, a tap opens the order with idHojaRutaMostrada.
            marker?.tag = punto
            posiciones.add(posicion)
        }
        encuadrar(posiciones)
        // Con fotoSSOO en false la foto de seguridad se pide aparte, como en loadMapPointsTecnico.
        if (!fotoSSOO) mostrarDialogoFotoSSOO(idHojaRuta)
    }

    /** One marker per node with coordinates; its tag is the node, and a tap shows its detail. */
    fun loadNodoPoints(nodos: List<Nodo>) {
        val posiciones = mutableListOf<LatLng>()
        for (nodo in nodos) {
            // The coordinates arrive as text; a node whose text does not parse as a number is
            // skipped.
            val latitud = nodo.latitud.toDoubleOrNull() ?: continue
            val longitud = nodo.longitud.toDoubleOrNull() ?: continue
            val posicion = LatLng(latitud, longitud)
            val marker = map.addMarker(
                MarkerOptions().position(posicion).title(nodo.nodo).snippet(nodo.tipo)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
            marker?.tag = nodo
            posiciones.add(posicion)
        }
        encuadrar(posiciones)
    }

    /**
     * Loads the splitters of the filter and draws one marker per splitter with coordinates; its tag
     * is the splitter, and a tap shows its detail and ports.
     */
    fun loadSplitters(idSucursal: Int, idProvincia: Int, idCanton: Int, idParroquia: Int) {
        val session = SessionManager(this).getSession()
        // Without a session nothing is loaded.
        session?.let { sessionValue ->
            mapService.loadSplitters(sessionValue, idSucursal, idProvincia, idCanton, idParroquia) { splitters ->
                val posiciones = mutableListOf<LatLng>()
                for (splitter in splitters) {
                    val latitud = splitter.latitudGps.toDoubleOrNull() ?: continue
                    val longitud = splitter.longitudGps.toDoubleOrNull() ?: continue
                    val posicion = LatLng(latitud, longitud)
                    val marker = map.addMarker(
                        MarkerOptions().position(posicion).title(splitter.nombreSpliter)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET))
                    )
                    marker?.tag = splitter
                    posiciones.add(posicion)
                }
                encuadrar(posiciones)
            }
        }
    }

    /** Moves the camera onto the given points; no points leave it where it is. */
    private fun encuadrar(posiciones: List<LatLng>) {
        // A single point gets its own case: bounds of one point would zoom in as far as the map
        // allows. For example, one node is shown at zoom 15, and three nodes are framed together
        // with 100 pixels of padding.
        if (posiciones.isEmpty()) return
        if (posiciones.size == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(posiciones[0], 15f))
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(calculateBounds(posiciones), 100))
        }
    }

    /** A node marker's detail (bottom_sheet_nodo). */
    fun mostrarDetalleNodo(idNodo: Int) {
        // Without a session, no detail is requested.
        val session = SessionManager(this).getSession() ?: return
        mapService.getDetalleNodo(idNodo, session) { detalle ->
            if (detalle == null) {
                Toast.makeText(this, "No se pudo cargar el nodo", Toast.LENGTH_SHORT).show()
                // A null detail shows a toast and opens no sheet.
                return@getDetalleNodo
            }
            val dialog = BottomSheetDialog(this)
            val binding = BottomSheetNodoBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)
            // Local helper for the yes/no fields below.
            fun siNo(valor: Boolean) = if (valor) "Sí" else "No"
            binding.tvTitulo.text = detalle.nodo
            binding.tvTipoEstructura.text = "Tipo de estructura: ${detalle.tipo}"
            binding.tvEstructura.text = "Código: ${detalle.codCont}"
            binding.tvCodigoRegistro.text = "Código de registro: ${detalle.codReg}"
            binding.tvProvincia.text = "Provincia: ${detalle.provincia}"
            binding.tvCanton.text = "Cantón: ${detalle.canton}"
            binding.tvLocalidad.text = "Localidad: ${detalle.localidad}"
            binding.tvLatitud.text = "Latitud: ${detalle.latitud}"
            binding.tvLongitud.text = "Longitud: ${detalle.longitud}"
            binding.tvAltura.text = "Altura (msnm): ${detalle.alturaMsnm}"
            binding.tvAlturaBaseCima.text = "Altura base-cima: ${detalle.alturaEstr}"
            binding.tvPuestaTierra.text = "Puesta a tierra: ${siNo(detalle.puestaTierra)}"
            binding.tvPararrayos.text = "Pararrayos: ${siNo(detalle.pararrayos)}"
            binding.tvOtros.text = "Otros: ${detalle.otros}"
            binding.tvLineaComercial.text = "Línea comercial: ${siNo(detalle.lineaComercial)}"
            binding.tvGenerador.text = "Generador: ${siNo(detalle.generador)}"
            binding.tvBancoBaterias.text = "Banco de baterías: ${siNo(detalle.bancoBaterias)}"
            binding.tvRespaldo.text = "Respaldo: ${siNo(detalle.respaldo)}"
            // These last Generador and Banco de baterías rows show the backup (resp*) fields, not
            // the main ones above.
            binding.tvGenerador2.text = "Generador: ${siNo(detalle.respGenerador)}"
            binding.tvBancoBateriasRespaldo.text = "Banco de baterías: ${siNo(detalle.respBaterias)}"
            binding.tvUps.text = "UPS: ${siNo(detalle.respUps)}"
            binding.tvOtro.text = "Otro: ${detalle.respOtro}"
            binding.tvPropietario.text = "Propietario: ${detalle.propietario}"
            binding.btnCerrar.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /** A splitter marker's detail with its connected ports (bottom_sheet_splitter). */
    fun mostrarDetalleSplitter(idSpliter: Int) {
        val session = SessionManager(this).getSession() ?: return
        mapService.getDetalleSplitter(idSpliter, session) { detalle ->
            if (detalle == null) {
                Toast.makeText(this, "No se pudo cargar el splitter", Toast.LENGTH_SHORT).show()
                return@getDetalleSplitter
            }
            val dialog = BottomSheetDialog(this)
            val binding = BottomSheetSplitterBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)
            binding.tvSplitterName.text = detalle.nombreSpliter
            binding.tvSucursal.text = "Sucursal: ${detalle.sucursal}"
            binding.tvProvincia.text = "${detalle.txtProvincia} / ${detalle.txtCanton} / ${detalle.txtParroquia}"
            binding.tvDireccion.text = "Dirección: ${detalle.direccion}"
            // The connected count is the list's size, and the total is the splitter's port count;
            // for example, "Puertos conectados: 5 de 16".
            binding.rvPuertos.text = "Puertos conectados: ${detalle.puertosConetados.size} de ${detalle.numeroPuertos}"
            binding.rvPuertosConectados.layoutManager = LinearLayoutManager(this)
            binding.rvPuertosConectados.adapter = PuertosAdapter(detalle.puertosConetados)
            binding.btnClose.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * A route sheet's orders (bottom_sheet_route); tapping an order opens its order sheet. The
     * request buttons of each row belong to the equipment-request screens.
     */
    fun showRouteBottomSheet(idHojaRuta: Int) {
        val session = SessionManager(this).getSession() ?: return
        mapService.getDetalleHojaRuta(idHojaRuta, session) { detalle ->
            if (detalle == null) {
                // A null detail shows a toast and opens no sheet.
                Toast.makeText(this, "No se pudo cargar la hoja de ruta", Toast.LENGTH_SHORT).show()
                return@getDetalleHojaRuta
            }
            val dialog = BottomSheetDialog(this)
            val binding = BottomSheetRouteBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)
            // The count in the title is the number of orders returned.
            binding.tvTitle.text = "Órdenes de la hoja de ruta (${detalle.ordenes.size})"
            binding.recyclerOrdenes.layoutManager = LinearLayoutManager(this)
            binding.recyclerOrdenes.adapter = DetalleHojaRutaAdapter(
                this,
                detalle.ordenes,
                onItemClick = { orden ->
                    dialog.dismiss()
                    showBottomSheet(orden.idOrdenTrabajo, idHojaRuta, false)
                },
                onSolicitudClick = { orden ->
                    // The detail is shown again, freshly loaded, when the form answers.
                    dialog.dismiss()
                    abrirFormularioSolicitud(orden, idHojaRuta)
                },
                onAceptarSolicitudClick = { orden -> abrirDetalleSolicitud(orden) }
            )
            dialog.show()
        }
    }


    // ---- Solicitudes de equipos (solicitud y aprobación desde la hoja de ruta) ----

    // The route sheet whose detail opened the request form; it is shown again when the form answers.
    private var idHojaRutaSolicitud: Int? = null

    /** "solicitud" of an order in the route sheet's detail: the request form for that order. */
    fun abrirFormularioSolicitud(orden: HojaRutaOrden, idHojaRuta: Int) {
        // Kept so the solicitudKey listener in onCreate can reopen this route sheet's detail.
        idHojaRutaSolicitud = idHojaRuta
        val fragment = FormularioSolicitudFragment()
        // The fragment's fields are assigned directly before show.
        fragment.mapService = mapService
        fragment.idInstalacion = orden.idInstalacion
        fragment.idOrdenTrabajo = orden.idOrdenTrabajo
        fragment.show(supportFragmentManager, "FormularioSolicitudFragment")
    }

    /** "aprobar": the detail of the order's request (the first one, as the adapter reads it). */
    fun abrirDetalleSolicitud(orden: HojaRutaOrden) {
        DetalleSolicitudFragment.newInstance(orden.solicitudes.first().idOrdenTrabajoSolicitud)
            .show(supportFragmentManager, "DetalleSolicitudFragment")
    }

    // ---- Formulario de solución de la orden (bottom_sheet_layout) ----

    /** The thumbnail and file name the camera's next picture is for; null while none is awaited. */
    private var miniaturaPendiente: ImageView? = null
    private var nombreFotoPendiente: String? = null

    /**
     * The camera's picture for the solve form: shown in its thumbnail, which keeps it as
     * Pair(file name, base64 JPEG) in its tag for getSolucionDeFormulario. Cancelling leaves the
     * previous picture in place.
     */
    private val tomarFotoFormulario =
        registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { foto: Bitmap? ->
            val miniatura = miniaturaPendiente
            // Both pending values are cleared before the check, so a later result cannot reach an
            // old thumbnail.
            val nombre = nombreFotoPendiente
            miniaturaPendiente = null
            nombreFotoPendiente = null
            if (foto != null && miniatura != null && nombre != null) {
                val salida = ByteArrayOutputStream()
                // Quality is 85, and the compressed bytes are base64 without line breaks.
                foto.compress(Bitmap.CompressFormat.JPEG, 85, salida)
                miniatura.setImageBitmap(foto)
                // For example, Pair("orden_123_<time>.jpg", base64). getSolucionDeFormulario reads
                // first as the name and second as the content.
                miniatura.tag = Pair(nombre, Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP))
            }
        }

    /**
     * Fills the order sheet with the order (its header, contact rows and solve form) and wires the
     * form's search buttons and photos. Only the fields the order's work type needs are shown
     * (Utils.validateSolucionByTipo asks for them); hidden fields keep the order's current values.
     */
    fun updateBottomSheetWithOrderDetail(
        orden: OrdenTrabajo,
        tvOrderNumber: TextView,
        tvRazonSocial: TextView,
        bottomSheetView: View
    ) {
        val b = BottomSheetLayoutBinding.bind(bottomSheetView)
        // For example, the order number and the work type joined by a middle dot.
        tvOrderNumber.text = "${orden.numeroOrden} · ${orden.txtTipoTrabajo}"
        tvRazonSocial.text = orden.razonSocial
        mostrarContactos(orden, bottomSheetView)
        b.textPlan.text = "Plan: ${orden.plan}"
        // A blank receptor or MAC shows a dash.
        b.textReceptorActual.text = "Receptor actual: ${orden.receptor.ifBlank { "—" }}"
        b.textMacActual.text = "MAC actual: ${orden.mac.ifBlank { "—" }}"
        b.inputTipoOrden.setText(orden.txtTipoTrabajo)
        b.inputDiagnostico.setText(orden.diagnosticoTecnico)
        b.inputDireccion.setText(orden.direccionInstalacion)
        b.inputLatitud.setText(orden.latitud)
        b.inputLongitud.setText(orden.longitud)
        b.inputLatitudDecimal.setText(orden.latitudGps)
        b.inputLongitudDecimal.setText(orden.longitudGps)
        b.inputAltitud.setText(orden.altura)
        b.inputAltitudAntena.setText(orden.alturaAntena)
        b.inputAntenaAcoplada.setText(orden.antenaAcoplada)
        b.inputIp.setText(orden.ip)
        // An installation without a measured signal reads 0.0; the field is left empty for it.
        b.inputPorcSenal.setText(if (orden.pocentajeSenal > 0) orden.pocentajeSenal.toString() else "")
        // A null capacity becomes an empty field.
        b.inputCapacidad.setText(orden.capacidadEfectiva ?: "")
        b.conexionCheckbox.isChecked = orden.puestaTierra

        // The spinners list the labels of Globals' maps; the chosen position is read back as the
        // map's key.
        val tiposInstalacion = Globals.itemsTipoInstalacion.keys.toList()
        b.spinnerTipoInstalacion.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, Globals.itemsTipoInstalacion.values.toList()
        )
        // indexOf gives -1 for a value that is not among the keys, and maxOf turns that into 0. So
        // an installation type missing from the map selects the first label.
        b.spinnerTipoInstalacion.setSelection(maxOf(tiposInstalacion.indexOf(orden.tipoInstalacion), 0))
        b.spinnerTipoInstalacion.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The antenna fields depend on the installation type, so changing it recomputes
                // which fields show.
                mostrarCamposPorTipo(b, orden.tipoTrabajo)
            }

            // Nothing selected leaves the fields as they are.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val estadosInstalacion = Globals.itemsEstadoInstalacion.keys.toList()
        b.spinnerEstadoInstalacion.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, Globals.itemsEstadoInstalacion.values.toList()
        )
        // The same clamp to 0 applies to an unknown installation state.
        b.spinnerEstadoInstalacion.setSelection(maxOf(estadosInstalacion.indexOf(orden.estadoInstalacion), 0))

        // The installation date is chosen in a date picker and kept in the button's tag.
        b.btnFechaInstalacion.tag = orden.fechaInstalacion
        b.btnFechaInstalacion.text = orden.fechaInstalacion.ifBlank { "Seleccionar fecha" }
        b.btnFechaInstalacion.setOnClickListener {
            val hoy = Calendar.getInstance()
            DatePickerDialog(this, { _, anio, mes, dia ->
                val fecha = String.format(Locale.US, "%04d-%02d-%02d", anio, mes + 1, dia)
                b.btnFechaInstalacion.tag = fecha
                b.btnFechaInstalacion.text = fecha
            }, hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH)).show()
        }
        // Applied once now for the starting state; the spinner's listener applies it again on each
        // change.
        mostrarCamposPorTipo(b, orden.tipoTrabajo)

        // Without a session, the header and fields stay filled, but sectors, searches and photos
        // are not wired.
        val session = SessionManager(this).getSession() ?: return

        // The branch's sectors, sorted by name; the sorted list stays in the spinner's tag so the
        // chosen position can be read back.
        mapService.loadSectores(session, orden.idSucursal) { sectores ->
            val sectoresOrdenados = sectores.sortedWith(MapActivitySectorComparator())
            b.spinnerSector.adapter = ArrayAdapter(
                this, android.R.layout.simple_spinner_dropdown_item, sectoresOrdenados.map { it.sector }
            )
            b.spinnerSector.tag = sectoresOrdenados
            val indiceSector = sectoresOrdenados.indexOfFirst { it.idSector == orden.idSector }
            // A sector not found in the list leaves the spinner on its first entry.
            if (indiceSector >= 0) b.spinnerSector.setSelection(indiceSector)
            b.spinnerSector.onItemSelectedListener = MapActivitySpinnerSectorListener(sectoresOrdenados)
        }

        // Materials from the technician's warehouse.
        b.btnBuscarMaterial.setOnClickListener(
            TrabajoClickListener(this, orden, session, b.contenedorMaterialesAgregados, b.inputObservaciones)
        )
        // A replacement: the client's current equipment, then the new one from the technician's.
        b.btnBuscarMacReposicion.setOnClickListener {
            // The first search runs among the client's equipment. SeleccionEquipoCallback receives
            // the choice, and the lambda adds a replacement row from a current and a new
            // equipment.
            mostrarDialogoBuscarMac(
                mapService,
                orden.idInstalacion,
                session,
                "Seleccionar Equipo Actual",
                true,
                SeleccionEquipoCallback(
                    { macActual, macNueva -> agregarFilaReposicion(b.contenedorReposiciones, macActual, macNueva) },
                    this,
                    mapService,
                    orden.idInstalacion,
                    session
                )
            )
        }
        // The installed equipment comes from the technician's; the removed one from the client's.
        b.btnBuscarMac.setOnClickListener {
            // reemplazar is true, so a new chip replaces the previous one and only one installed
            // MAC is kept; getSolucionDeFormulario reads the first chip.
            mostrarDialogoBuscarMac(mapService, orden.idInstalacion, session, "Seleccionar Equipo Instalado", false) { mac ->
                agregarChipMac(b.chipsMacNueva, mac, true)
            }
        }
        b.btnBuscarMacRetirar.setOnClickListener {
            mostrarDialogoBuscarMac(mapService, orden.idInstalacion, session, "Seleccionar Equipo Retirado", true) { mac ->
                agregarChipMac(b.chipsMacRetirada, mac, true)
            }
        }
        b.btnBuscarEquiposRetirados.setOnClickListener {
            // Removed equipment accumulates as chips; it is searched among the installation's
            // equipment.
            mostrarDialogoEquiposRetirados(orden.idInstalacion, session, b.chipsEquiposRetirados)
        }
        b.btnBuscarEquipoUtilizado.setOnClickListener {
            mostrarDialogoEquiposUtilizados(session, b.chipsEquipoUtilizado)
        }
        b.btnFotoOrden.setOnClickListener {
            // tomarFotoDeFormulario appends a timestamp to this name.
            tomarFotoDeFormulario(b.imgMiniatura1, "orden_${orden.numeroOrden}")
        }
        b.btnFotoInstalacion.setOnClickListener {
            tomarFotoDeFormulario(b.imgMiniatura2, "instalacion_${orden.numeroOrden}")
        }
    }

    /**
     * Shows the fields of the order's work type: an installation (i) the new service's data, with
     * the antenna's for the wireless types (a, n); support (s) the speeds and capacity; a change of
     * equipment (c) the replacements; a removal (r) the removed receptor and equipment. The rest of
     * the form is common to every type. Groups without an id are reached through a view they hold.
     */
    private fun mostrarCamposPorTipo(b: BottomSheetLayoutBinding, tipoTrabajo: String) {
        // Local helper that shows or hides several views at once.
        fun mostrar(visible: Boolean, vararg vistas: View) {
            vistas.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
        }
        // Read from the spinner's current position, so it follows a change the user makes, not the
        // order's stored value.
        val tipoInstalacion =
            Globals.itemsTipoInstalacion.keys.toList().getOrNull(b.spinnerTipoInstalacion.selectedItemPosition)
        // Parents are toggled so a field hides together with its container. For example,
        // tipoTrabajo "i" with installation type "a" shows the type row, the photo, the antenna
        // height and the upload speed; "s" shows the upload speed and the capacity.
        mostrar(tipoTrabajo == "i", b.spinnerTipoInstalacion.parent as View, b.btnFotoInstalacion, b.imgMiniatura2)
        mostrar(tipoTrabajo == "i" && (tipoInstalacion == "a" || tipoInstalacion == "n"), b.inputAltitudAntena.parent as View)
        mostrar(tipoTrabajo == "i" || tipoTrabajo == "s", b.inputNivelCarga.parent as View)
        mostrar(tipoTrabajo == "s", b.inputCapacidad)
        mostrar(tipoTrabajo == "c", b.contenedorReposiciones.parent as View)
        mostrar(tipoTrabajo == "r", b.chipsEquiposRetirados.parent as View)
    }

    /** Opens the camera for one of the form's photos; its picture arrives in tomarFotoFormulario. */
    private fun tomarFotoDeFormulario(miniatura: ImageView, nombre: String) {
        // Only one photo can be pending. A second tap before the result arrives changes the
        // target.
        miniaturaPendiente = miniatura
        // For example, orden_123 becomes orden_123_yyyyMMdd_HHmmss.jpg, stamped with the time of
        // the tap.
        nombreFotoPendiente = "${nombre}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.jpg"
        tomarFotoFormulario.launch(null)
    }

    /**
     * Searches equipment by code or description: the client's at the installation when delCliente,
     * otherwise the signed-in technician's. Choosing one closes the dialog and passes it on.
     */
    fun mostrarDialogoBuscarMac(
        mapService: MapService,
        idInstalacion: Int,
        session: UserSession,
        titulo: String,
        delCliente: Boolean,
        onMacSeleccionada: (ActivoMac) -> Unit
    ) {
        val dialogBinding = DialogBuscarMacBinding.inflate(layoutInflater)
        // The adapter holds this same list, which MacBusquedaCallback refills in place.
        val macsEncontradas = mutableListOf<ActivoMac>()
        // The adapter is built on macsEncontradas itself, so refilling the list in place is enough
        // for it to show new results.
        val adapter = MacBuscarAdapter(this, macsEncontradas, R.layout.item_mac_descripcion)
        dialogBinding.listViewMacs.adapter = adapter
        val dialog = AlertDialog.Builder(this)
            .setTitle(titulo)
            .setView(dialogBinding.root)
            .setNegativeButton("Cancelar", null)
            .create()
        dialogBinding.inputBuscarMac.doAfterTextChanged { texto ->
            val busqueda = texto?.toString().orEmpty()
            // An empty box sends no request and keeps the last results.
            if (busqueda.isNotEmpty()) {
                if (delCliente) {
                    // Each text change sends a request, and every answer refills the shared list
                    // through MacBusquedaCallback.
                    mapService.getMacCliente(idInstalacion, busqueda, session, MacBusquedaCallback(macsEncontradas, adapter))
                } else {
                    mapService.getMacTecnico(session.idEmpleado, busqueda, session, MacBusquedaCallback(macsEncontradas, adapter))
                }
            }
        }
        dialogBinding.listViewMacs.setOnItemClickListener { _, _, position, _ ->
            val mac = macsEncontradas[position]
            // The dialog closes before the choice is passed on.
            dialog.dismiss()
            onMacSeleccionada(mac)
        }
        dialog.show()
    }

    /**
     * A row of item_reposicion for a replacement; its type comes from Globals.itemsTipoReposicion
     * and its delete button removes it. The row keeps the replacement in its tag.
     */
    private fun agregarFilaReposicion(contenedor: LinearLayout, macActual: ActivoMac, macNueva: ActivoMac) {
        // attachToRoot is false; the row is added at the end, after it is filled.
        val fila = layoutInflater.inflate(R.layout.item_reposicion, contenedor, false)
        fila.findViewById<TextView>(R.id.txtMacActual).text = "Actual: ${macActual.codigoActivo} - ${macActual.descripcion}"
        fila.findViewById<TextView>(R.id.txtMacNueva).text = "Nuevo: ${macNueva.codigoActivo} - ${macNueva.descripcion}"
        fila.findViewById<Spinner>(R.id.spinnerTipoReposicion).adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item, Globals.itemsTipoReposicion.values.toList()
        )
        fila.findViewById<ImageButton>(R.id.btnEliminarFila).setOnClickListener { contenedor.removeView(fila) }
        // The type is left empty here; getSolucionDeFormulario fills it from the row's spinner.
        // Asset ids travel as strings.
        fila.tag = ReposicionEquipo(
            macActual.idActivo.toString(), macActual.descripcion, macNueva.idActivo.toString(), macNueva.descripcion, ""
        )
        contenedor.addView(fila)
    }

    /** A chip (item_chip_mac) for an equipment, which it keeps in its tag; tapping it removes it. */
    private fun agregarChipMac(contenedor: ViewGroup, mac: ActivoMac, reemplazar: Boolean) {
        // With reemplazar true, the container is emptied first so it holds a single chip.
        if (reemplazar) contenedor.removeAllViews()
        val chip = ItemChipMacBinding.inflate(layoutInflater, contenedor, false).root
        chip.text = "${mac.codigoActivo} ✕"
        chip.tag = mac
        // Tapping a chip removes it, and with it that equipment from the solution.
        chip.setOnClickListener { contenedor.removeView(chip) }
        contenedor.addView(chip)
    }

    /** The client's equipment removed at the installation, searched as the user types. */
    private fun mostrarDialogoEquiposRetirados(idInstalacion: Int, session: UserSession, chips: FlowLayout) {
        val dialogBinding = DialogBuscarReposicionBinding.inflate(layoutInflater)
        val macsEncontradas = mutableListOf<ActivoMac>()
        val adapter = MacRetiradaAdapter(this, macsEncontradas, R.layout.item_material_result)
        dialogBinding.listMacs.adapter = adapter
        // MacRetiradaTextWatcher receives the installation, the shared list and the adapter to
        // refresh as the user types.
        dialogBinding.editBuscarMac.addTextChangedListener(
            MacRetiradaTextWatcher(session, this, idInstalacion, macsEncontradas, adapter)
        )
        val dialog = AlertDialog.Builder(this)
            .setTitle("Buscar Equipo Retirado")
            .setView(dialogBinding.root)
            .setNegativeButton("Cancelar", null)
            .create()
        dialogBinding.listMacs.setOnItemClickListener { _, _, position, _ ->
            agregarChipMac(chips, macsEncontradas[position], false)
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The technician's own equipment used in the visit, searched as the user types. */
    private fun mostrarDialogoEquiposUtilizados(session: UserSession, chips: FlowLayout) {
        val dialogBinding = DialogBuscarEquipoBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setTitle("Buscar Equipo Utilizado")
            .setView(dialogBinding.root)
            .setNegativeButton("Cancelar", null)
            .create()
        // A click adds a chip and closes the dialog.
        val adapter = MacAdapter { mac ->
            agregarChipMac(chips, mac, false)
            dialog.dismiss()
        }
        dialogBinding.recyclerResultados.layoutManager = LinearLayoutManager(this)
        dialogBinding.recyclerResultados.adapter = adapter
        dialogBinding.inputBusqueda.doAfterTextChanged { texto ->
            val busqueda = texto?.toString().orEmpty()
            if (busqueda.isNotEmpty()) {
                // Each answer replaces the list through submitList; an empty box sends nothing.
                mapService.getMacTecnico(session.idEmpleado, busqueda, session) { lista -> adapter.submitList(lista) }
            }
        }
        dialog.show()
    }

    /**
     * The solution as the form shows it. Yes/no answers read "1"/"0", and "" while neither is
     * chosen; equipment lists are the chosen codes joined by commas; a photo not taken is "". The
     * receptor and MAC, installed or removed, stay the order's current ones while none is given.
     */
    fun getSolucionDeFormulario(view: View, orden: OrdenTrabajo): OrdenTrabajoSolucion {
        val b = BottomSheetLayoutBinding.bind(view)
        val session = SessionManager(this).getSession()
        // Text fields are trimmed before they are sent.
        fun texto(campo: EditText) = campo.text.toString().trim()
        // For example, Sí checked gives "1", No checked gives "0", and neither gives "".
        fun siNo(si: RadioButton, no: RadioButton) = when {
            si.isChecked -> "1"
            no.isChecked -> "0"
            else -> ""
        }
        // For example, chips for A1 and B2 give "A1,B2"; views without an ActivoMac tag are
        // skipped.
        fun codigosDe(chips: ViewGroup) =
            chips.children.mapNotNull { it.tag as? ActivoMac }.joinToString(",") { it.codigoActivo }
        // The sector position indexes the sorted list kept in the spinner's tag. Until the sectors
        // have loaded there is no list, so this is null and the order's sector is kept.
        val sector = (b.spinnerSector.tag as? List<*>)?.getOrNull(b.spinnerSector.selectedItemPosition) as? Sector
        val macInstalada = b.chipsMacNueva.children.firstOrNull()?.tag as? ActivoMac
        val macRetirada = b.chipsMacRetirada.children.firstOrNull()?.tag as? ActivoMac
        // A thumbnail without a photo has no Pair tag, so its name and content become "".
        val fotoOrden = b.imgMiniatura1.tag as? Pair<*, *>
        val fotoInstalacion = b.imgMiniatura2.tag as? Pair<*, *>
        val tiposReposicion = Globals.itemsTipoReposicion.keys.toList()

        // Spinner positions map back to Globals keys; a position out of range falls back to the
        // order's value.
        val instalacion = OTInstalacion(
            idInstalacion = orden.idInstalacion.toString(),
            idCliente = orden.idCliente.toString(),
            idSector = (sector?.idSector ?: orden.idSector).toString(),
            ruc = orden.ruc,
            razonSocial = orden.razonSocial,
            direccionInstalacion = texto(b.inputDireccion),
            estadoInstalacion = Globals.itemsEstadoInstalacion.keys.toList()
                .getOrNull(b.spinnerEstadoInstalacion.selectedItemPosition) ?: orden.estadoInstalacion,
            numInstalacion = orden.numInstalacion,
            fechaInstalacion = b.btnFechaInstalacion.tag as? String ?: orden.fechaInstalacion,
            ip = texto(b.inputIp),
            altura = texto(b.inputAltitud),
            alturaAntena = texto(b.inputAltitudAntena),
            antenaAcoplada = texto(b.inputAntenaAcoplada),
            tipoInstalacion = Globals.itemsTipoInstalacion.keys.toList()
                .getOrNull(b.spinnerTipoInstalacion.selectedItemPosition) ?: orden.tipoInstalacion,
            idPlanEstablecido = orden.idPlanEstablecido,
            receptor = texto(b.inputReceptorInstalado).ifBlank { orden.receptor },
            mac = macInstalada?.codigoActivo ?: orden.mac,
            conformidadInstalacion = orden.conformidadInstalacion,
            conformidadAtencion = orden.conformidadAtencion,
            puestaTierra = if (b.conexionCheckbox.isChecked) "1" else "0",
            porcentajeSenal = texto(b.inputPorcSenal),
            latitud = texto(b.inputLatitud),
            longitud = texto(b.inputLongitud),
            latitudGps = texto(b.inputLatitudDecimal),
            longitudGps = texto(b.inputLongitudDecimal),
            setDeviceClave = if (orden.setDeviceClave) "1" else "0"
        )
        // Each material row's tag is the MaterialUsadoSolucion its fields edit in place, so the
        // latest quantity, detail and extra cost are read here.
        val materiales = b.contenedorMaterialesAgregados.children.mapNotNull { it.tag as? MaterialUsadoSolucion }.map {
            OrdenTrabajoMaterial(it.idProducto, it.idMaterial, it.cantidad, it.precioActual, it.detalle, it.gastoAdicional)
        }.toList()
        // The replacement type is taken now from the row's spinner; copy leaves the tag unchanged.
        val reposiciones = b.contenedorReposiciones.children.mapNotNull { fila ->
            (fila.tag as? ReposicionEquipo)?.copy(
                tipoReposicion = tiposReposicion.getOrNull(
                    fila.findViewById<Spinner>(R.id.spinnerTipoReposicion).selectedItemPosition
                ) ?: ""
            )
        }.toList()

        // idHojaRuta comes from the tag that showBottomSheet sets on the sheet's root; a missing
        // tag gives "".
        return OrdenTrabajoSolucion(
            idHojaRuta = view.tag?.toString() ?: "",
            idOrdenTrabajo = orden.idOrdenTrabajo.toString(),
            numOrden = orden.numeroOrden,
            solucionado = siNo(b.radioSiSolucionado, b.radioNoSolucionado),
            conformidad = orden.conformidadInstalacion,
            usuarioSolucion = session?.usuario ?: "",
            claveUsuario = session?.clave ?: "",
            recomendacion = texto(b.inputObservaciones),
            atencion = orden.conformidadAtencion,
            capacidadEfectiva = texto(b.inputCapacidad),
            velocidadCarga = texto(b.inputNivelCarga),
            velocidadDescarga = texto(b.inputNivelDescarga),
            tipoTrabajo = orden.tipoTrabajo,
            idPreinstalacion = "",
            idSoporte = orden.idSoporte.toString(),
            idSucursal = orden.idSucursal.toString(),
            idInstalacion = orden.idInstalacion.toString(),
            fechaInicioVisita = orden.fechaInicioVisita ?: "",
            horaInicioVisita = orden.horaInicioVisita ?: "",
            idEmpleado = (session?.idEmpleado ?: orden.idEmpleado).toString(),
            otProcedente = siNo(b.radioSiProcedente, b.radioNoProcedente),
            idBodegaEmpleado = session?.idBodegaEmpleado?.toString() ?: "",
            usuarioKey = Globals.apiKey ?: "",
            remoteAddr = "",
            receptorAnterior = texto(b.inputReceptorRetirado).ifBlank { orden.receptor },
            macAnterior = macRetirada?.codigoActivo ?: orden.mac,
            equiposRetirados = codigosDe(b.chipsEquiposRetirados),
            equiposUtilizados = codigosDe(b.chipsEquipoUtilizado),
            instalacion = instalacion,
            fotoOrden = fotoOrden?.second as? String ?: "",
            nombreFotoOrden = fotoOrden?.first as? String ?: "",
            fotoInstalacion = fotoInstalacion?.second as? String ?: "",
            nombreFotoInstalacion = fotoInstalacion?.first as? String ?: "",
            ordenTrabajoMaterial = materiales,
            reposicionEquipos = reposiciones
        )
    }

    /**
     * Entry points the listener classes call; each takes the activity explicitly.
     */
    companion object {
        /**
         * The materials in the technician's warehouse (dialog_buscar_material), filtered by the
         * search text; choosing one goes to handleItemClick through ListItemClickListener. layout is
         * the form's list of chosen materials; text, the sheet field TrabajoClickListener holds, is
         * passed on unchanged.
         */
        fun handleTrabajoClick(
            activity: MapActivity,
            trabajo: OrdenTrabajo,
            session: UserSession,
            layout: LinearLayout,
            text: EditText,
            view: View
        ) {
            val dialogBinding = DialogBuscarMaterialBinding.inflate(activity.layoutInflater)
            // materiales holds everything loaded; encontrados is the filtered part the list shows.
            val materiales = mutableListOf<MaterialUsado>()
            // The adapter and ListItemClickListener share this list of the materials shown.
            val encontrados = mutableListOf<MaterialUsado>()
            // getView shows the description and stock, and reuses convertView when one is given.
            val adapter = object : ArrayAdapter<MaterialUsado>(activity, R.layout.item_material_result, encontrados) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val fila = convertView ?: LayoutInflater.from(context)
                        .inflate(R.layout.item_material_result, parent, false)
                    val material = getItem(position)
                    fila.findViewById<TextView>(R.id.textDescripcion).text = material?.descripcion
                    fila.findViewById<TextView>(R.id.textStock).text = "Stock: ${material?.stock}"
                    return fila
                }
            }
            dialogBinding.listMateriales.adapter = adapter
            // Filters the full list into the shown one. It runs on every text change and again
            // once the materials arrive.
            fun filtrar() {
                val busqueda = dialogBinding.editBuscarMaterial.text.toString().trim()
                encontrados.clear()
                encontrados.addAll(materiales.filter { it.descripcion.contains(busqueda, ignoreCase = true) })
                adapter.notifyDataSetChanged()
            }
            dialogBinding.editBuscarMaterial.doAfterTextChanged { filtrar() }
            val dialog = AlertDialog.Builder(activity)
                .setTitle("Materiales - Orden ${trabajo.numeroOrden}")
                .setView(dialogBinding.root)
                .setNegativeButton("Cancelar", null)
                .create()
            dialogBinding.listMateriales.onItemClickListener =
                ListItemClickListener(encontrados, activity, activity, layout, text, dialog)
            // The dialog is shown before the materials arrive; filtrar then applies any text
            // already typed.
            activity.mapService.loadMateriales(session) { lista ->
                materiales.clear()
                materiales.addAll(lista)
                filtrar()
            }
            dialog.show()
        }

        /**
         * Adds the chosen material to the form as a row with its quantity (1 to start), extra cost
         * and detail, which edit the MaterialUsadoSolucion the row keeps in its tag; the row's
         * delete button removes it. The dialog closes.
         */
        fun handleItemClick(
            list: List<*>,
            activity: MapActivity,
            context: Context,
            layout: LinearLayout,
            text: EditText,
            dialog: AlertDialog,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // An item that is not a MaterialUsado does nothing, and the dialog stays open.
            val material = list[position] as? MaterialUsado ?: return
            // The row's fields start from these values, and each edit writes back into this
            // object.
            val solucion = MaterialUsadoSolucion(
                material.idMaterial.toString(),
                material.idProducto.toString(),
                material.precioActual.toString(),
                "1",
                "",
                "0"
            )
            val fila = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(0, 8, 0, 8)
                // The tag is what getSolucionDeFormulario reads back.
                tag = solucion
            }
            val cabecera = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            cabecera.addView(
                TextView(context).apply { setText(material.descripcion) },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            )
            cabecera.addView(ImageButton(context).apply {
                setImageResource(R.drawable.ic_delete)
                contentDescription = "Quitar material"
                setOnClickListener { layout.removeView(fila) }
            })
            val campos = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            // Each field writes its text into the shared solucion on every change, so there is no
            // separate save step.
            fun campo(hint: String, valor: String, tipo: Int, alCambiar: (String) -> Unit) = EditText(context).apply {
                this.hint = hint
                inputType = tipo
                setText(valor)
                doAfterTextChanged { alCambiar(it?.toString().orEmpty()) }
            }
            val numero = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Weights 1:1:2 make the detail twice as wide as each number field.
            val peso = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            campos.addView(campo("Cantidad", solucion.cantidad, numero) { solucion.cantidad = it }, peso)
            campos.addView(campo("Gasto adicional", solucion.gastoAdicional, numero) { solucion.gastoAdicional = it },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            campos.addView(campo("Detalle", solucion.detalle, InputType.TYPE_CLASS_TEXT) { solucion.detalle = it },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f))
            fila.addView(cabecera)
            fila.addView(campos)
            layout.addView(fila)
            dialog.dismiss()
        }

        /** The tracking state "En ruta" (ReiniciarEstadoRuta's and LocationTrackingService's default). */
        const val ESTADO_EN_RUTA = 3

        /** The tracking state "Otros", whose comment LocationTrackingService sends. */
        const val ESTADO_OTROS = 9

        /** How often the technicians' positions are asked: the service posts a fix once a minute. */
        private const val INTERVALO_TECNICOS = 60_000L

        /**
         * Matched in onRequestPermissionsResult to recognise the answer to this request.
         */
        private const val REQUEST_UBICACION = 1001

        /**
         * Iniciar visita: pide la ubicación y con ella StartVisitLocationCallback; los seis botones en
         * el orden de StartVisitLocationCallback.
         */
        fun handleSheetButtonClick(
            session: UserSession,
            activity: MapActivity,
            idOrdenTrabajo: Int,
            sheetDialog: BottomSheetDialog,
            behavior: BottomSheetBehavior<*>,
            btnShowDirections: Button,
            btnStartVisit: Button,
            btnSolve: Button,
            btnCancel: Button,
            btnReagendar: Button,
            btnObservacion: Button,
            idHojaRuta: Int,
            view: View
        ) {
            // The behavior is cast back to BottomSheetBehavior<View> for
            // StartVisitLocationCallback; session is passed twice, as its parameters require.
            @Suppress("UNCHECKED_CAST")
            activity.obtenerUbicacionActual(
                StartVisitLocationCallback(
                    activity.mapService, idOrdenTrabajo, session, activity, sheetDialog,
                    behavior as BottomSheetBehavior<View>,
                    btnShowDirections, session, btnStartVisit, btnSolve, btnCancel, btnReagendar,
                    btnObservacion, idHojaRuta
                )
            )
        }

        /** Reagendar: al pulsar Aceptar, con fecha elegida, pide la ubicación y envía. */
        fun handleDialogShow(
            dialog: AlertDialog,
            comentario: EditText,
            fechaSeleccionada: Ref.ObjectRef<*>,
            activity: MapActivity,
            session: UserSession,
            idOrdenTrabajo: Int,
            sheetDialog: BottomSheetDialog,
            dialogInterface: DialogInterface?
        ) {
            @Suppress("UNCHECKED_CAST")
            val fecha = fechaSeleccionada as Ref.ObjectRef<String?>
            // This handler replaces the builder's null listener, which means the dialog no longer
            // closes by itself. A missing date only shows a toast and keeps the dialog open.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (fecha.element == null) {
                    Toast.makeText(activity, "Seleccione la fecha", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The dialog closes before the location request; the sheet stays for the callback.
                dialog.dismiss()
                activity.obtenerUbicacionActual(
                    ReagendarLocationCallback(
                        activity.mapService, idOrdenTrabajo, comentario.text.toString(), fecha, session, activity, sheetDialog
                    )
                )
            }
        }

        /** Observación: como handleDialogShow, con ObservacionLocationHandler. */
        fun handleDialogShowWithSheet(
            dialog: AlertDialog,
            comentario: EditText,
            fechaSeleccionada: Ref.ObjectRef<*>,
            activity: MapActivity,
            session: UserSession,
            sheetDialog: BottomSheetDialog,
            idOrdenTrabajo: Int,
            dialogInterface: DialogInterface?
        ) {
            @Suppress("UNCHECKED_CAST")
            val fecha = fechaSeleccionada as Ref.ObjectRef<String>
            // Same handler as handleDialogShow: the dialog stays open until a date is chosen.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (fecha.element == null) {
                    Toast.makeText(activity, "Seleccione la fecha", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                dialog.dismiss()
                // ObservacionLocationHandler receives the sheet first, then the order, the comment
                // and the date.
                activity.obtenerUbicacionActual(
                    ObservacionLocationHandler(
                        sheetDialog, activity.mapService, idOrdenTrabajo, comentario.text.toString(), fecha, session, activity
                    )
                )
            }
        }
    }
}
