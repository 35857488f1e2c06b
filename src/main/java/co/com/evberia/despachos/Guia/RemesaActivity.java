/*
 * Runs a six-step form for creating a transport guide. Each step is a fragment placed in one
 * shared container, and each fragment hands its edited data back through a listener callback. The
 * callback stores that data in this activity's fields and opens the next or previous step. The
 * owner, sender, recipient and guide data persist in those fields between steps and reach each
 * fragment through a Bundle. Saving from the values step runs GrabarGuia, which validates,
 * numbers, stores, sends and prints the guide, then clears the fields and returns to the first
 * step.
 */
package co.com.evberia.despachos.Guia;

import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.com.evberia.despachos.Adapters.BaseGuiaData;
import co.com.evberia.despachos.Adapters.StickerData;
import co.com.evberia.despachos.Adapters.TercerosData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Docs.BuildGuia;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.Printers.BLUETOOTH_GUIA;
import co.com.evberia.despachos.Printers.ESC_POS_GUIA;
import co.com.evberia.despachos.Printers.PDF_GUIA;
import co.com.evberia.despachos.R;
import co.com.evberia.despachos.SoapEnviar;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Acts as the listener for every form fragment. Each callback receives the fragment's data plus a
 * direction, and decides which view replaces the current one in R.id.rm_relative_contact.
 */
public class RemesaActivity extends AppCompatActivity implements View.OnClickListener, ContactGuiaFragment.OnFragmentInteractionListener, BaseGuiaFragment.OnBaseGuiaInteractionListener, PesoVolGuiaFragment.OnPesoVolGuiaInteractionListener, ValoresGuiaFragment.OnValoresGuiaInteractionListener, Serializable {
    private DataBaseManager manager;
    /**
     * These titles double as step identifiers. Their index is the step number used by
     * OnFragmentInteraction, and each fragment receives its title as NOMBRE_FORMULARIO and hands
     * it back as FORMULARIO.
     */
    private String[] vistas = {"Datos Básicos", "Datos del Propietario", "Datos del Remitente", "Datos del Destinatario", "Datos Peso y/o Volumen", "Valores de la Guia"};

    /**
     * Contacts collected by the three contact steps. They stay in the activity between views, so
     * going back reopens a step with what was already entered.
     */
    TercerosData propietario = new TercerosData();
    TercerosData remitente = new TercerosData();
    TercerosData destinatario = new TercerosData();

