package com.belvomex.tecnicosaitel

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.belvomex.tecnicosaitel.adapters.DetalleHojaRutaAdapter
import com.belvomex.tecnicosaitel.adapters.DropdownAdapter
import com.belvomex.tecnicosaitel.adapters.PuertosAdapter
import com.belvomex.tecnicosaitel.databinding.BottomSheetFiltroBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetLayoutBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetNodoBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetRouteBinding
import com.belvomex.tecnicosaitel.databinding.BottomSheetSplitterBinding
import com.belvomex.tecnicosaitel.databinding.ContactRowBinding
import com.belvomex.tecnicosaitel.databinding.DialogActualizacionBinding
import com.belvomex.tecnicosaitel.databinding.DialogDropdownWithSearchBinding
import com.belvomex.tecnicosaitel.databinding.DialogOtrosBinding
import com.belvomex.tecnicosaitel.databinding.DialogReagendarBinding
import com.belvomex.tecnicosaitel.databinding.DialogTecnicoBinding
import com.belvomex.tecnicosaitel.databinding.DialogTomarFotoBinding
import com.belvomex.tecnicosaitel.models.EmpleadoBase
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.models.EmpleadoPuntos
import com.belvomex.tecnicosaitel.models.FiltroViewModel
import com.belvomex.tecnicosaitel.models.FotoHojaRuta
import com.belvomex.tecnicosaitel.models.HojaRutaOrden
import com.belvomex.tecnicosaitel.models.ItemNodo
import com.belvomex.tecnicosaitel.models.MapPoint
import com.belvomex.tecnicosaitel.models.Nodo
import com.belvomex.tecnicosaitel.models.OTInstalacion
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.PendienteFirmar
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
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.Calendar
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

    lateinit var map: GoogleMap
    lateinit var mapService: MapService
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var repository: TrackingUbicacionRepository
    val filterViewModel: FiltroViewModel by viewModels()
    var currentLocationMarker: Marker? = null
    var selectedIdNodo: Int? = null
    var estadoActivo: TrackingUbicacionEntity? = null
    var idHojaRuta: Int? = null

    private lateinit var session: UserSession
    // Marcadores de las órdenes, para reemplazarlos al recargar la ruta sin tocar los demás.
    private val marcadoresOrdenes = mutableListOf<Marker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        // Sin sesión guardada no hay mapa: vuelve al inicio de sesión.
        session = SessionManager(this).getSession() ?: run {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        mapService = MapService(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        repository = TrackingUbicacionRepository(applicationContext)

        // El botón de estado, los estados de seguimiento y los pendientes de firma.
        val btnCambiarEstado = findViewById<Button>(R.id.btnCambiarEstado)
        btnCambiarEstado.setOnClickListener { mostrarDialogoEstados(btnCambiarEstado) }
        lifecycleScope.launch { cargarEstadosTracking() }
        mapService.loadPendientesFirmar(session, PendientesCallback(this))

        findViewById<TextView>(R.id.welcomeMessage).text = session.usuario
        findViewById<ImageButton>(R.id.btnLogout).setOnClickListener {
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
                idHojaRutaSolicitud?.let { showRouteBottomSheet(it) }
            }
        }

        if (!tienePermisoUbicacion()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_UBICACION
            )
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        iniciarActualizacionTecnicos()
        map.setOnMarkerClickListener { marker ->
            when (val punto = marker.tag) {
                is TrackingTecnico -> {
                    mostrarDialogoTecnico(punto)
                    true
                }
                is EmpleadoHojaPuntos -> {
                    showBottomSheet(punto.idOrdenTrabajo, punto.idHojaRuta, false)
                    true
                }
                is MapPoint -> {
                    showBottomSheet(punto.idOrdenTrabajo, idHojaRuta ?: 0, false)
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
        if (requestCode == REQUEST_UBICACION && tienePermisoUbicacion() && ::map.isInitialized) {
            mostrarUbicacionActual()
            iniciarSeguimiento()
        }
    }

    private fun tienePermisoUbicacion(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Marca la posición del técnico y centra el mapa en ella. */
    private fun mostrarUbicacionActual() {
        obtenerUbicacionActual { ubicacion ->
            if (ubicacion != null) {
                currentLocationMarker?.remove()
                currentLocationMarker = map.addMarker(
                    MarkerOptions()
                        .position(ubicacion)
                        .title("Mi ubicación")
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                )
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 14f))
            }
        }
    }

    /** La última ubicación conocida; null cuando no hay ninguna. */
    fun obtenerUbicacionActual(callback: (LatLng?) -> Unit) {
        LocationHelper(this).getLastKnownLocation(UbicacionActualCallback(callback))
    }

    /**
     * Un marcador por orden de la hoja de ruta del técnico; guarda idHojaRuta e inicia el servicio
     * de seguimiento con ella.
     */
    fun loadMapPointsTecnico(puntos: EmpleadoPuntos, fotoSSOO: Boolean, idHojaRuta: Int) {
        this.idHojaRuta = idHojaRuta
        marcadoresOrdenes.forEach { it.remove() }
        marcadoresOrdenes.clear()
        val posiciones = mutableListOf<LatLng>()
        for (punto in puntos.puntos) {
            val lat = punto.latitudGps ?: continue
            val lng = punto.longitudGps ?: continue
            val posicion = LatLng(lat, lng)
            val marcador = map.addMarker(
                MarkerOptions().position(posicion).title("Orden ${punto.idOrdenTrabajo}")
            )
            if (marcador != null) {
                marcador.tag = punto
                marcadoresOrdenes.add(marcador)
                posiciones.add(posicion)
            }
        }
        if (posiciones.isNotEmpty()) {
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(calculateBounds(posiciones), 100))
        }
        // Con fotoSSOO en false la foto de seguridad se pide aparte; el mapa no espera por ella.
        if (!fotoSSOO) mostrarDialogoFotoSSOO(idHojaRuta)
        iniciarSeguimiento()
    }

    /**
     * El servicio de seguimiento con la hoja de ruta guardada. Sin permiso de ubicación no se
     * inicia (un servicio de ubicación en primer plano no puede arrancar sin él).
     */
    private fun iniciarSeguimiento() {
        val id = idHojaRuta ?: return
        if (!tienePermisoUbicacion()) return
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
        @Suppress("UNCHECKED_CAST")
        val behavior = bottomSheetDialog.behavior as BottomSheetBehavior<View>

        if (visitaActiva) {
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
        binding.fullScreenProgress.visibility = View.VISIBLE
        binding.overlayView.visibility = View.VISIBLE
        binding.scrollViewForm.isEnabled = false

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

        binding.btnStartVisit.setOnClickListener(
            SheetButtonClickListener(
                session, this, idOrdenTrabajo, bottomSheetDialog, behavior,
                binding.btnShowDirections, binding.btnStartVisit, binding.btnSolve,
                binding.btnCancel, binding.btnReagendar, binding.btnObservacion,
                idHojaRuta
            )
        )
        binding.btnShowDirections.setOnClickListener {
            mapService.getOrderDetail(idOrdenTrabajo, session, RouteToOrderHandler(this))
        }
        binding.btnCancel.setOnClickListener {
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
            val (dialog, comentario, fecha) = dialogoComentarioFecha("Reagendar orden")
            dialog.setOnShowListener(
                DialogShowListener(dialog, comentario, fecha, this, session, idOrdenTrabajo, bottomSheetDialog)
            )
            dialog.show()
        }
        binding.btnObservacion.setOnClickListener {
            val (dialog, comentario, fecha) = dialogoComentarioFecha("Registrar observación")
            dialog.setOnShowListener(
                DialogShowWithSheetListener(dialog, comentario, fecha, this, session, bottomSheetDialog, idOrdenTrabajo)
            )
            dialog.show()
        }
        binding.btnClose.setOnClickListener {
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
        return Triple(dialog, binding.editComentario, fecha)
    }

    /** Cabecera de la hoja y sus contactos. */
    fun updateBottomSheetWithOrderDetail(
        orden: OrdenTrabajo,
        tvOrderNumber: TextView,
        tvRazonSocial: TextView,
        bottomSheetView: View
    ) {
        tvOrderNumber.text = "${orden.numeroOrden} · ${orden.txtTipoTrabajo}"
        tvRazonSocial.text = orden.razonSocial
        mostrarContactos(orden, bottomSheetView)
    }

    /** Una fila (contact_row) por cada teléfono de la orden, con llamada y WhatsApp. */
    private fun mostrarContactos(orden: OrdenTrabajo, bottomSheetView: View) {
        val binding = BottomSheetLayoutBinding.bind(bottomSheetView)
        binding.tvContactInfoTitle.text = "Contactos"
        binding.llContactNumbers.removeAllViews()
        val telefonos = listOf(
            Triple("Teléfono", orden.telefono, false),
            Triple("Claro", orden.movilClaro, true),
            Triple("Movistar", orden.movilMovistar, true)
        )
        for ((tipo, numero, movil) in telefonos) {
            if (numero.isBlank()) continue
            val fila = ContactRowBinding.inflate(layoutInflater, binding.llContactNumbers, true)
            fila.tvContactType.text = "$tipo: $numero"
            fila.btnCall.setOnClickListener {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$numero")))
            }
            // WhatsApp solo para móviles, con el código de país de Ecuador en lugar del 0 inicial.
            fila.btnWhatsapp.visibility = if (movil) View.VISIBLE else View.GONE
            fila.btnWhatsapp.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/593${numero.removePrefix("0")}")))
            }
        }
    }

    /**
     * La solución con los datos del formulario y de la orden. Materiales, equipos y fotos quedan
     * vacíos mientras el formulario no los tenga.
     */
    fun getSolucionDeFormulario(view: View, orden: OrdenTrabajo): OrdenTrabajoSolucion {
        val f = BottomSheetLayoutBinding.bind(view)
        fun texto(e: EditText) = e.text.toString().trim()
        fun siNo(si: RadioButton) = if (si.isChecked) "1" else "0"
        val instalacion = OTInstalacion(
            orden.idInstalacion.toString(), orden.idCliente.toString(), orden.idSector.toString(),
            orden.ruc, orden.razonSocial, texto(f.inputDireccion), orden.estadoInstalacion,
            orden.numInstalacion, orden.fechaInstalacion, texto(f.inputIp), texto(f.inputAltitud),
            texto(f.inputAltitudAntena), texto(f.inputAntenaAcoplada), orden.tipoInstalacion,
            orden.idPlanEstablecido, texto(f.inputReceptorInstalado), orden.mac,
            orden.conformidadInstalacion, orden.conformidadAtencion, if (orden.puestaTierra) "1" else "0",
            texto(f.inputPorcSenal), texto(f.inputLatitud), texto(f.inputLongitud),
            texto(f.inputLatitudDecimal), texto(f.inputLongitudDecimal), if (orden.setDeviceClave) "1" else "0"
        )
        return OrdenTrabajoSolucion(
            (idHojaRuta ?: 0).toString(), orden.idOrdenTrabajo.toString(), orden.numeroOrden,
            siNo(f.radioSiSolucionado), orden.conformidadInstalacion, session.usuario, session.clave ?: "",
            texto(f.inputObservaciones), orden.conformidadAtencion, texto(f.inputCapacidad),
            texto(f.inputNivelCarga), texto(f.inputNivelDescarga), orden.tipoTrabajo, "0",
            orden.idSoporte.toString(), orden.idSucursal.toString(), orden.idInstalacion.toString(),
            orden.fechaInicioVisita ?: "", orden.horaInicioVisita ?: "", session.idEmpleado.toString(),
            siNo(f.radioSiProcedente), session.idBodegaEmpleado.toString(), session.usuario, "",
            orden.receptor, orden.mac, "", "", instalacion, "", "", "", ""
        )
    }

    /** Dibuja la ruta entre dos puntos que da el servicio de rutas. */
    fun drawRoute(origen: LatLng, destino: LatLng) {
        mapService.getRoute(origen, destino, DrawRouteCallback(this))
    }

    fun calculateBounds(puntos: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.Builder()
        puntos.forEach { builder.include(it) }
        return builder.build()
    }

    fun showCannotCloseDialog() {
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
    private var vistaPreviaSsoo: ImageView? = null

    // Registered with the activity, as ActivityResult requires; the camera answers with a thumbnail.
    private val tomarFotoSsoo = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            fotoSsoo = bitmap
            vistaPreviaSsoo?.setImageBitmap(bitmap)
        }
    }

    /**
     * Fetches the tracking states and stores them (the whole table is replaced). Runs at the map's
     * start and again after ReiniciarEstadoRuta, which empties the table.
     */
    private suspend fun cargarEstadosTracking() {
        val datos = suspendCoroutine { continuation ->
            mapService.loadTrackingUbicaciones(session, DatosDesdeApiCallback(continuation))
        }
        guardarTrackingEnDb(datos.map { it.toEntity() })
    }

    /** btnCambiarEstado: offers the stored states. */
    private fun mostrarDialogoEstados(btnCambiarEstado: Button) {
        lifecycleScope.launch {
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
            ESTADO_EN_RUTA -> lifecycleScope.launch {
                ReiniciarEstadoRuta(this@MapActivity, btnCambiarEstado).run()
                cargarEstadosTracking()
            }
            ESTADO_OTROS -> {
                val binding = DialogOtrosBinding.inflate(layoutInflater)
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
        repository.activarEstado(seleccionado.idTrackingUbicacion)
        estadoActivo = seleccionado
        btnCambiarEstado.setCompoundDrawablesWithIntrinsicBounds(iconoEstado(seleccionado.tag), 0, 0, 0)
        btnCambiarEstado.text = seleccionado.ubicacion.uppercase()

        stopService(Intent(this, LocationTrackingService::class.java))
        val startIntent = Intent(this, LocationTrackingService::class.java).apply {
            // idHojaRuta may be null; the cast selects the Serializable overload of putExtra.
            putExtra("idHojaRuta", idHojaRuta as Serializable?)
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
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (isActive) {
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
                marker.tag = tecnico
                marcadoresTecnicos.add(marker)
            }
        }
    }

    /** dialog_tecnico: who, when, where, in which state, whether active, the observation and the photo. */
    fun mostrarDialogoTecnico(tecnico: TrackingTecnico) {
        lifecycleScope.launch {
            val estado = repository.getAll().find { it.idTrackingUbicacion == tecnico.idTrackingUbicacion }
            val binding = DialogTecnicoBinding.inflate(layoutInflater)
            binding.tvUsuario.text = tecnico.usuarioRealizacion
            binding.tvFecha.text = "${tecnico.fechaTracking} ${tecnico.horaTracking}"
            binding.tvLatitud.text = "${tecnico.latitudGps}, ${tecnico.longitudGps}"
            binding.tvEstado.text = estado?.ubicacion ?: tecnico.idTrackingUbicacion.toString()
            binding.tvActivo.text = if (tecnico.activo) "Activo" else "Inactivo"
            binding.tvActivo.setBackgroundResource(if (tecnico.activo) R.drawable.bg_badge_activo else R.drawable.bg_badge_inactivo)
            binding.etObservacion.setText(tecnico.observacion ?: "")
            // The photo comes in base64; if it is not an image the layout's placeholder stays.
            if (tecnico.fotoUsuarioRealizacion.isNotEmpty()) {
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
        if (tipo == "p") {
            binding.tituloDialogo.text = "Solicitudes pendientes de firma"
            binding.textoMensaje.text = pendientes.joinToString("\n") { it.pendiente }
        } else {
            binding.tituloDialogo.text = titulo
            binding.textoMensaje.text = mensaje
        }
        binding.verificarButton.setOnClickListener { dialog.dismiss() }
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
        fotoSsoo = null
        vistaPreviaSsoo = binding.imagePreview
        binding.btnTomarFoto.setOnClickListener { tomarFotoSsoo.launch(null) }
        binding.btnGuardarFoto.setOnClickListener {
            // Without a photo the text is empty and the server's refusal is shown by the callback.
            val salida = ByteArrayOutputStream()
            fotoSsoo?.compress(Bitmap.CompressFormat.JPEG, 90, salida)
            val foto = FotoHojaRuta(
                idTabla = idHojaRuta,
                nombreDocumento = "foto_ssoo_$idHojaRuta.jpg",
                documentoTexto = Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)
            )
            mapService.postFotoHojaRuta(foto, session, BottomSheetResultCallback(this, dialog, mapService, session))
        }
        dialog.setOnDismissListener { vistaPreviaSsoo = null }
        dialog.show()
    }


    // ---- Filtro: hojas de ruta, nodos y splitters (bottom_sheet_filtro) ----

    /** Leaves a spinner with the given texts and the first one selected. */
    fun setupSpinnerWithDefault(spinner: Spinner, items: List<String>) {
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
        val session = SessionManager(this).getSession()
        val dialog = BottomSheetDialog(this)
        val binding = BottomSheetFiltroBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        val esHojaRuta = tipo == "hojaruta"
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
        val empleadoSeleccionado = Ref.ObjectRef<EmpleadoBase?>()

        // Lugar actual por Geocoder -> sucursales, provincias, cantones y parroquias preseleccionadas
        val nombres = nombresDeUbicacion(currentLocationMarker?.position)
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
        val hoy = Calendar.getInstance()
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
        if (posicion == null) return listOf("", "", "")
        val direccion = try {
            Geocoder(this, Locale.getDefault()).getFromLocation(posicion.latitude, posicion.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            Log.e("MapActivity", "Geocoder sin respuesta", e)
            null
        }
        return listOf(direccion?.adminArea ?: "", direccion?.subAdminArea ?: "", direccion?.locality ?: "")
    }

    /** The node list of the node field, with a search box that filters it by name. */
    fun showDropdownWithSearch(items: List<ItemNodo>, onItemSelected: (ItemNodo) -> Unit) {
        val dialogBinding = DialogDropdownWithSearchBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        val adapter = DropdownAdapter(items) { item ->
            onItemSelected(item)
            dialog.dismiss()
        }
        dialogBinding.itemsRecyclerView.layoutManager = LinearLayoutManager(this)
        dialogBinding.itemsRecyclerView.adapter = adapter
        dialogBinding.searchBox.addTextChangedListener { texto ->
            val busqueda = texto?.toString()?.trim().orEmpty()
            adapter.filterList(items.filter { it.nodo.contains(busqueda, ignoreCase = true) })
        }
        dialog.show()
    }

    /**
     * A route sheet picked in the filter: one marker per order that has coordinates (its tag is the
     * point; a tap opens the order's sheet), and the sheet's id kept for the order sheet.
     */
    fun loadMapPoints(points: List<MapPoint>, fotoSSOO: Boolean, idHojaRuta: Int) {
        this.idHojaRuta = idHojaRuta
        val posiciones = mutableListOf<LatLng>()
        for (punto in points) {
            val latitud = punto.latitudGps ?: continue
            val longitud = punto.longitudGps ?: continue
            val posicion = LatLng(latitud, longitud)
            val marker = map.addMarker(MarkerOptions().position(posicion).title("Orden ${punto.idOrdenTrabajo}"))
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
        if (posiciones.isEmpty()) return
        if (posiciones.size == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(posiciones[0], 15f))
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(calculateBounds(posiciones), 100))
        }
    }

    /** A node marker's detail (bottom_sheet_nodo). */
    fun mostrarDetalleNodo(idNodo: Int) {
        val session = SessionManager(this).getSession() ?: return
        mapService.getDetalleNodo(idNodo, session) { detalle ->
            if (detalle == null) {
                Toast.makeText(this, "No se pudo cargar el nodo", Toast.LENGTH_SHORT).show()
                return@getDetalleNodo
            }
            val dialog = BottomSheetDialog(this)
            val binding = BottomSheetNodoBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)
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
                Toast.makeText(this, "No se pudo cargar la hoja de ruta", Toast.LENGTH_SHORT).show()
                return@getDetalleHojaRuta
            }
            val dialog = BottomSheetDialog(this)
            val binding = BottomSheetRouteBinding.inflate(layoutInflater)
            dialog.setContentView(binding.root)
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


    // ---- equipment requests (issue 8) ----

    // The route sheet whose detail opened the request form; it is shown again when the form answers.
    private var idHojaRutaSolicitud: Int? = null

    /** "solicitud" of an order in the route sheet's detail: the request form for that order. */
    fun abrirFormularioSolicitud(orden: HojaRutaOrden, idHojaRuta: Int) {
        idHojaRutaSolicitud = idHojaRuta
        val fragment = FormularioSolicitudFragment()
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

    companion object {
        /** The tracking state "En ruta" (ReiniciarEstadoRuta's and LocationTrackingService's default). */
        private const val ESTADO_EN_RUTA = 3

        /** The tracking state "Otros", whose comment LocationTrackingService sends. */
        private const val ESTADO_OTROS = 9

        /** How often the technicians' positions are asked: the service posts a fix once a minute. */
        private const val INTERVALO_TECNICOS = 60_000L

        private const val REQUEST_UBICACION = 1001

        /**
         * Iniciar visita: pide la ubicación y con ella StartVisitLocationCallback. index es la
         * orden, count la hoja de ruta; los seis botones en el orden de StartVisitLocationCallback.
         */
        fun handleSheetButtonClick(
            session: UserSession,
            activity: MapActivity,
            index: Int,
            sheetDialog: BottomSheetDialog,
            behavior: BottomSheetBehavior<*>,
            btn1: Button,
            btn2: Button,
            btn3: Button,
            btn4: Button,
            btn5: Button,
            btn6: Button,
            count: Int,
            view: View
        ) {
            @Suppress("UNCHECKED_CAST")
            activity.obtenerUbicacionActual(
                StartVisitLocationCallback(
                    activity.mapService, index, session, activity, sheetDialog,
                    behavior as BottomSheetBehavior<View>,
                    btn1, session, btn2, btn3, btn4, btn5, btn6, count
                )
            )
        }

        /** Reagendar: al pulsar Aceptar, con fecha elegida, pide la ubicación y envía. */
        fun handleDialogShow(
            dialog: AlertDialog,
            text: EditText,
            ref: Ref.ObjectRef<*>,
            activity: MapActivity,
            session: UserSession,
            index: Int,
            sheetDialog: BottomSheetDialog,
            dialogInterface: DialogInterface?
        ) {
            @Suppress("UNCHECKED_CAST")
            val fecha = ref as Ref.ObjectRef<String?>
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (fecha.element == null) {
                    Toast.makeText(activity, "Seleccione la fecha", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                dialog.dismiss()
                activity.obtenerUbicacionActual(
                    ReagendarLocationCallback(
                        activity.mapService, index, text.text.toString(), fecha, session, activity, sheetDialog
                    )
                )
            }
        }

        /** Observación: como handleDialogShow, con ObservacionLocationHandler. */
        fun handleDialogShowWithSheet(
            dialog: AlertDialog,
            text: EditText,
            ref: Ref.ObjectRef<*>,
            activity: MapActivity,
            session: UserSession,
            sheetDialog: BottomSheetDialog,
            index: Int,
            dialogInterface: DialogInterface?
        ) {
            @Suppress("UNCHECKED_CAST")
            val fecha = ref as Ref.ObjectRef<String>
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (fecha.element == null) {
                    Toast.makeText(activity, "Seleccione la fecha", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                dialog.dismiss()
                activity.obtenerUbicacionActual(
                    ObservacionLocationHandler(
                        sheetDialog, activity.mapService, index, text.text.toString(), fecha, session, activity
                    )
                )
            }
        }
    }
}
