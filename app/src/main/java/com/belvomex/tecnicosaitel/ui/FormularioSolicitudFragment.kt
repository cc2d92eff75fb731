/*
 * Builds the equipment request dialog for one order: choose the colleague it is addressed to, list
 * equipment taken from that colleague's assets, then confirm with a signing key. Shared state is
 * the session loaded in onCreate, the empleadoSeleccionado holder and the macs list, which the
 * search dialogs fill and FirmaSolicitudCallback reads at submit time. Order matters: an addressee
 * must be chosen before equipment can be searched or the request saved. Saving opens the key
 * dialog, which disables the save button before handing the key on.
 */
package com.belvomex.tecnicosaitel.ui

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvomex.tecnicosaitel.R
import com.belvomex.tecnicosaitel.adapters.EmpleadoSolicitudAdapter
import com.belvomex.tecnicosaitel.databinding.DialogBuscarMaterialBinding
import com.belvomex.tecnicosaitel.databinding.DialogBusquedaEmpleadoBinding
import com.belvomex.tecnicosaitel.databinding.DialogFormularioSolicitudBinding
import com.belvomex.tecnicosaitel.models.ActivoMac
import com.belvomex.tecnicosaitel.models.Empleado
import com.belvomex.tecnicosaitel.models.UserSession
import com.belvomex.tecnicosaitel.services.MapService
import com.belvomex.tecnicosaitel.utils.SessionManager
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

/**
 * Equipment request of one order: the colleague it is addressed to, the equipment asked of them
 * (codes in tableEquipos) and the requester's signing key. The opener sets mapService and the ids
 * before showing it; the result goes to "solicitudKey" of the parent fragment manager.
 */
class FormularioSolicitudFragment : DialogFragment() {

    /**
     * lateinit, so the opener must assign it before the employee dialog runs, or the access
     * throws.
     */
    lateinit var mapService: MapService
    /**
     * These ids stay 0 until the opener sets them.
     */
    var idInstalacion: Int = 0
    var idOrdenTrabajo: Int = 0
    var idPersonalizacion: Int = 0

    private var _binding: DialogFormularioSolicitudBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws on
     * the null backing field.
     */
    private val binding get() = _binding!!

    /**
     * Read once in onCreate; the search dialogs use session!!, so they throw if no session was
     * stored.
     */
    private var session: UserSession? = null
    /**
     * A mutable holder rather than a plain var, so the selection callback and
     * FirmaSolicitudCallback share the same current value; element starts as null.
     */
    private val empleadoSeleccionado = Ref.ObjectRef<Empleado?>()

    // Codes of the chosen equipment, in the order of tableEquipos' rows.
    private val macs = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded here rather than in onViewCreated, so it is ready before any button can be
        // pressed.
        session = SessionManager(requireContext()).getSession()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFormularioSolicitudBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden until an employee is chosen; mostrarEmpleadoSeleccionado shows it.
        binding.layoutEmpleadoSeleccionado.visibility = View.GONE

        binding.btnBuscarEmpleado.setOnClickListener { mostrarDialogoBuscarEmpleado() }

        binding.btnBuscarEquipo.setOnClickListener {
            // The equipment is asked of the addressee, so it is searched among theirs.
            val empleado = empleadoSeleccionado.element
            if (empleado == null) {
                Toast.makeText(requireContext(), "Seleccione primero a quién va dirigida", Toast.LENGTH_SHORT).show()
            } else {
                // Only the addressee's id goes on; the search is limited to that employee.
                mostrarDialogoBuscarEquipo(empleado.idEmpleado)
            }
        }

