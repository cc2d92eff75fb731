package com.belvomex.tecnicosaitel

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.belvomex.tecnicosaitel.databinding.BottomSheetLayoutBinding
import com.belvomex.tecnicosaitel.databinding.ContactRowBinding
import com.belvomex.tecnicosaitel.databinding.DialogReagendarBinding
import com.belvomex.tecnicosaitel.models.EmpleadoHojaPuntos
import com.belvomex.tecnicosaitel.models.EmpleadoPuntos
import com.belvomex.tecnicosaitel.models.FiltroViewModel
import com.belvomex.tecnicosaitel.models.OTInstalacion
import com.belvomex.tecnicosaitel.models.OrdenTrabajo
import com.belvomex.tecnicosaitel.models.OrdenTrabajoSolucion
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.room.entities.TrackingUbicacionEntity
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import com.belvomex.tecnicosaitel.services.LocationTrackingService
import com.belvomex.tecnicosaitel.services.MapService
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

import java.util.Calendar

import kotlin.jvm.internal.Ref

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

        findViewById<TextView>(R.id.welcomeMessage).text = session.usuario
        findViewById<ImageButton>(R.id.btnLogout).setOnClickListener {
            SessionManager(this).clearSession()
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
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
        map.setOnMarkerClickListener { marker ->
            when (val punto = marker.tag) {
                is EmpleadoHojaPuntos -> {
                    showBottomSheet(punto.idOrdenTrabajo, punto.idHojaRuta, false)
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

    companion object {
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
