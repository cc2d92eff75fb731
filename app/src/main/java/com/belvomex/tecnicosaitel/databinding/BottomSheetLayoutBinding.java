/*
 * Binds the widgets of the R.layout.bottom_sheet_layout view tree to typed, final fields so other
 * code can reach each one without its own lookups. Control runs one way. An inflate overload
 * builds the tree, and bind looks up every required child by its R.id. Only when all lookups
 * succeed does bind call the private constructor, which only stores the references. A single
 * missing view stops the whole bind with a NullPointerException that names that id, and the
 * finished object holds nothing beyond references into the tree it was built from.
 */
package com.belvomex.tecnicosaitel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.nex3z.flowlayout.FlowLayout;
import com.belvomex.tecnicosaitel.R;

/**
 * Holds one reference per bound view. bind calls the constructor only after every lookup has
 * returned non-null, so every field here is non-null for the life of the object. Implementing
 * ViewBinding lets code that accepts any binding reach the root through getRoot.
 */
public final class BottomSheetLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind fills it by casting the incoming view to
   * LinearLayout, so a layout whose root is any other class fails in bind with a
   * ClassCastException rather than the missing-id message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBuscarAntena;

  @NonNull
  public final ImageButton btnBuscarEquipoUtilizado;

  @NonNull
  public final ImageButton btnBuscarEquiposRetirados;

  @NonNull
  public final ImageButton btnBuscarMac;

  @NonNull
  public final ImageButton btnBuscarMacReposicion;

  @NonNull
  public final ImageButton btnBuscarMacRetirar;

  @NonNull
  public final ImageButton btnBuscarMaterial;

  @NonNull
  public final Button btnCancel;

  /**
   * Declared as ImageView even though its name starts with btn. Only ImageView and View members,
   * such as setOnClickListener or setImageResource, are available on it, not Button members like
   * setText.
   */
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnFechaInstalacion;

  /**
   * A MaterialButton rather than a plain Button, as is btnFotoOrden below. Material-specific
   * members, such as the icon setters, can be called on it without a cast.
   */
  @NonNull
  public final MaterialButton btnFotoInstalacion;

  @NonNull
  public final MaterialButton btnFotoOrden;

  @NonNull
  public final Button btnObservacion;

  @NonNull
  public final Button btnReagendar;

  @NonNull
  public final Button btnShowDirections;

  @NonNull
  public final Button btnSolve;

  @NonNull
  public final Button btnStartVisit;

  /**
   * FlowLayout from the com.nex3z.flowlayout library, like chipsEquiposRetirados. The two chips
   * fields that end in Mac are plain LinearLayouts instead, so children added to them follow
   * LinearLayout orientation rather than flow placement.
   */
  @NonNull
  public final FlowLayout chipsEquipoUtilizado;

  @NonNull
  public final FlowLayout chipsEquiposRetirados;

  @NonNull
  public final LinearLayout chipsMacNueva;

  @NonNull
  public final LinearLayout chipsMacRetirada;

  @NonNull
  public final CheckBox conexionCheckbox;

  @NonNull
  public final LinearLayout contenedorMaterialesAgregados;

  @NonNull
  public final LinearLayout contenedorReposiciones;

  /**
   * One of two distinct ProgressBar fields; progressBar is the other. The binding keeps them apart
   * only by their ids, so showing or hiding one has no effect on the other.
   */
  @NonNull
  public final ProgressBar fullScreenProgress;

  /**
   * A LinearLayout, not a RadioGroup like groupProcedente and groupSolucionado, even though it
   * shares the group prefix. It has no checked-child tracking of its own.
   */
  @NonNull
  public final LinearLayout groupFechaInstalacion;

  /**
   * The binding records no link between the RadioGroup fields and the RadioButton fields further
   * down. Any parent-child relation between them exists only in the inflated tree, not in this
   * object.
   */
  @NonNull
  public final RadioGroup groupProcedente;

  @NonNull
  public final RadioGroup groupSolucionado;

  @NonNull
  public final ImageView imgMiniatura1;

  @NonNull
  public final ImageView imgMiniatura2;

  /**
   * Like every input field here, an EditText that carries plain text. Nothing in this class parses
   * or validates it, so numeric values such as altitude or the coordinate fields must be converted
   * by the code that reads getText.
   */
  @NonNull
  public final EditText inputAltitud;

  @NonNull
  public final EditText inputAltitudAntena;

  @NonNull
  public final EditText inputAntenaAcoplada;

  @NonNull
  public final EditText inputCapacidad;

  @NonNull
  public final EditText inputDiagnostico;

  @NonNull
  public final EditText inputDireccion;

  @NonNull
  public final EditText inputIp;

  @NonNull
  public final EditText inputLatitud;

  @NonNull
  public final EditText inputLatitudDecimal;

  @NonNull
  public final EditText inputLongitud;

  @NonNull
  public final EditText inputLongitudDecimal;

  @NonNull
  public final EditText inputNivelCarga;

  @NonNull
  public final EditText inputNivelDescarga;

  @NonNull
  public final EditText inputObservaciones;

  @NonNull
  public final EditText inputPorcSenal;

  @NonNull
  public final EditText inputReceptorInstalado;

  @NonNull
  public final EditText inputReceptorRetirado;

  @NonNull
  public final EditText inputTipoOrden;

  @NonNull
  public final LinearLayout layoutEstadoInstalacion;

  @NonNull
  public final LinearLayout llContactNumbers;

  /**
   * Typed as plain View, so whatever widget class sits under this id passes the lookup in bind.
   * Only View members are available on it without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The four RadioButton fields let a caller call setChecked or isChecked on one specific option
   * directly, without searching a group's children by id.
   */
  @NonNull
  public final RadioButton radioNoProcedente;

  @NonNull
  public final RadioButton radioNoSolucionado;

  @NonNull
  public final RadioButton radioSiProcedente;

  @NonNull
  public final RadioButton radioSiSolucionado;

  /**
   * Held as ScrollView, so scrolling calls such as smoothScrollTo or fullScroll can be made on it
   * directly, for example to move the form to a field.
   */
  @NonNull
  public final ScrollView scrollViewForm;

  /**
   * The three Spinner fields are only located by bind and never given an adapter here. Each stays
   * empty until other code sets an adapter on it.
   */
  @NonNull
  public final Spinner spinnerEstadoInstalacion;

  @NonNull
  public final Spinner spinnerSector;

  @NonNull
  public final Spinner spinnerTipoInstalacion;

  /**
   * This class never adds or removes rows. Any rows placed at run time go straight into this
   * TableLayout and stay there for the life of the view.
   */
  @NonNull
  public final TableLayout tableMateriales;

  @NonNull
  public final TextView textMacActual;

  @NonNull
  public final TextView textPlan;

  @NonNull
  public final TextView textReceptorActual;

  @NonNull
  public final TextView tvContactInfoTitle;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final TextView tvRazonSocial;

  /**
   * Private, so instances come only from bind, which passes every argument after a non-null check.
   * The parameters are positional and many share a type, such as the nineteen EditText ones, so
   * swapping two arguments of the same type still compiles but binds the wrong widget to a field.
   * Adding a view means adding a field, a parameter here, an assignment, a lookup in bind and an
   * argument in the matching slot of the call at its end.
   */
  private BottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBuscarAntena, @NonNull ImageButton btnBuscarEquipoUtilizado,
      @NonNull ImageButton btnBuscarEquiposRetirados, @NonNull ImageButton btnBuscarMac,
      @NonNull ImageButton btnBuscarMacReposicion, @NonNull ImageButton btnBuscarMacRetirar,
      @NonNull ImageButton btnBuscarMaterial, @NonNull Button btnCancel,
      @NonNull ImageView btnClose, @NonNull Button btnFechaInstalacion,
      @NonNull MaterialButton btnFotoInstalacion, @NonNull MaterialButton btnFotoOrden,
      @NonNull Button btnObservacion, @NonNull Button btnReagendar,
      @NonNull Button btnShowDirections, @NonNull Button btnSolve, @NonNull Button btnStartVisit,
      @NonNull FlowLayout chipsEquipoUtilizado, @NonNull FlowLayout chipsEquiposRetirados,
      @NonNull LinearLayout chipsMacNueva, @NonNull LinearLayout chipsMacRetirada,
      @NonNull CheckBox conexionCheckbox, @NonNull LinearLayout contenedorMaterialesAgregados,
      @NonNull LinearLayout contenedorReposiciones, @NonNull ProgressBar fullScreenProgress,
      @NonNull LinearLayout groupFechaInstalacion, @NonNull RadioGroup groupProcedente,
      @NonNull RadioGroup groupSolucionado, @NonNull ImageView imgMiniatura1,
      @NonNull ImageView imgMiniatura2, @NonNull EditText inputAltitud,
      @NonNull EditText inputAltitudAntena, @NonNull EditText inputAntenaAcoplada,
      @NonNull EditText inputCapacidad, @NonNull EditText inputDiagnostico,
      @NonNull EditText inputDireccion, @NonNull EditText inputIp, @NonNull EditText inputLatitud,
      @NonNull EditText inputLatitudDecimal, @NonNull EditText inputLongitud,
      @NonNull EditText inputLongitudDecimal, @NonNull EditText inputNivelCarga,
      @NonNull EditText inputNivelDescarga, @NonNull EditText inputObservaciones,
      @NonNull EditText inputPorcSenal, @NonNull EditText inputReceptorInstalado,
      @NonNull EditText inputReceptorRetirado, @NonNull EditText inputTipoOrden,
      @NonNull LinearLayout layoutEstadoInstalacion, @NonNull LinearLayout llContactNumbers,
      @NonNull View overlayView, @NonNull ProgressBar progressBar,
      @NonNull RadioButton radioNoProcedente, @NonNull RadioButton radioNoSolucionado,
      @NonNull RadioButton radioSiProcedente, @NonNull RadioButton radioSiSolucionado,
      @NonNull ScrollView scrollViewForm, @NonNull Spinner spinnerEstadoInstalacion,
      @NonNull Spinner spinnerSector, @NonNull Spinner spinnerTipoInstalacion,
      @NonNull TableLayout tableMateriales, @NonNull TextView textMacActual,
      @NonNull TextView textPlan, @NonNull TextView textReceptorActual,
      @NonNull TextView tvContactInfoTitle, @NonNull TextView tvOrderNumber,
      @NonNull TextView tvRazonSocial) {
    // Only stores references. No view is read, changed or given listeners here, so building the
    // binding has no visible effect on the tree.
    this.rootView = rootView;
    this.btnBuscarAntena = btnBuscarAntena;
    this.btnBuscarEquipoUtilizado = btnBuscarEquipoUtilizado;
    this.btnBuscarEquiposRetirados = btnBuscarEquiposRetirados;
    this.btnBuscarMac = btnBuscarMac;
    this.btnBuscarMacReposicion = btnBuscarMacReposicion;
    this.btnBuscarMacRetirar = btnBuscarMacRetirar;
    this.btnBuscarMaterial = btnBuscarMaterial;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnFechaInstalacion = btnFechaInstalacion;
    this.btnFotoInstalacion = btnFotoInstalacion;
    this.btnFotoOrden = btnFotoOrden;
    this.btnObservacion = btnObservacion;
    this.btnReagendar = btnReagendar;
    this.btnShowDirections = btnShowDirections;
    this.btnSolve = btnSolve;
    this.btnStartVisit = btnStartVisit;
    this.chipsEquipoUtilizado = chipsEquipoUtilizado;
    this.chipsEquiposRetirados = chipsEquiposRetirados;
    this.chipsMacNueva = chipsMacNueva;
    this.chipsMacRetirada = chipsMacRetirada;
    this.conexionCheckbox = conexionCheckbox;
    this.contenedorMaterialesAgregados = contenedorMaterialesAgregados;
    this.contenedorReposiciones = contenedorReposiciones;
    this.fullScreenProgress = fullScreenProgress;
    this.groupFechaInstalacion = groupFechaInstalacion;
    this.groupProcedente = groupProcedente;
    this.groupSolucionado = groupSolucionado;
    this.imgMiniatura1 = imgMiniatura1;
    this.imgMiniatura2 = imgMiniatura2;
    this.inputAltitud = inputAltitud;
    this.inputAltitudAntena = inputAltitudAntena;
    this.inputAntenaAcoplada = inputAntenaAcoplada;
    this.inputCapacidad = inputCapacidad;
    this.inputDiagnostico = inputDiagnostico;
    this.inputDireccion = inputDireccion;
    this.inputIp = inputIp;
    this.inputLatitud = inputLatitud;
    this.inputLatitudDecimal = inputLatitudDecimal;
    this.inputLongitud = inputLongitud;
    this.inputLongitudDecimal = inputLongitudDecimal;
    this.inputNivelCarga = inputNivelCarga;
    this.inputNivelDescarga = inputNivelDescarga;
    this.inputObservaciones = inputObservaciones;
    this.inputPorcSenal = inputPorcSenal;
    this.inputReceptorInstalado = inputReceptorInstalado;
    this.inputReceptorRetirado = inputReceptorRetirado;
    this.inputTipoOrden = inputTipoOrden;
    this.layoutEstadoInstalacion = layoutEstadoInstalacion;
    this.llContactNumbers = llContactNumbers;
    this.overlayView = overlayView;
    this.progressBar = progressBar;
    this.radioNoProcedente = radioNoProcedente;
    this.radioNoSolucionado = radioNoSolucionado;
    this.radioSiProcedente = radioSiProcedente;
    this.radioSiSolucionado = radioSiSolucionado;
    this.scrollViewForm = scrollViewForm;
    this.spinnerEstadoInstalacion = spinnerEstadoInstalacion;
    this.spinnerSector = spinnerSector;
    this.spinnerTipoInstalacion = spinnerTipoInstalacion;
    this.tableMateriales = tableMateriales;
    this.textMacActual = textMacActual;
    this.textPlan = textPlan;
    this.textReceptorActual = textReceptorActual;
    this.tvContactInfoTitle = tvContactInfoTitle;
    this.tvOrderNumber = tvOrderNumber;
    this.tvRazonSocial = tvRazonSocial;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout. Callers holding this
   * class get the concrete root type, while generic ViewBinding callers still see a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then ignores the layout_ attributes on the root
   * element because no parent LayoutParams exist, and the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent false, so the null parent is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. It supplies LayoutParams for the root
   * even when the root is not attached.
   */
  @NonNull
  public static BottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. With true, LayoutInflater.inflate would return the parent
    // instead of the inflated root, and bind needs the root itself to look up the children.
    View root = inflater.inflate(R.layout.bottom_sheet_layout, parent, false);
    // Attaching is done by hand after inflation. With a null parent and attachToParent true,
    // parent.addView throws a NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView. If a lookup then fails, the exception propagates while the
    // root stays added to parent.
    return bind(root);
  }

  /**
   * Accepts a view that is already inflated, for example a root obtained elsewhere, and looks up
   * all 67 children below it. There are no optional views: each id must resolve or the method
   * throws, so callers get either a fully bound object or an exception and never a partly filled
   * one.
   */
  @NonNull
  public static BottomSheetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns every failed lookup into a jump past the constructor call. Success
    // returns from inside the block, so the statements after it run only when some view is
    // missing. The shared id variable is set before each lookup, so at that point it holds the id
    // that failed.
    missingId: {
      // Lookups run in field declaration order, and the first missing id stops the scan. If both
      // btnBuscarAntena and tvRazonSocial were missing, only btnBuscarAntena would be named in the
      // exception.
      id = R.id.btnBuscarAntena;
      // findChildViewById returns a value typed by the assignment target. A view that exists under
      // this id but is not an ImageButton fails here with a ClassCastException, not through the
      // missing-id path.
      ImageButton btnBuscarAntena = ViewBindings.findChildViewById(rootView, id);
      // Null means no descendant of rootView carries this id. This is the only condition that
      // leads to the NullPointerException at the end.
      if (btnBuscarAntena == null) {
        break missingId;
      }

      id = R.id.btnBuscarEquipoUtilizado;
      ImageButton btnBuscarEquipoUtilizado = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarEquipoUtilizado == null) {
        break missingId;
      }

      id = R.id.btnBuscarEquiposRetirados;
      ImageButton btnBuscarEquiposRetirados = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarEquiposRetirados == null) {
        break missingId;
      }

      id = R.id.btnBuscarMac;
      ImageButton btnBuscarMac = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarMac == null) {
        break missingId;
      }

      id = R.id.btnBuscarMacReposicion;
      ImageButton btnBuscarMacReposicion = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarMacReposicion == null) {
        break missingId;
      }

      id = R.id.btnBuscarMacRetirar;
      ImageButton btnBuscarMacRetirar = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarMacRetirar == null) {
        break missingId;
      }

      id = R.id.btnBuscarMaterial;
      ImageButton btnBuscarMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarMaterial == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      // Looked up as ImageView, matching the field type, so the widget under btnClose may be any
      // ImageView subclass, an ImageButton included.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFechaInstalacion;
      Button btnFechaInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (btnFechaInstalacion == null) {
        break missingId;
      }

      id = R.id.btnFotoInstalacion;
      // Requires a MaterialButton or subclass under this id. A plain Button there would fail with
      // a ClassCastException at this assignment.
      MaterialButton btnFotoInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoInstalacion == null) {
        break missingId;
      }

      id = R.id.btnFotoOrden;
      MaterialButton btnFotoOrden = ViewBindings.findChildViewById(rootView, id);
      if (btnFotoOrden == null) {
        break missingId;
      }

      id = R.id.btnObservacion;
      Button btnObservacion = ViewBindings.findChildViewById(rootView, id);
      if (btnObservacion == null) {
        break missingId;
      }

      id = R.id.btnReagendar;
      Button btnReagendar = ViewBindings.findChildViewById(rootView, id);
      if (btnReagendar == null) {
        break missingId;
      }

      id = R.id.btnShowDirections;
      Button btnShowDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDirections == null) {
        break missingId;
      }

      id = R.id.btnSolve;
      Button btnSolve = ViewBindings.findChildViewById(rootView, id);
      if (btnSolve == null) {
        break missingId;
      }

      id = R.id.btnStartVisit;
      Button btnStartVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnStartVisit == null) {
        break missingId;
      }

      id = R.id.chipsEquipoUtilizado;
      // The FlowLayout class must be present at run time, because this assignment casts to it.
      FlowLayout chipsEquipoUtilizado = ViewBindings.findChildViewById(rootView, id);
      if (chipsEquipoUtilizado == null) {
        break missingId;
      }

      id = R.id.chipsEquiposRetirados;
      FlowLayout chipsEquiposRetirados = ViewBindings.findChildViewById(rootView, id);
      if (chipsEquiposRetirados == null) {
        break missingId;
      }

      id = R.id.chipsMacNueva;
      // chipsMacNueva is looked up as LinearLayout. Any LinearLayout subclass under this id,
      // RadioGroup included, satisfies the cast.
      LinearLayout chipsMacNueva = ViewBindings.findChildViewById(rootView, id);
      if (chipsMacNueva == null) {
        break missingId;
      }

      id = R.id.chipsMacRetirada;
      LinearLayout chipsMacRetirada = ViewBindings.findChildViewById(rootView, id);
      if (chipsMacRetirada == null) {
        break missingId;
      }

      id = R.id.conexionCheckbox;
      CheckBox conexionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (conexionCheckbox == null) {
        break missingId;
      }

      id = R.id.contenedorMaterialesAgregados;
      LinearLayout contenedorMaterialesAgregados = ViewBindings.findChildViewById(rootView, id);
      if (contenedorMaterialesAgregados == null) {
        break missingId;
      }

      id = R.id.contenedorReposiciones;
      LinearLayout contenedorReposiciones = ViewBindings.findChildViewById(rootView, id);
      if (contenedorReposiciones == null) {
        break missingId;
      }

      id = R.id.fullScreenProgress;
      // fullScreenProgress and progressBar are found by separate ids, so removing one from the
      // layout fails this bind even if the other is still present.
      ProgressBar fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.groupFechaInstalacion;
      LinearLayout groupFechaInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (groupFechaInstalacion == null) {
        break missingId;
      }

      id = R.id.groupProcedente;
      // RadioGroup extends LinearLayout, so this cast is stricter than the one used for
      // groupFechaInstalacion. A plain LinearLayout under this id would fail here.
      RadioGroup groupProcedente = ViewBindings.findChildViewById(rootView, id);
      if (groupProcedente == null) {
        break missingId;
      }

      id = R.id.groupSolucionado;
      RadioGroup groupSolucionado = ViewBindings.findChildViewById(rootView, id);
      if (groupSolucionado == null) {
        break missingId;
      }

      id = R.id.imgMiniatura1;
      ImageView imgMiniatura1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniatura1 == null) {
        break missingId;
      }

      id = R.id.imgMiniatura2;
      ImageView imgMiniatura2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMiniatura2 == null) {
        break missingId;
      }

      id = R.id.inputAltitud;
      // All nineteen input lookups cast to EditText. Subclasses of EditText are accepted, but a
      // plain TextView under one of these ids is not.
      EditText inputAltitud = ViewBindings.findChildViewById(rootView, id);
      if (inputAltitud == null) {
        break missingId;
      }

      id = R.id.inputAltitudAntena;
      EditText inputAltitudAntena = ViewBindings.findChildViewById(rootView, id);
      if (inputAltitudAntena == null) {
        break missingId;
      }

      id = R.id.inputAntenaAcoplada;
      EditText inputAntenaAcoplada = ViewBindings.findChildViewById(rootView, id);
      if (inputAntenaAcoplada == null) {
        break missingId;
      }

      id = R.id.inputCapacidad;
      EditText inputCapacidad = ViewBindings.findChildViewById(rootView, id);
      if (inputCapacidad == null) {
        break missingId;
      }

      id = R.id.inputDiagnostico;
      EditText inputDiagnostico = ViewBindings.findChildViewById(rootView, id);
      if (inputDiagnostico == null) {
        break missingId;
      }

      id = R.id.inputDireccion;
      EditText inputDireccion = ViewBindings.findChildViewById(rootView, id);
      if (inputDireccion == null) {
        break missingId;
      }

      id = R.id.inputIp;
      EditText inputIp = ViewBindings.findChildViewById(rootView, id);
      if (inputIp == null) {
        break missingId;
      }

      id = R.id.inputLatitud;
      EditText inputLatitud = ViewBindings.findChildViewById(rootView, id);
      if (inputLatitud == null) {
        break missingId;
      }

      id = R.id.inputLatitudDecimal;
      EditText inputLatitudDecimal = ViewBindings.findChildViewById(rootView, id);
      if (inputLatitudDecimal == null) {
        break missingId;
      }

      id = R.id.inputLongitud;
      EditText inputLongitud = ViewBindings.findChildViewById(rootView, id);
      if (inputLongitud == null) {
        break missingId;
      }

      id = R.id.inputLongitudDecimal;
      EditText inputLongitudDecimal = ViewBindings.findChildViewById(rootView, id);
      if (inputLongitudDecimal == null) {
        break missingId;
      }

      id = R.id.inputNivelCarga;
      EditText inputNivelCarga = ViewBindings.findChildViewById(rootView, id);
      if (inputNivelCarga == null) {
        break missingId;
      }

      id = R.id.inputNivelDescarga;
      EditText inputNivelDescarga = ViewBindings.findChildViewById(rootView, id);
      if (inputNivelDescarga == null) {
        break missingId;
      }

      id = R.id.inputObservaciones;
      EditText inputObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (inputObservaciones == null) {
        break missingId;
      }

      id = R.id.inputPorcSenal;
      EditText inputPorcSenal = ViewBindings.findChildViewById(rootView, id);
      if (inputPorcSenal == null) {
        break missingId;
      }

      id = R.id.inputReceptorInstalado;
      EditText inputReceptorInstalado = ViewBindings.findChildViewById(rootView, id);
      if (inputReceptorInstalado == null) {
        break missingId;
      }

      id = R.id.inputReceptorRetirado;
      EditText inputReceptorRetirado = ViewBindings.findChildViewById(rootView, id);
      if (inputReceptorRetirado == null) {
        break missingId;
      }

      id = R.id.inputTipoOrden;
      EditText inputTipoOrden = ViewBindings.findChildViewById(rootView, id);
      if (inputTipoOrden == null) {
        break missingId;
      }

      id = R.id.layoutEstadoInstalacion;
      LinearLayout layoutEstadoInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (layoutEstadoInstalacion == null) {
        break missingId;
      }

      id = R.id.llContactNumbers;
      LinearLayout llContactNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llContactNumbers == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Cast to View only, so this lookup can fail just by returning null, never by a type
      // mismatch.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The second ProgressBar lookup. Its result goes into the progressBar field, distinct from
      // fullScreenProgress.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioNoProcedente;
      RadioButton radioNoProcedente = ViewBindings.findChildViewById(rootView, id);
      if (radioNoProcedente == null) {
        break missingId;
      }

      id = R.id.radioNoSolucionado;
      RadioButton radioNoSolucionado = ViewBindings.findChildViewById(rootView, id);
      if (radioNoSolucionado == null) {
        break missingId;
      }

      id = R.id.radioSiProcedente;
      RadioButton radioSiProcedente = ViewBindings.findChildViewById(rootView, id);
      if (radioSiProcedente == null) {
        break missingId;
      }

      id = R.id.radioSiSolucionado;
      RadioButton radioSiSolucionado = ViewBindings.findChildViewById(rootView, id);
      if (radioSiSolucionado == null) {
        break missingId;
      }

      id = R.id.scrollViewForm;
      // ScrollView allows a single direct child. The binding does not check this; it only confirms
      // that the id exists and has the right type.
      ScrollView scrollViewForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewForm == null) {
        break missingId;
      }

      id = R.id.spinnerEstadoInstalacion;
      // Each Spinner lookup stops at finding the view. No selection listener or adapter is
      // attached here.
      Spinner spinnerEstadoInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEstadoInstalacion == null) {
        break missingId;
      }

      id = R.id.spinnerSector;
      Spinner spinnerSector = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSector == null) {
        break missingId;
      }

      id = R.id.spinnerTipoInstalacion;
      Spinner spinnerTipoInstalacion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTipoInstalacion == null) {
        break missingId;
      }

      id = R.id.tableMateriales;
      TableLayout tableMateriales = ViewBindings.findChildViewById(rootView, id);
      if (tableMateriales == null) {
        break missingId;
      }

      id = R.id.textMacActual;
      TextView textMacActual = ViewBindings.findChildViewById(rootView, id);
      if (textMacActual == null) {
        break missingId;
      }

      id = R.id.textPlan;
      TextView textPlan = ViewBindings.findChildViewById(rootView, id);
      if (textPlan == null) {
        break missingId;
      }

      id = R.id.textReceptorActual;
      TextView textReceptorActual = ViewBindings.findChildViewById(rootView, id);
      if (textReceptorActual == null) {
        break missingId;
      }

      id = R.id.tvContactInfoTitle;
      TextView tvContactInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvRazonSocial;
      // The last lookup. Reaching past this check means all 67 views were found, so the
      // constructor below receives no nulls.
      TextView tvRazonSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvRazonSocial == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child lookup, so a wrong root type is
      // reported only when all ids exist. The argument order must stay aligned with the
      // constructor's parameter list.
      return new BottomSheetLayoutBinding((LinearLayout) rootView, btnBuscarAntena,
          btnBuscarEquipoUtilizado, btnBuscarEquiposRetirados, btnBuscarMac,
          btnBuscarMacReposicion, btnBuscarMacRetirar, btnBuscarMaterial, btnCancel, btnClose,
          btnFechaInstalacion, btnFotoInstalacion, btnFotoOrden, btnObservacion, btnReagendar,
          btnShowDirections, btnSolve, btnStartVisit, chipsEquipoUtilizado, chipsEquiposRetirados,
          chipsMacNueva, chipsMacRetirada, conexionCheckbox, contenedorMaterialesAgregados,
          contenedorReposiciones, fullScreenProgress, groupFechaInstalacion, groupProcedente,
          groupSolucionado, imgMiniatura1, imgMiniatura2, inputAltitud, inputAltitudAntena,
          inputAntenaAcoplada, inputCapacidad, inputDiagnostico, inputDireccion, inputIp,
          inputLatitud, inputLatitudDecimal, inputLongitud, inputLongitudDecimal, inputNivelCarga,
          inputNivelDescarga, inputObservaciones, inputPorcSenal, inputReceptorInstalado,
          inputReceptorRetirado, inputTipoOrden, layoutEstadoInstalacion, llContactNumbers,
          overlayView, progressBar, radioNoProcedente, radioNoSolucionado, radioSiProcedente,
          radioSiSolucionado, scrollViewForm, spinnerEstadoInstalacion, spinnerSector,
          spinnerTipoInstalacion, tableMateriales, textMacActual, textPlan, textReceptorActual,
          tvContactInfoTitle, tvOrderNumber, tvRazonSocial);
    }
    // id still holds the value that failed. getResourceName turns it into the full
    // package:type/entry name, so a missing btnCancel is reported with an entry part of
    // id/btnCancel rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so code that wants to recover from a missing
    // view must catch that type. A wrong view class instead surfaces as ClassCastException from
    // the assignments above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
