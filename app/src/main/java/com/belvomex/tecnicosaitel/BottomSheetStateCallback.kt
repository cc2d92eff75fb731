/*
 * Pins a bottom sheet in the collapsed state: as soon as the user starts dragging it, the state is
 * set back to collapsed, so dragging never expands it.
 */
package com.belvomex.tecnicosaitel

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateCallback(
    private val bottomSheetBehavior: BottomSheetBehavior<View>
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // Bloquear el movimiento para que siempre quede colapsado
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }

}
