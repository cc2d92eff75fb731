package com.belvomex.tecnicosaitel.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.belvomex.tecnicosaitel.MapActivity
import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.room.repository.TrackingUbicacionRepository
import com.belvomex.tecnicosaitel.utils.SessionManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationTrackingService : Service() {

    private val locationUpdateInterval = 60000L // 1 minuto para la actualización de ubicación
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var locationCallback: LocationCallback? = null
    private lateinit var mapService: MapService
    private var idHojaRuta: Int? = null
    var idEstadoActual: Int = MapActivity.ESTADO_EN_RUTA
    private lateinit var repository: TrackingUbicacionRepository


    override fun onCreate() {
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mapService = MapService(this)
        repository = TrackingUbicacionRepository(applicationContext)

        createNotificationChannel()
        // The channel is created first because on Android O and later the notification needs it.
        // Going foreground in onCreate covers every start path.
        startForeground(1, createNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e("onStartCommand", "Servicio Iniciado")

        // Leer idHojaRuta desde el intent, si existe
        idHojaRuta = intent?.getIntExtra("idHojaRuta", -1)?.takeIf { it != -1 }

        // Leer idEstado desde el intent, si existe
        intent?.getIntExtra("idEstado", -1)?.takeIf { it != -1 }?.let {
            idEstadoActual = it
        }

        // Validación
        if (idHojaRuta == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        startLocationUpdates()
        return START_STICKY
    }


    private fun startLocationUpdates() {
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            Log.w("TrackingService", "Permiso de ubicación no concedido.")
            stopSelf()
            return
        }

        // A new start (another route sheet or state) replaces the earlier updates instead of adding
        // a second stream of fixes.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }

        // Interval and minimum interval are both 60000 ms, so fixes arrive at most once a minute.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, locationUpdateInterval)
            .setMinUpdateIntervalMillis(locationUpdateInterval)
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                val location = locationResult.lastLocation ?: return

                // The session is read on every fix, so a logout stops tracking at the next update.
                val sessionManager = SessionManager(this@LocationTrackingService)
                val session = sessionManager.getSession()

                if (session == null || idHojaRuta == null ) {
                    Log.w("TrackingService", "Sesión inválida o empleado excluido. Deteniendo servicio.")
                    stopSelf()
                    return
                }

                val estadoActual = idEstadoActual

                Log.d("TrackingService", "Ubicación obtenida: ${location.latitude}, ${location.longitude}")

                // The repository lookup and the post run on IO, since location callbacks arrive on
                // the main looper.
                CoroutineScope(Dispatchers.IO).launch {
                    // El comentario solo se consulta para el estado 9
                    val comentario = if (estadoActual == MapActivity.ESTADO_OTROS) {
                        // Only state 9 sends a stored comment, and a missing one is sent as an
                        // empty string.
                        repository.obtenerComentario(MapActivity.ESTADO_OTROS) ?: ""
                    } else {
                        ""
                    }
                    mapService.postTrackingData(
                        idHojaRuta = idHojaRuta!!,
                        latitud = location.latitude,
                        longitud = location.longitude,
                        idEstado = estadoActual,
                        comentario = comentario,
                        session = session
                    ) { success, response ->
                        if (success) Log.d("TrackingService", "Ubicación enviada: $response")
                        else Log.e("TrackingService", "Error al enviar ubicación: $response")
                    }
                }
            }
        }

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback!!, Looper.getMainLooper())
    }

    override fun onDestroy() {
        super.onDestroy()
        // locationCallback is null if updates never started, for example when permission was
        // missing.
        locationCallback?.let {
            fusedLocationClient.removeLocationUpdates(it)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotification(): Notification {
        val channelId = "tracking_channel"
        return NotificationCompat.Builder(this, channelId)
            .setContentTitle("Seguimiento activo")
            .setContentText("La aplicación está enviando tu ubicación.")
            .setSmallIcon(R.drawable.ic_location)
            .build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "tracking_channel",
                "Seguimiento de ubicación",
                NotificationManager.IMPORTANCE_LOW
            )
            val manager = getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(channel)
        }
    }
}
