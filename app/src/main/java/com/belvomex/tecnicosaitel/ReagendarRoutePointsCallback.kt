package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.EmpleadoPuntos

/**
 * Callback cuando se obtienen los puntos de ruta después de reagendar.
 *
 * Recibe los nuevos puntos del técnico y los carga en el mapa,
 * usando la hoja de ruta del primer punto.
 *
 * @param mapActivity Instancia del MapActivity
 */
internal class ReagendarRoutePointsCallback(
  private val mapActivity: MapActivity
) : (EmpleadoPuntos?) -> Unit {

  override fun invoke(points: EmpleadoPuntos?) {
    points?.let {
      // The first point's route sheet applies to the whole map; a route left without points keeps
      // the sheet already tracked, so the map is emptied.
      val idHojaRuta = it.puntos.firstOrNull()?.idHojaRuta ?: mapActivity.idHojaRuta ?: return
      mapActivity.loadMapPointsTecnico(
        it,
        it.fotoSSOO,
        idHojaRuta
      )
    }
  }
}