    /**
     * Shared guide data. Every base, weight and values callback replaces it with the object its
     * fragment returns.
     */
    BaseGuiaData guiaBase = new BaseGuiaData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remesa);
        setTitle("Guía de Transporte");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The database helper must exist before any step can reach GrabarGuia, which runs all of
        // its queries through it.
        manager = new DataBaseManager(this);

        // The form starts at step 0 with an empty guide.
        BaseFormulario(vistas[0], guiaBase);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnFragmentInteraction(TercerosData FragContac, boolean NEXT, String FORMULARIO) {
        // Finds the current step by its title. An unknown title gives -1: going forward then moves
        // to step 0, while going back leaves w at -1, so none of the branches below opens a view.
        int i = Arrays.asList(vistas).indexOf(FORMULARIO);
        int w = 0;

        if (i == 1){
            propietario = FragContac;

            // Until the sender has an identity, the sender step is prefilled with the owner. Both
            // fields then hold the same object until the sender step returns its own.
            if (remitente.getIDENTIDAD() == null)
                remitente = FragContac;
        }
        else if (i == 2){
            remitente = FragContac;
        }
        else if (i == 3){
            destinatario = FragContac;
        }

        if (NEXT){
            // Going forward from step 5 wraps to step 0, and going back from step 0 stays on step
            // 0. Example: going forward from step 3 (recipient) gives w = 4, the weight and volume
            // view.
            if (i < 5) w = i + 1;else w = 0;
        }else{
            if (i > 0) w = i - 1; else w = i;
        }

        // Each contact step receives its stored contact. The values step also receives the sender
        // and the recipient.
        if (w == 0)
            BaseFormulario(vistas[w], guiaBase);
        else if (w == 1)
            ContactFormulario(vistas[w], propietario, guiaBase);
        else if (w == 2)
            ContactFormulario(vistas[w], remitente, guiaBase);
        else if (w == 3)
            ContactFormulario(vistas[w], destinatario, guiaBase);
        else if (w == 4)
            PVFormulario(vistas[w], guiaBase);
        else if (w == 5)
            ValFormulario(vistas[w], guiaBase, remitente, destinatario);

    }

    @Override
    public void OnBaseGuiaInteraction(BaseGuiaData FragBase, boolean NEXT, String FORMULARIO) {
        // The base view always advances to the owner view, whatever NEXT holds.
        guiaBase = FragBase;
        ContactFormulario(vistas[1], propietario, FragBase);
    }

    @Override
    public void OnPesoVolGuiaInteraction(BaseGuiaData FragBase, boolean NEXT, String FORMULARIO) {
        guiaBase = FragBase;

        // Going forward opens the values view. Going back returns to the recipient view.
        if (NEXT)
            ValFormulario(vistas[5],FragBase, remitente, destinatario);
        else
            ContactFormulario(vistas[3], destinatario, FragBase);
    }

    @Override
    public void OnValoresGuiaInteraction(BaseGuiaData FragBase, String NEXT, String FORMULARIO) {
        guiaBase = FragBase;

        // Here NEXT is a code rather than a flag: "S" saves the guide, "T" restarts at the basic
        // view, and any other value returns to the weight and volume view.
        if (NEXT.equals("S"))
            GrabarGuia();
        else if (NEXT.equals("T"))
            BaseFormulario(vistas[0],FragBase);
        else
            PVFormulario(vistas[4],FragBase);
    }

    /**
     * Each *Formulario method packs the title and data into a Bundle under the keys the fragments
     * read, then replaces whatever fragment occupies R.id.rm_relative_contact. No transaction is
     * added to the back stack.
     */
    public void ContactFormulario(String formulario, TercerosData contact, BaseGuiaData FragBase){
        Bundle bundle=new Bundle();
        bundle.putString("NOMBRE_FORMULARIO",formulario);
        bundle.putSerializable("CONTACT", contact);
        bundle.putSerializable("DATA", FragBase);

        FragmentManager managerFragment = getSupportFragmentManager();
        FragmentTransaction TransFragment = managerFragment.beginTransaction();

        ContactGuiaFragment Frag = new ContactGuiaFragment();
        Frag.setArguments(bundle);
        TransFragment.replace(R.id.rm_relative_contact, Frag);
        TransFragment.commit();
    }

    public void BaseFormulario(String formulario, BaseGuiaData FragBase){
        Bundle bundle=new Bundle();
        bundle.putString("NOMBRE_FORMULARIO",formulario);
        // The DATA entry comes from the guiaBase field, not the FragBase parameter. Every call in
        // this class passes either the field itself or a value just stored in it, so both are the
        // same object.
        bundle.putSerializable("DATA", guiaBase);

        FragmentManager managerFragment = getSupportFragmentManager();
        FragmentTransaction TransFragment = managerFragment.beginTransaction();

        BaseGuiaFragment Frag = new BaseGuiaFragment();
        Frag.setArguments(bundle);
        TransFragment.replace(R.id.rm_relative_contact, Frag);
        TransFragment.commit();
    }

    public void PVFormulario(String formulario, BaseGuiaData FragBase){
        Bundle bundle=new Bundle();
        bundle.putString("NOMBRE_FORMULARIO",formulario);
        bundle.putSerializable("DATA", FragBase);

        FragmentManager managerFragment = getSupportFragmentManager();
        FragmentTransaction TransFragment = managerFragment.beginTransaction();

        PesoVolGuiaFragment Frag = new PesoVolGuiaFragment();
        Frag.setArguments(bundle);
        TransFragment.replace(R.id.rm_relative_contact, Frag);
        TransFragment.commit();
    }

    public void ValFormulario(String formulario, BaseGuiaData FragBase, TercerosData remitente, TercerosData destinatario){
        Bundle bundle=new Bundle();
        bundle.putString("NOMBRE_FORMULARIO",formulario);
        bundle.putSerializable("DATA", FragBase);
        // The values view is the only one that receives the sender and recipient in addition to
        // the guide data.
        bundle.putSerializable("REMITENTE", remitente);
        bundle.putSerializable("DESTINATARIO",destinatario);

        FragmentManager managerFragment = getSupportFragmentManager();
        FragmentTransaction TransFragment = managerFragment.beginTransaction();

        ValoresGuiaFragment Frag = new ValoresGuiaFragment();
        Frag.setArguments(bundle);
        TransFragment.replace(R.id.rm_relative_contact, Frag);
        TransFragment.commit();
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String sqlEscape(Object value) {
        // String.valueOf turns a null value into the text "null", so a missing value is written as
        // that word rather than as SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * All validations run first. Each one shows a Toast and returns before anything is written, so
     * a rejected save leaves the collected data in the fields for correction. Only after every
     * check passes does the method reserve a number, insert, send, build, print and reset.
     */
    public void GrabarGuia(){

        // *********** Consulto los Origenes y Destinos ***********
        String sql;
        String ORIGEN = null;
        String DESTINO = null;

        // Municipality names are looked up by code for the ORIGEN and DESTINO columns. When no row
        // matches, the name stays null and is later stored as the text "null".
        sql = "SELECT A.* FROM MUNICIP A WHERE (A.CD_MUNICIPIO = '"+ sqlEscape(remitente.getCD_MUNICIPIO()) +"');";
        Cursor tc = manager.executeRawSql(sql);
        if (tc.moveToFirst())
            ORIGEN = tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO"));
        tc.close();

        sql = "SELECT A.* FROM MUNICIP A WHERE (A.CD_MUNICIPIO = '"+ sqlEscape(destinatario.getCD_MUNICIPIO()) +"');";
        tc = manager.executeRawSql(sql);
        if (tc.moveToFirst())
            DESTINO = tc.getString(tc.getColumnIndex("NOMBRE_MUNICIPIO"));
        tc.close();
        // **************************************************************** FIN ORIGEN DESTINO

        if (remitente.getCD_MUNICIPIO().equals(destinatario.getCD_MUNICIPIO())) {
            Toast toast = Toast.makeText(this, "La ciudad de Origen y destino deben ser diferentes", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Joins the sticker numbers with '-'. For example, stickers A1 and B2 give "A1-B2", and an
        // empty list leaves the empty string.
        String stikers = "";
        for (int i = 0; i < this.guiaBase.getSTICKERS().size(); i++) {
            if (stikers.equals(""))
                stikers = this.guiaBase.getSTICKERS().get(i).getNO_STICKER();
            else
                stikers = stikers + "-" + this.guiaBase.getSTICKERS().get(i).getNO_STICKER();
        }

        // **************************** VALIDACIONES al grabar *****************************************
        // Que para las guias tipo CARGA el peso sea siempre mayor a 5
        if (this.guiaBase.getTIPO_GUIA().equals(("CARGA")) && guiaBase.getPESO_VOL() <= 5) {
            Toast toast;
            toast = Toast.makeText(this, "Para las guias tipo CARGA el peso debe ser mayor a 5KG", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Para las guias tipo EXPRESS el peso menor o igual a 5 kilos, y la CLASE de la GUIA debe ser EXPRESS
        if (this.guiaBase.getTIPO_GUIA().equals(Global.EXPRESS) || this.guiaBase.getCLASE_REMESA().equals(Global.EXPRESS)) {
            if (guiaBase.getPESO_VOL() > 0 && guiaBase.getPESO_VOL() <= 5) {
                if (this.guiaBase.getTIPO_GUIA().equals(Global.EXPRESS) && this.guiaBase.getCLASE_REMESA().equals(Global.EXPRESS)) {

                } else {
                    Toast.makeText(this, "Para el tipo EXPRESS la clase de Guia tambien " +
                            "debe ser EXPRESS", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(this, "Para las guias tipo EXPRESS el peso debe ser menor a 5KG", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // El detalle de la guia debe estar completo
        if (guiaBase.getDETALLE().equals("")) {
            Toast toast;
            toast = Toast.makeText(this, "Debe colocar un detalle en Dice Contener", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        // **************************************************************** FIN VALIDACIONES


        // ************************** Tipo Documento y Prefijo (De los Servicios) ******************
        // *** lo primero es validar si la clase de guia acepta la forma de pago seleccionada
        String CLASE_REMESA = guiaBase.getCLASE_REMESA();
        // The guide class selects its service configuration, which supplies the document type TD
        // and the list of accepted payment forms.
        sql = "SELECT A.* FROM SERVICIOSCONFIG A WHERE (A.CD_SERVICIO = '"+ sqlEscape(CLASE_REMESA) +"');";
        tc = manager.executeRawSql(sql);
        if (!tc.moveToFirst()) {
            Toast toast = Toast.makeText(this, "No existe configuración de servicios para la clase de " +
                    "guia " + CLASE_REMESA, Toast.LENGTH_SHORT);
            toast.show();
            tc.close();
            return;
        }

        String FORMA_PAGO = guiaBase.getFORMA_PAGO();
        String TD = tc.getString(tc.getColumnIndex("TIPO_DOCUMENTO"));
        String FORMAS_PAGO = tc.getString(tc.getColumnIndex("FORMAS_PAGO"));
        tc.close();

        // FORMAS_PAGO is a single string and this check is a substring test, so the payment form
        // passes if its text appears anywhere in that string.
        if(!FORMAS_PAGO.contains(FORMA_PAGO)){
            Toast toast = Toast.makeText(this, "La clase de guia " + CLASE_REMESA + " Solo acepta formas de pago "
                    + FORMAS_PAGO, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // The prefix comes from the first company entry. The exception is the "tax" database,
        // where credit guides use "RM".
        String PREFIJO = Global.Cia.get(0).getPREFIJO();
        String RSV_CONSECUTIVO = Global.RSV_CONSECUTIVO;
        if (Global.BaseDatos.equals("tax") && guiaBase.getFORMA_PAGO().equals("CREDITO"))
            PREFIJO = "RM";
        //******************************************************************* Fin tipo Doc

        // *********************************** Consecutivo *******************************************
        Double NUMERO = Double.valueOf(0);

        // With reservation mode "T" or "V", the number comes from the remote service and is read
        // from Global.NUM_REMOTO after the call. That value is then reset to -1 so a later failed
        // call cannot reuse it, and a value of 0 or less aborts the save. Any other mode takes the
        // next local number from the database helper.
        if (RSV_CONSECUTIVO.equals("T") || RSV_CONSECUTIVO.equals("V")) {
            SoapEnviar WSConsecs = new SoapEnviar(this, this.manager, Global.httptransporttime5Second, null, null, null);
            WSConsecs.GetConsecutivo(TD, PREFIJO, Global.CD_SUCURSAL, RSV_CONSECUTIVO, true);
            if (Global.NUM_REMOTO > 0) {
                NUMERO = Global.NUM_REMOTO;
                Global.NUM_REMOTO = Double.valueOf(-1);
            } else {
                Toast.makeText(this, "No se pudo sincronizar el consecutivo\nRevise el servicio de Internet", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            NUMERO = this.manager.SiguienteNumerox(TD, PREFIJO);
        }
        String fillzero = "";
        // The '#' pattern gets a length of 13 minus the lengths of TD and PREFIJO, so longer codes
        // leave fewer digit positions. With a two-character TD and a two-character PREFIJO, the
        // requested length is 9. The formatted number then goes through leftPad with width 7 and
        // '0', and is joined as TD-PREFIJO-number.
        fillzero = Global.leftPad(fillzero, 13 - (TD.length() + PREFIJO.length()), '#');
        String NO_GUIA = TD + "-" + PREFIJO + "-" + Global.leftPad(Global.FormatNumberDec(fillzero, NUMERO), 7, '0');
        // ************************************************************************ FIN CONSECUTIVO

        // *************** VALIDACION NO EXISTE LA GUIA *********
        sql = "SELECT A.* FROM REMESAS A WHERE (A.NO_REMESA = '"+ sqlEscape(NO_GUIA) +"');";
        Cursor tc2 = manager.executeRawSql(sql);
        if (tc2.moveToFirst()) {
            Toast toast = Toast.makeText(this, "Guia ya Existe " + NO_GUIA , Toast.LENGTH_SHORT);
            toast.show();
            tc2.close();
            return;
        }
        tc2.close();

        // The capture time is stored as FECHA_APERTURA. The guide's own date comes from guiaBase.
        String FECHA_HORA  = Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");

        // Column mapping to note: CD_ORIGEN and CD_DESTINO are the sender and recipient
        // municipality codes, CANT_MEDIDA is PESO_VOL, BRUTO is FLETE, NETO is TOTAL, TIPO_REMESA
        // is the guide class and TIPO_SERVICIO is the guide type. Amounts are formatted with a
        // two-decimal pattern instead of passing through sqlEscape. Both sedes and NO_MANIFIESTO
        // are written as '0', and ENVIADO starts as 'F'.
        String MiSql = "INSERT INTO REMESAS(NO_REMESA,  FECHA,  CD_SUCURSAL,  CD_ORIGEN,  CD_DESTINO,  NIT_PROPIETARIO ,  NOMBRE_PROPIETARIO, " +
                " DIRECCION_PROPIETARIO, TELEFONOS_PROPIETARIO, EMAIL_PROPIETARIO, CD_POSTAL_PROPIETARIO, " +
                " NIT_REMITENTE,  NOMBRE_REMITENTE,  DIRECCION_REMITENTE,  TELEFONOS_REMITENTE, " +
                "EMAIL_REMITENTE, CD_POSTAL_REMITENTE, NIT_DESTINATARIO, NOMBRE_DESTINATARIO, " +
                " DIRECCION_DESTINATARIO, TELEFONOS_DESTINATARIO, EMAIL_DESTINATARIO, CD_POSTAL_DESTINATARIO, " +
                "CD_PRODUCTO,  COD_UNDMEDIDA,  COD_UNDEMPAQUE,  COD_NATUCARGA, CANTIDAD_ARTS, " +
                "STICKERS,  REMISION_NO,  CANT_MEDIDA,  FORMA_PAGO, OBS, CD_USUARIO, " +
                "NO_APERTURA,  CD_CENTRO, SEDE_REMITENTE,  SEDE_DESTINATARIO,  FECHA_APERTURA,  " +
                "ORIGEN,  DESTINO,  TIPO_SERVICIO,  MEDIO_TRANSPORTE,  VALOR_DECLARADO,  " +
                "BRUTO,  REEXPEDICION,  DOMICILIO, SEGURO, NETO, TIPO_REMESA,  " +
                "CD_OFICINA, CD_SUCURSAL_DEST, NO_MANIFIESTO, FACTURAR_A, A_DOMICILIO, ENVIADO)" +
                "\n VALUES ('" + sqlEscape(NO_GUIA) +"','" + sqlEscape(this.guiaBase.getFECHA().toString()) +"','"+ sqlEscape(Global.CD_SUCURSAL) +"','"+ sqlEscape(remitente.getCD_MUNICIPIO()) +"','"+ sqlEscape(destinatario.getCD_MUNICIPIO()) +"','"+
                sqlEscape(this.propietario.getIDENTIDAD().toString()) +"','"+ sqlEscape(this.propietario.getRAZON_SOCIAL()) +"','"+ sqlEscape(this.propietario.getDIRECCION()) +"','"+ sqlEscape(this.propietario.getTELEFONOS()) +"','"+ sqlEscape(this.propietario.getEMAIL()) +"','"+
                sqlEscape(this.propietario.getCD_POSTAL()) +"','"+ sqlEscape(remitente.getIDENTIDAD().toString()) +"','"+ sqlEscape(remitente.getRAZON_SOCIAL()) +"','"+ sqlEscape(remitente.getDIRECCION()) +"','"+ sqlEscape(remitente.getTELEFONOS()) +"','"+
                sqlEscape(remitente.getEMAIL()) +"','"+ sqlEscape(remitente.getCD_POSTAL()) +"','"+ sqlEscape(destinatario.getIDENTIDAD().toString()) +"','"+ sqlEscape(destinatario.getRAZON_SOCIAL()) +"','"+
                sqlEscape(destinatario.getDIRECCION()) +"','"+ sqlEscape(destinatario.getTELEFONOS()) +"','"+ sqlEscape(destinatario.getEMAIL()) +"','"+ sqlEscape(destinatario.getCD_POSTAL()) +"','"+
                sqlEscape(this.guiaBase.getCD_PRODUCTO()) +"','"+ sqlEscape(this.guiaBase.getUND_MEDIDA()) +"','"+ sqlEscape(this.guiaBase.getUND_EMPAQUE()) +"','"+
                sqlEscape(this.guiaBase.getNATURALEZA_CARGA()) +"','"+ sqlEscape(this.guiaBase.getCANT_ARTICULOS().toString()) +"','"+ sqlEscape(stikers) +"','"+
                sqlEscape(this.guiaBase.getNO_REMISION()) +"','"+ Global.FormatNumberDec("############.##", this.guiaBase.getPESO_VOL()) +"','"+
                sqlEscape(this.guiaBase.getFORMA_PAGO()) +"','"+ sqlEscape(this.guiaBase.getDETALLE()) +"','"+ sqlEscape(Global.CD_USUARIO) +"','"+ sqlEscape(Global.NO_APERTURA.toString()) +"','"+
                sqlEscape(Global.CD_CENTRO) +"','0','0','"+ sqlEscape(FECHA_HORA) +"','"+ sqlEscape(ORIGEN) +"','"+
                sqlEscape(DESTINO) +"','"+ sqlEscape(this.guiaBase.getTIPO_GUIA()) +"','"+ sqlEscape(this.guiaBase.getTIPO_TRANSPORTE()) +"','"+
                Global.FormatNumberDec("############.##", this.guiaBase.getVALOR_DECLARADO()) +"','"+ Global.FormatNumberDec("############.##", this.guiaBase.getFLETE()) +"','"+
                Global.FormatNumberDec("############.##", this.guiaBase.getREEXPEDICION()) +"','"+ Global.FormatNumberDec("############.##", this.guiaBase.getDOMICILIO()) +"','"+
                Global.FormatNumberDec("############.##", this.guiaBase.getSEGURO()) +"','"+ Global.FormatNumberDec("############.##", this.guiaBase.getTOTAL()) +"','"+
                sqlEscape(this.guiaBase.getCLASE_REMESA()) +"','"+ sqlEscape(Global.CD_SUCURSAL) +"','"+ sqlEscape(destinatario.getCD_SUCURSAL()) +"','0','"+
                sqlEscape(this.guiaBase.getFACTURAR_A()) +"','"+ sqlEscape(this.guiaBase.getA_DOMICILIO()) +"','"+ "F"+"');";
        this.manager.Sql(MiSql);

        // *************************** GUARDO LOS CONTACTOS **************************************************
        this.manager.InsertarTercero(propietario.getIDENTIDAD().toString(), propietario.getTIPO_DOCUMENTO(), "0", "S", "N", "0", propietario.getRAZON_SOCIAL(), propietario.getDIRECCION(), propietario.getTELEFONOS(), propietario.getCD_MUNICIPIO(), propietario.getEMAIL(), propietario.getCD_POSTAL(), propietario.getCD_PAIS(), "F");
        this.manager.InsertarTercero(remitente.getIDENTIDAD().toString(), remitente.getTIPO_DOCUMENTO(), "0", "S", "N", "0", remitente.getRAZON_SOCIAL(), remitente.getDIRECCION(), remitente.getTELEFONOS(), remitente.getCD_MUNICIPIO(), remitente.getEMAIL(), remitente.getCD_POSTAL(), remitente.getCD_PAIS(), "F");
        this.manager.InsertarTercero(destinatario.getIDENTIDAD().toString(), destinatario.getTIPO_DOCUMENTO(), "0", "S", "N", "0", destinatario.getRAZON_SOCIAL(), destinatario.getDIRECCION(), destinatario.getTELEFONOS(), destinatario.getCD_MUNICIPIO(), destinatario.getEMAIL(), destinatario.getCD_POSTAL(), destinatario.getCD_PAIS(), "F");

        // ENVIAR DATOS POR WEB SERVICE *****************
        String FECHA = Global.SimpleDateFormatString(Calendar.getInstance().getTime(), "yyyy-MM-dd");

        SoapEnviar WSEnviarGuia = new SoapEnviar(this, this.manager, Global.httptransporttime5Second, null, null, null);
        WSEnviarGuia.SendGuiaBackGround(NO_GUIA, FECHA, FECHA, PREFIJO, "T", true);

        // COnstruir la guia para imprimirla BUILD
        BuildGuia Guia;

        // GenBuildGuia receives only the guide number and the database helper, so it runs after
        // the insert.
        Guia = new BuildGuia(this.manager);
        Guia.GenBuildGuia(NO_GUIA);

        //******************** IMPRIMIR *********************
        if (Global.DEVICE.equals(Global.PRINTER_USB)){

            ESC_POS_GUIA EscPosGuia = new ESC_POS_GUIA(this, Guia, 1);
            EscPosGuia.start();
            // Esperar a que termine la impresion
            while(EscPosGuia.getState() != Thread.State.TERMINATED){
            }
        }

        if (Global.DEVICE.equals(Global.PRINTER_BLUETOOTH)){
            BLUETOOTH_GUIA PosGuia;

            PosGuia = new BLUETOOTH_GUIA(this, Guia, 1);
            PosGuia.start();

            // Esperar a que termine la impresion
            while(PosGuia.getState() != Thread.State.TERMINATED){
            }
        }

        if (Global.DEVICE.equals(Global.PRINTER_PDF)) {
            PDF_GUIA PdfGuia = new PDF_GUIA(this, Guia, null);
            PdfGuia.start();
            // Esperar a que termine la impresion
            while (PdfGuia.getState() != Thread.State.TERMINATED) {
            }
        }

        Toast.makeText(this, "Guia Grabada " + NO_GUIA, Toast.LENGTH_SHORT).show();

        // LIMPIAR TODO Y REINICAR
        this.propietario     = new TercerosData();
        this.remitente       = new TercerosData();
        this.destinatario    = new TercerosData();
        this.guiaBase        = new BaseGuiaData();

        BaseFormulario(vistas[0], guiaBase);
    }

}
