/*
 * Shows the work order id passed in the "taskId" intent extra; when the extra is missing,
 * getIntExtra returns -1 and that is what appears.
 */
package com.belvomex.tecnicosaitel

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.belvomex.tecnicosaitel.databinding.ActivityTaskDetailBinding

class TaskDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTaskDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val taskId = intent.getIntExtra("taskId", -1)
        binding.tvTaskDetails.text = "Detalles de la orden de trabajo ID: " + taskId
    }
}
