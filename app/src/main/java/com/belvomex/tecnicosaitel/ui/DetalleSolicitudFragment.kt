/*
 * Shows the details of one work-order request in a dialog and lets the signed-in employee sign it
 * as accepted or rejected. The request id comes in through the argument bundle built by
 * newInstance and is read in onCreate, together with the stored session. onViewCreated then asks
 * MapService for the detail, fills three text fields and passes the asset list to ActivosAdapter.
 * Accepting asks only for a password, while rejecting asks for a reason and then a password. Both
 * paths end in one signing call whose reply is shown as a toast, and the dialog closes only when
 * that call succeeds.
 */
package com.belvomex.tecnicosaitel.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.models.Activo
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import com.belvomex.tecnicosaitel.utils.SessionManager

class DetalleSolicitudFragment : DialogFragment() {

    /**
     * Stays -1 only when the fragment has no arguments at all; a bundle that lacks the key makes
     * getInt return 0 instead.
     */
    private var idOrdenTrabajoSolicitud: Int = -1
    private lateinit var mapService: MapService
    private lateinit var adapter: ActivosAdapter
    private lateinit var session: UserSession
    companion object {
        /**
         * The id is stored in the arguments bundle, which the framework keeps when it recreates
         * the fragment, so onCreate can read it again after a rotation.
         */
        fun newInstance(idOrdenTrabajoSolicitud: Int): DetalleSolicitudFragment {
            val fragment = DetalleSolicitudFragment()
            val args = Bundle()
            args.putInt("idOrdenTrabajoSolicitud", idOrdenTrabajoSolicitud)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idOrdenTrabajoSolicitud = it.getInt("idOrdenTrabajoSolicitud")
        }
        // The `!!` throws when no session is stored, so this dialog must only be opened while a
        // user is signed in; the session is passed to every MapService call below.
        session = SessionManager(requireContext()).getSession()!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_detalle_solicitud, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val txtSolicitante = view.findViewById<TextView>(R.id.txtSolicitante)
        val txtDirigidoA = view.findViewById<TextView>(R.id.txtDirigidoA)
        val txtFecha = view.findViewById<TextView>(R.id.txtFecha)
        val recyclerActivos = view.findViewById<RecyclerView>(R.id.recyclerActivos)
        val btnAceptar = view.findViewById<Button>(R.id.btnAceptar)
        val btnRechazar = view.findViewById<Button>(R.id.btnRechazar)

        // The service and the adapter are built here rather than in onCreate because both belong
        // to this view, and the detail request is sent each time the view is created.
        mapService = MapService(requireContext())
        adapter = ActivosAdapter()
        recyclerActivos.layoutManager = LinearLayoutManager(requireContext())
        recyclerActivos.adapter = adapter
        // A null response closes the detail after the toast, so it never shows an empty request.
        // A reply that comes after the dialog closed has nothing left to show (the same in the
        // sign callbacks).
        mapService.getObtenerDetalleSolicitud(requireContext(),session,idOrdenTrabajoSolicitud) { response ->
            if (!isAdded) return@getObtenerDetalleSolicitud
            if (response != null) {
                // All three header fields come from response.solicitud, while the list rows come
                // from response.activos.
                txtSolicitante.text = response.solicitud.solicitante
                txtDirigidoA.text = response.solicitud.dirigidoA
                txtFecha.text = response.solicitud.fechaSolicitud
                adapter.setItems(response.activos)
            } else {
                Toast.makeText(requireContext(), "Error al cargar detalles", Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }

        btnAceptar.setOnClickListener {
            mostrarDialogoContrasena { clave ->
                if (clave.isNotEmpty()) {
                    // Here `true` marks the request as accepted, and the comment is sent empty
                    // because only a rejection needs a reason.
                    mapService.putFirmarSolicitudEquipos(
                        idOrdenTrabajoSolicitud,
                        session.idEmpleado,
                        true,
                        "",
                        clave,
                        session
                    ) { success, msg ->
                        if (!isAdded) return@putFirmarSolicitudEquipos
                        // A null message falls back to "Error". On failure the dialog stays open,
                        // so the user can try again with another password.
                        Toast.makeText(requireContext(), msg ?: "Error", Toast.LENGTH_LONG).show()
                        if (success) dismiss()
                    }
                } else {
                    Toast.makeText(requireContext(), "Debe ingresar una contraseña", Toast.LENGTH_SHORT).show()
                }
            }
        }


        // A rejection asks for the reason first and the password second. Cancelling either prompt
        // ends the flow, because onSubmit only runs from the positive button.
        btnRechazar.setOnClickListener {
            mostrarDialogoComentario { comentario ->
                if (comentario.isNotEmpty()) {
                    mostrarDialogoContrasena { clave ->
                        if (clave.isNotEmpty()) {
                            // Here `false` marks a rejection, and it carries the reason typed in
                            // the first prompt.
                            mapService.putFirmarSolicitudEquipos(
                                idOrdenTrabajoSolicitud,
                                session.idEmpleado,
                                false,
                                comentario,
                                clave,
                                session
                            ) { success, msg ->
                                if (!isAdded) return@putFirmarSolicitudEquipos
                                Toast.makeText(requireContext(), msg ?: "Error", Toast.LENGTH_LONG).show()
                                if (success) dismiss()
                            }
                        } else {
                            Toast.makeText(requireContext(), "Debe ingresar una contraseña", Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    Toast.makeText(requireContext(), "Debe ingresar un motivo de rechazo", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    // Utilidad: Diálogo para pedir contraseña
    private fun mostrarDialogoContrasena(onSubmit: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            // The class flag makes the field a text field and the variation masks the characters;
            // the variation on its own would not form a complete input type.
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            hint = "Contraseña"
            setPadding(32, 24, 32, 24)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Firma Digital")
            .setMessage("Ingrese su contraseña para continuar")
            .setView(input)
            .setPositiveButton("Aceptar", null)
            .setNegativeButton("Cancelar", null)
            .create()
        // The positive button exists only once the dialog is shown. Its click listener is replaced
        // here so that an empty entry keeps the dialog open; the default handler would close it on
        // any tap.
        dialog.setOnShowListener {
            val btnAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnAceptar.setOnClickListener {
                // Trimming makes an entry of only spaces count as empty.
                val clave = input.text.toString().trim()
                if (clave.isEmpty()) {
                    input.error = "Campo obligatorio"
                    input.requestFocus()
                } else {
                    // The callback runs before the dismiss, so it can open the next prompt or send
                    // the request while this dialog is still closing.
                    onSubmit(clave)
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    // Utilidad: Diálogo para pedir motivo de rechazo
    private fun mostrarDialogoComentario(onSubmit: (String) -> Unit) {
        // This is a plain visible text field, unlike the password prompt, because the reason is
        // sent as written.
        val input = EditText(requireContext()).apply {
            hint = "Motivo del rechazo"
            setPadding(32, 24, 32, 24)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Rechazar Solicitud")
            .setMessage("Ingrese un comentario")
            .setView(input)
            .setPositiveButton("Continuar", null)
            .setNegativeButton("Cancelar", null)
            .create()
        // This uses the same show-time override as the password prompt, so an empty reason keeps
        // this dialog open.
        dialog.setOnShowListener {
            val btnContinuar = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnContinuar.setOnClickListener {
                val comentario = input.text.toString().trim()
                if (comentario.isEmpty()) {
                    input.error = "Campo obligatorio"
                    input.requestFocus()
                } else {
                    onSubmit(comentario)
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    class ActivosAdapter : RecyclerView.Adapter<ActivosAdapter.ActivoViewHolder>() {

        private val items = mutableListOf<Activo>()

        /**
         * Each call replaces the whole list. Because no change set is computed,
         * notifyDataSetChanged makes every row rebind.
         */
        fun setItems(nuevos: List<Activo>) {
            items.clear()
            items.addAll(nuevos)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivoViewHolder {
            // The platform's two-line row layout supplies the text1 and text2 views that bind
            // fills.
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return ActivoViewHolder(view)
        }

        override fun onBindViewHolder(holder: ActivoViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size

        class ActivoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(activo: Activo) {
                // The first line shows the description and the second the code with a prefix; for
                // example, codigoActivo "A-12" shows as "Código: A-12".
                itemView.findViewById<TextView>(android.R.id.text1).text = activo.descripcion
                itemView.findViewById<TextView>(android.R.id.text2).text = "Código: ${activo.codigoActivo}"
            }
        }
    }

}
