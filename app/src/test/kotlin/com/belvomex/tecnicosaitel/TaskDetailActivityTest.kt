/*
 * Checks that TaskDetailActivity shows the taskId extra of its starting Intent in tvTaskDetails.
 */
package com.belvomex.tecnicosaitel

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaskDetailActivityTest {
    @Test
    fun showsTheTaskIdOfItsExtra() {
        // putExtra with an Int stores an int extra, so the activity shows 1207 only if it reads
        // the extra as an int.
        val intent = Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity::class.java).putExtra("taskId", 1207)
        val activity = Robolectric.buildActivity(TaskDetailActivity::class.java, intent).setup().get()
        assertEquals("Detalles de la orden de trabajo ID: 1207",
            activity.findViewById<TextView>(R.id.tvTaskDetails).text.toString())
    }
}
