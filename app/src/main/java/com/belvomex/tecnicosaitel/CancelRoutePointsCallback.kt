package com.belvomex.tecnicosaitel

import com.belvomex.tecnicosaitel.models.EmpleadoPuntos

/**
 * Callback cuando se obtienen los puntos de ruta con la lista actualizada después de cancelar.
 *
 * Recibe los nuevos puntos del técnico y los carga en el mapa,
 * usando la hoja de ruta del primer punto.
 *
 * @param mapActivity Instancia del MapActivity
 */
internal class CancelRoutePointsCallback(
  private val mapActivity: MapActivity
) : (EmpleadoPuntos?) -> Unit {

  override fun invoke(points: EmpleadoPuntos?) {
    points?.let {
      // The route sheet of the first point is used for the whole map; a route left without points
      // keeps the sheet already tracked, so the map is emptied.
      val idHojaRuta = it.puntos.firstOrNull()?.idHojaRuta ?: mapActivity.idHojaRuta ?: return
      mapActivity.loadMapPointsTecnico(
        it,
        it.fotoSSOO,
        idHojaRuta
      )
    }
  }
}
