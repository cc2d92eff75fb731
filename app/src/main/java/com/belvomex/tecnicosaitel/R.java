package com.belvomex.tecnicosaitel;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131034224;
        public static int white = 2131034915;
        public static int black = 2131034148;
        public static int orange = 2131034884;
        public static int orange_dark = 2131034885;
        public static int purple_200 = 2131034894;
        public static int purple_500 = 2131034895;
        public static int purple_700 = 2131034896;
        public static int teal_200 = 2131034911;
        public static int teal_700 = 2131034912;
        public static int azul = 2131034141;
        public static int azul_claro = 2131034142;
        public static int azul_sombra = 2131034143;
        public static int naranja = 2131034879;
        public static int naranja_claro = 2131034880;
        public static int naranja_sombra = 2131034881;
        public static int colorPending = 2131034164;
        public static int colorError = 2131034163;
        public static int selector_button_icon = 2131034903;
        public static int selector_menu_text = 2131034904;

        private color() {
        }
    }

    public static final class drawable {
        public static int baseline_play_arrow_24 = 2131165308;
        public static int bg_badge = 2131165309;
        public static int bg_badge_activo = 2131165310;
        public static int bg_badge_estado = 2131165311;
        public static int bg_badge_inactivo = 2131165312;
        public static int bg_card = 2131165313;
        public static int bg_image_preview = 2131165314;
        public static int border_item_reposicion = 2131165315;
        public static int chip_background = 2131165324;
        public static int circle_background = 2131165325;
        public static int divider_vertical = 2131165350;
        public static int edittext_bg = 2131165351;
        public static int edittext_border = 2131165352;
        public static int ic_add = 2131165355;
        public static int ic_almuerzo = 2131165356;
        public static int ic_aprobado = 2131165357;
        public static int ic_arrow_drop_down = 2131165359;
        public static int ic_bodega = 2131165360;
        public static int ic_calendar = 2131165361;
        public static int ic_call = 2131165362;
        public static int ic_camera = 2131165369;
        public static int ic_cancel = 2131165370;
        public static int ic_close = 2131165373;
        public static int ic_delete = 2131165374;
        public static int ic_delete_red = 2131165375;
        public static int ic_directions = 2131165376;
        public static int ic_download = 2131165377;
        public static int ic_edit = 2131165378;
        public static int ic_enruta = 2131165379;
        public static int ic_estado = 2131165380;
        public static int ic_filter = 2131165381;
        public static int ic_gasolinera = 2131165382;
        public static int ic_generado = 2131165383;
        public static int ic_info = 2131165384;
        public static int ic_launcher_background = 2131165386;
        public static int ic_launcher_foreground = 2131165387;
        public static int ic_location = 2131165388;
        public static int ic_logout = 2131165389;
        public static int ic_map = 2131165393;
        public static int ic_otros = 2131165398;
        public static int ic_person = 2131165399;
        public static int ic_power = 2131165400;
        public static int ic_rechazado = 2131165401;
        public static int ic_search = 2131165402;
        public static int ic_solve = 2131165404;
        public static int ic_splitters = 2131165405;
        public static int ic_task = 2131165406;
        public static int ic_upload_file = 2131165407;
        public static int ic_visit = 2131165408;
        public static int ic_whatsapp = 2131165409;
        public static int logo = 2131165411;
        public static int logo2 = 2131165412;
        public static int spinner_bg = 2131165485;
        public static int spinner_selector = 2131165486;
        public static int splash_gif = 2131165487;

        private drawable() {
        }
    }

    public static final class id {
        public static int appName = 2131230806;
        public static int searchBox = 2131231252;
        public static int groupEstado = 2131230999;
        public static int spinnerEstado = 2131231287;
        public static int iconEstado = 2131231019;
        public static int tableEquipos = 2131231318;
        public static int etPassword = 2131230969;
        public static int btnLogin = 2131230856;
        public static int layoutEstadoInstalacion = 2131231070;
        public static int spinnerEstadoInstalacion = 2131231288;
        public static int btnReagendar = 2131230859;
        public static int map = 2131231089;
        public static int menuItemInfo = 2131231116;
        public static int menuItemRoute = 2131231117;
        public static int menuItemSplitters = 2131231118;
        public static int menu_antenas = 2131231119;
        public static int menu_hojaruta = 2131231120;
        public static int menu_instalaciones = 2131231121;
        public static int menu_nodos = 2131231122;
        public static int menu_splitters = 2131231123;
        public static int btnCambiarEstado = 2131230841;
        public static int itemsRecyclerView = 2131231059;
        public static int progressBar = 2131231214;
        public static int recyclerViewTabla = 2131231228;
        public static int listViewMacs = 2131231082;
        public static int textReceptorActual = 2131231341;
        public static int inputNivelCarga = 2131231047;
        public static int autoCompleteNodo = 2131230812;
        public static int groupProcedente = 2131231003;
        public static int radioSiProcedente = 2131231220;
        public static int radioNoProcedente = 2131231218;
        public static int layoutEmpleadoSeleccionado = 2131231069;
        public static int imgEmpleadoFoto = 2131231027;
        public static int tvEmpleadoNombre = 2131231394;
        public static int btnSplitters = 2131230866;
        public static int btnVerRuta = 2131230870;
        public static int btnWhatsapp = 2131230871;
        public static int btnCall = 2131230840;
        public static int btnSolicitud = 2131230864;
        public static int btnTomarFoto = 2131230868;
        public static int inputDiagnostico = 2131231040;
        public static int inputTipoOrden = 2131231054;
        public static int spinnerProvincia = 2131231290;
        public static int inputDireccion = 2131231041;
        public static int logo_image = 2131231086;
        public static int welcomeMessage = 2131231461;
        public static int mapContainer = 2131231090;
        public static int layoutBotones = 2131231068;
        public static int btnRoute = 2131230861;
        public static int groupSucursal = 2131231005;
        public static int groupUbicacion = 2131231006;
        public static int spinnerSucursal = 2131231292;
        public static int inputLatitud = 2131231043;
        public static int inputLongitud = 2131231045;
        public static int inputAltitud = 2131231034;
        public static int spinnerCanton = 2131231285;
        public static int spinnerParroquia = 2131231289;
        public static int spinnerSector = 2131231291;
        public static int groupNodo = 2131231002;
        public static int groupFechas = 2131231001;
        public static int btnFechaInstalacion = 2131230850;
        public static int groupFechaInstalacion = 2131231000;
        public static int groupSolucionado = 2131231004;
        public static int txtDirigidoA = 2131231436;
        public static int tvCliente = 2131231386;
        public static int tvDireccion = 2131231392;
        public static int tvDetalle = 2131231391;
        public static int tvTipoTrabajo = 2131231430;
        public static int tvOrderNumber = 2131231414;
        public static int imgMiniatura1 = 2131231028;
        public static int imgMiniatura2 = 2131231029;
        public static int tvBancoBaterias = 2131231383;
        public static int tvUps = 2131231433;
        public static int tvNombreEmpleado = 2131231411;
        public static int recyclerEmpleados = 2131231225;
        public static int imagePreview = 2131231026;
        public static int btnGuardarFoto = 2131230853;
        public static int inputNivelDescarga = 2131231048;
        public static int tituloDialogo = 2131231361;
        public static int textoMensaje = 2131231356;
        public static int recyclerResultados = 2131231227;
        public static int tvCodigoEquipo = 2131231387;
        public static int listMacs = 2131231079;
        public static int textPlan = 2131231340;
        public static int editBuscarMaterial = 2131230956;
        public static int editBuscarMac = 2131230955;
        public static int inputBuscarMac = 2131231037;
        public static int btnCerrar = 2131230843;
        public static int btnAprobar = 2131230830;
        public static int btnCancel = 2131230842;
        public static int btnAplicar = 2131230829;
        public static int fullScreenProgress = 2131230990;
        public static int spinnerEmpleados = 2131231286;
        public static int radioNoSolucionado = 2131231219;
        public static int radioSiSolucionado = 2131231221;
        public static int etObservacion = 2131230968;
        public static int spinnerTipoInstalacion = 2131231293;
        public static int spinnerTipoReposicion = 2131231294;
        public static int scrollViewForm = 2131231250;
        public static int btnFotoInstalacion = 2131230851;
        public static int btnFotoOrden = 2131230852;
        public static int btnInfo = 2131230855;
        public static int btnShowDirections = 2131230862;
        public static int btnShowRoute = 2131230863;
        public static int tvCodigoRegistro = 2131231388;
        public static int tvProvincia = 2131231419;
        public static int tvLocalidad = 2131231408;
        public static int tvCanton = 2131231385;
        public static int tvRazonSocial = 2131231422;
        public static int tvOtros = 2131231416;
        public static int chipsEquiposRetirados = 2131230889;
        public static int tableMateriales = 2131231319;
        public static int etBuscar = 2131230967;
        public static int tvFechaInicio = 2131231400;
        public static int tvFechaFin = 2131231399;
        public static int dropdownNodoLayout = 2131230948;
        public static int editComentario = 2131230957;
        public static int tvTaskDetails = 2131231426;
        public static int tvNodo = 2131231410;
        public static int conexionCheckbox = 2131230901;
        public static int ivFotoEmpleado = 2131231063;
        public static int contenedorReposiciones = 2131230906;
        public static int textStock = 2131231345;
        public static int verificarButton = 2131231450;
        public static int actualizarButton = 2131230790;
        public static int contenedorMaterialesAgregados = 2131230905;
        public static int inputObservaciones = 2131231049;
        public static int inputReceptorInstalado = 2131231052;
        public static int inputIp = 2131231042;
        public static int chipsEquipoUtilizado = 2131230888;
        public static int groupEmpleados = 2131230998;
        public static int tvSplitterName = 2131231424;
        public static int tvPuerto = 2131231420;
        public static int textCodigo = 2131231336;
        public static int textDescripcion = 2131231337;
        public static int tvTitulo = 2131231432;
        public static int tvEstado = 2131231396;
        public static int tvFecha = 2131231398;
        public static int txtDescripcion = 2131231435;
        public static int txtFecha = 2131231437;
        public static int txtInfo = 2131231438;
        public static int inputReceptorRetirado = 2131231053;
        public static int tvOtro = 2131231415;
        public static int llContactNumbers = 2131231084;
        public static int recyclerActivos = 2131231224;
        public static int cardHojaRuta = 2131230876;
        public static int inputPorcSenal = 2131231051;
        public static int chipsMacNueva = 2131230890;
        public static int btnClose = 2131230844;
        public static int rvPuertos = 2131231238;
        public static int inputObsrvacion = 2131231050;
        public static int inputAltitudAntena = 2131231035;
        public static int inputBusqueda = 2131231038;
        public static int inputAntenaAcoplada = 2131231036;
        public static int tvContactInfoTitle = 2131231389;
        public static int btnSolve = 2131230865;
        public static int recyclerOrdenes = 2131231226;
        public static int tvContactType = 2131231390;
        public static int tvPropietario = 2131231418;
        public static int tvLineaComercial = 2131231407;
        public static int tvGenerador2 = 2131231403;
        public static int tvGenerador = 2131231402;
        public static int tvLongitud = 2131231409;
        public static int tvLatitud = 2131231406;
        public static int tvAltura = 2131231378;
        public static int tvInclinacionMecanica = 2131231404;
        public static int tvEstructura = 2131231397;
        public static int tvTipoDispositivo = 2131231428;
        public static int tvAzimuth = 2131231382;
        public static int tvFrecuencia = 2131231401;
        public static int tvTipoEstructura = 2131231429;
        public static int tvAlturaCentroRadiacion = 2131231380;
        public static int tvAlturaBaseCima = 2131231379;
        public static int tvActivo = 2131231377;
        public static int tvDirigidoA = 2131231393;
        public static int tvSucursal = 2131231425;
        public static int tvTecnico = 2131231427;
        public static int tvNumeroHoja = 2131231412;
        public static int tvNumeroOrden = 2131231413;
        public static int tvRespaldo = 2131231423;
        public static int tvPararrayos = 2131231417;
        public static int tvUsuario = 2131231434;
        public static int tvIp = 2131231405;
        public static int txtMac = 2131231439;
        public static int inputCapacidad = 2131231039;
        public static int txtMacNueva = 2131231441;
        public static int tvAntenaAcoplada = 2131231381;
        public static int txtMacActual = 2131231440;
        public static int textMacActual = 2131231339;
        public static int tvBancoBateriasRespaldo = 2131231384;
        public static int tvEquipo = 2131231395;
        public static int tvPuestaTierra = 2131231421;
        public static int btnLogout = 2131230857;
        public static int splash_image = 2131231295;
        public static int btnDownloadRoute = 2131230845;
        public static int overlayView = 2131231197;
        public static int etUsername = 2131230970;
        public static int txtSplitters = 2131231444;
        public static int rv_puertos_conectados = 2131231239;
        public static int btnStartVisit = 2131230867;
        public static int txtRoute = 2131231442;
        public static int btnObservacion = 2131230858;
        public static int txtSolicitante = 2131231443;
        public static int btnBuscarEquipo = 2131230833;
        public static int btnBuscarEquipoUtilizado = 2131230834;
        public static int bottom_sheet = 2131230823;
        public static int bottomSheetLayout = 2131230822;
        public static int btnBuscarEmpleado = 2131230832;
        public static int ivFoto = 2131231062;
        public static int btnAceptar = 2131230828;
        public static int btnBuscarEquiposRetirados = 2131230835;
        public static int btnGuardarSolicitud = 2131230854;
        public static int btnRechazar = 2131230860;
        public static int listMateriales = 2131231080;
        public static int ivBuscarEmpleado = 2131231060;
        public static int btnBuscarMacRetirar = 2131230838;
        public static int btnBuscarMacReposicion = 2131230837;
        public static int inputLongitudDecimal = 2131231046;
        public static int ivBuscarEquipos = 2131231061;
        public static int btnBuscarAntena = 2131230831;
        public static int btnFechaFin = 2131230848;
        public static int btnFechaInicio = 2131230849;
        public static int btnEliminarFila = 2131230847;
        public static int inputLatitudDecimal = 2131231044;
        public static int tvTitle = 2131231431;
        public static int btnVerPdf = 2131230869;
        public static int layoutVerPdf = 2131231071;
        public static int btnDropdown = 2131230846;
        public static int chipsMacRetirada = 2131230891;
        public static int btnBuscarMac = 2131230836;
        public static int btnBuscarMaterial = 2131230839;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_map = 2131427357;
        public static int activity_splash = 2131427358;
        public static int activity_task_detail = 2131427359;
        public static int bottom_sheet_antena = 2131427363;
        public static int bottom_sheet_filtro = 2131427364;
        public static int bottom_sheet_layout = 2131427365;
        public static int bottom_sheet_nodo = 2131427366;
        public static int bottom_sheet_route = 2131427367;
        public static int bottom_sheet_splitter = 2131427368;
        public static int contact_row = 2131427369;
        public static int custom_dropdown_item = 2131427371;
        public static int dialog_actualizacion = 2131427387;
        public static int dialog_buscar_equipo = 2131427388;
        public static int dialog_buscar_mac = 2131427389;
        public static int dialog_buscar_material = 2131427390;
        public static int dialog_buscar_reposicion = 2131427391;
        public static int dialog_busqueda_empleado = 2131427392;
        public static int dialog_dropdown_with_search = 2131427393;
        public static int dialog_formulario_solicitud = 2131427394;
        public static int dialog_otros = 2131427395;
        public static int dialog_reagendar = 2131427396;
        public static int dialog_tecnico = 2131427397;
        public static int dialog_tomar_foto = 2131427398;
        public static int fragment_detalle_solicitud = 2131427399;
        public static int item_chip_mac = 2131427402;
        public static int item_detalle_hoja_ruta = 2131427403;
        public static int item_dropdown = 2131427404;
        public static int item_empleado = 2131427405;
        public static int item_hoja_ruta = 2131427406;
        public static int item_mac = 2131427407;
        public static int item_mac_descripcion = 2131427408;
        public static int item_material_result = 2131427409;
        public static int item_orden = 2131427410;
        public static int item_puerto = 2131427411;
        public static int item_reposicion = 2131427412;

        private layout() {
        }
    }

    public static final class menu {
        public static int dropdown_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;
        public static int ic_logout = 2131623940;

        private mipmap() {
        }
    }

    public static final class string {
        public static int close = 2131755055;
        public static int app_name = 2131755036;
        public static int hint_empleado = 2131755081;
        public static int hint_estado = 2131755082;
        public static int hint_sucursal = 2131755083;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int network_security_config = 2131951618;

        private xml() {
        }
    }

    public static final class style {
        public static int CustomDatePickerTheme = 2131820835;
        public static int DialogButtonStyle = 2131820836;
        public static int Theme_TecnicoBelvomex = 2131821177;
        public static int Base_Theme_TecnicoBelvomex = 2131820664;
        public static int TextLabel = 2131821070;
        public static int TextTitle = 2131821071;

        private style() {
        }
    }
}
