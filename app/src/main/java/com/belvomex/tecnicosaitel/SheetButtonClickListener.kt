package com.belvomex.tecnicosaitel

import android.view.View
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvomex.tecnicosaitel.models.UserSession

/**
 * Bundles the state needed by MapActivity.handleSheetButtonClick so it can be attached as a click
 * listener.
 */
class SheetButtonClickListener(
    private val session: UserSession,
    private val activity: MapActivity,
    private val index: Int,
    private val sheetDialog: BottomSheetDialog,
    private val behavior: BottomSheetBehavior<*>,
    private val btn1: Button,
    private val btn2: Button,
    private val btn3: Button,
    private val btn4: Button,
    private val btn5: Button,
    private val btn6: Button,
    private val count: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Same-typed arguments are passed by position, so their order must match
        // handleSheetButtonClick exactly; the clicked view goes last.
        MapActivity.handleSheetButtonClick(
            session,
            activity,
            index,
            sheetDialog,
            behavior,
            btn1,
            btn2,
            btn3,
            btn4,
            btn5,
            btn6,
            count,
            view
        )
    }

}
