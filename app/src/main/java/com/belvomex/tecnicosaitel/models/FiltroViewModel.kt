/*
 * Holds five separate observable filter selections with no logic, so setting one never changes or
 * clears the others.
 */
package com.belvomex.tecnicosaitel.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FiltroViewModel : ViewModel() {
    /**
     * A MutableLiveData made with no argument starts with a null value, so observers must handle
     * null until a caller sets it.
     */
    val selectedSucursal = MutableLiveData<Sucursal>()
    val selectedProvincia = MutableLiveData<Ubicacion>()
    val selectedCanton = MutableLiveData<Ubicacion>()
    val selectedParroquia = MutableLiveData<Ubicacion>()
    val selectedNodo = MutableLiveData<Nodo>()
}