        binding.btnGuardarSolicitud.setOnClickListener {
            // FirmaSolicitudCallback needs the addressee.
            if (empleadoSeleccionado.element == null) {
                Toast.makeText(requireContext(), "Seleccione a quién va dirigida la solicitud", Toast.LENGTH_SHORT).show()
            } else {
                // FirmaSolicitudCallback receives the holder and the live macs list, not copies,
                // so it sees the state at the moment the key is entered. macs is not checked here
                // and may be empty.
                mostrarDialogoClaveFirma(
                    FirmaSolicitudCallback(
                        this,
                        session,
                        empleadoSeleccionado,
                        macs,
                        binding.btnGuardarSolicitud
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Lista de empleados con buscador; al tocar uno queda como destinatario
    private fun mostrarDialogoBuscarEmpleado() {
        val dialogBinding = DialogBusquedaEmpleadoBinding.inflate(layoutInflater)
        // A var captured by filtrar, so assigning the loaded list in the load callback is seen by
        // later filtering.
        var empleados: List<Empleado> = emptyList()

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Dirigido a")
            .setView(dialogBinding.root)
            .setNegativeButton("Cancelar", null)
            .create()

        val seleccionado = EmpleadoSeleccionadoCallback(
            empleadoSeleccionado,
            binding.layoutEmpleadoSeleccionado,
            binding.tvEmpleadoNombre,
            this,
            binding.imgEmpleadoFoto
        )
        // Starts with the empty list; rows appear only once filtrar pushes data through
        // actualizarLista.
        val adapter = EmpleadoSolicitudAdapter(empleados) { empleado ->
            seleccionado(empleado)
            dialog.dismiss()
        }
        dialogBinding.recyclerEmpleados.layoutManager = LinearLayoutManager(requireContext())
        dialogBinding.recyclerEmpleados.adapter = adapter

        // The search box filters the loaded list by full name.
        fun filtrar() {
            // An empty box matches everyone, because contains("") is true. For example, "ana ló"
            // matches "Ana López" because the match ignores case.
            val filtro = dialogBinding.etBuscar.text.toString().trim()
            adapter.actualizarLista(empleados.filter {
                "${it.nombre} ${it.apellido}".contains(filtro, ignoreCase = true)
            })
        }
        dialogBinding.etBuscar.doAfterTextChanged { filtrar() }

        // Asynchronous: the dialog shows at once, and filtrar runs again when the list arrives,
        // applying whatever text was typed in the meantime.
        mapService.loadEmpleadosSolicitud(session!!) { lista ->
            empleados = lista
            filtrar()
        }

        dialog.show()
    }

    // Búsqueda de los equipos del destinatario; el elegido se añade a tableEquipos
    private fun mostrarDialogoBuscarEquipo(idEmpleado: Int) {
        val dialogBinding = DialogBuscarMaterialBinding.inflate(layoutInflater)
        // The material-search layout is reused, so only the hint is changed.
        dialogBinding.editBuscarMaterial.hint = "Buscar equipo"

        // The adapter is built on this same list, which the callback refills on every answer.
        val equiposEncontrados = mutableListOf<ActivoMac>()
        // The adapter and the watcher share equiposEncontrados; the watcher refills it on each
        // query.
        val adapter = EquipoResultadoAdapter(requireContext(), equiposEncontrados, R.layout.item_material_result)
        dialogBinding.listMateriales.adapter = adapter

        dialogBinding.editBuscarMaterial.addTextChangedListener(
            BusquedaEquipoTextWatcher(
                requireContext(),
                idEmpleado,
                session!!,
                equiposEncontrados,
                adapter
            )
        )

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Equipos")
            .setView(dialogBinding.root)
            .setNegativeButton("Cerrar", null)
            .create()

        // position indexes equiposEncontrados directly, which is valid because the adapter shows
        // that same list.
        dialogBinding.listMateriales.setOnItemClickListener { _, _, position, _ ->
            agregarEquipo(equiposEncontrados[position])
            dialog.dismiss()
        }

        dialog.show()
    }

    // Una fila por equipo: código, descripción y botón para quitarlo
    private fun agregarEquipo(equipo: ActivoMac) {
        // Each call adds a new row, so picking the same equipment twice gives two rows and two
        // entries in macs.
        val fila = TableRow(requireContext())

        val tvCodigo = TextView(requireContext()).apply {
            text = equipo.codigoActivo
            setPadding(8, 8, 8, 8)
        }
        val tvDescripcion = TextView(requireContext()).apply {
            text = equipo.descripcion
            setPadding(8, 8, 8, 8)
        }
        val btnQuitar = ImageView(requireContext()).apply {
            setImageResource(R.drawable.ic_delete_red)
            // The row and its code are removed together. remove drops the first matching code, so
            // with duplicates the number of entries still matches the rows. For example, [A, B, A]
            // becomes [B, A] when one A row is removed.
            setOnClickListener {
                binding.tableEquipos.removeView(fila)
                macs.remove(equipo.codigoActivo)
            }
        }

        fila.addView(tvCodigo)
        fila.addView(tvDescripcion)
        fila.addView(btnQuitar)
        // The view is added before the code is recorded; both happen on the main thread, so no one
        // reads them in between.
        binding.tableEquipos.addView(fila)
        macs.add(equipo.codigoActivo)
    }

    // Pide la clave de firma; vacía, el diálogo sigue abierto y no se envía nada
    private fun mostrarDialogoClaveFirma(onSubmit: (String) -> Unit) {
        val input = EditText(requireContext()).apply {
            // Combining the password variation with the text class hides the typed characters.
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            hint = "Clave de firma"
            setPadding(32, 24, 32, 24)
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Firma Digital")
            .setMessage("Ingrese su clave de firma para enviar la solicitud")
            .setView(input)
            .setPositiveButton("Aceptar", null)
            .setNegativeButton("Cancelar", null)
            .create()
        // As in DetalleSolicitudFragment: the positive button is replaced once showing, so an empty
        // key keeps the dialog open.
        dialog.setOnShowListener {
            // The button exists only after show, which is why it is looked up inside the show
            // listener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val clave = input.text.toString().trim()
                if (clave.isEmpty()) {
                    input.error = "Campo obligatorio"
                    input.requestFocus()
                } else {
                    // SolicitudEnviadaCallback enables it again once the server answers.
                    binding.btnGuardarSolicitud.isEnabled = false
                    onSubmit(clave)
                    // Dismissed only after onSubmit returns, so the key has already been handed
                    // on.
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }
}

/**
 * Shows the chosen employee: the panel, the full name and the photo (base64 in documento, the same
 * field EmpleadoSolicitudAdapter decodes), or ic_person when there is none.
 */
fun mostrarEmpleadoSeleccionado(
    layoutEmpleadoSeleccionado: LinearLayout,
    tvEmpleadoNombre: TextView,
    fragment: FormularioSolicitudFragment,
    imgEmpleadoFoto: ImageView,
    empleado: Empleado
) {
    layoutEmpleadoSeleccionado.visibility = View.VISIBLE
    tvEmpleadoNombre.text = "${empleado.nombre} ${empleado.apellido}"

    if (empleado.documento.isNotEmpty()) {
        // Tied to the fragment's lifecycle, so the load is dropped if the fragment goes away
        // first. The placeholder shows while decoding, and the error drawable shows if loading
        // fails.
        Glide.with(fragment)
            .load(Base64.decode(empleado.documento, Base64.DEFAULT))
            .placeholder(R.drawable.ic_person)
            .error(R.drawable.ic_person)
            .into(imgEmpleadoFoto)
    } else {
        // Loading the drawable through Glide, rather than setting it directly, replaces any
        // pending or earlier photo in the same ImageView.
        Glide.with(fragment)
            .load(R.drawable.ic_person)
            .into(imgEmpleadoFoto)
    }
}
