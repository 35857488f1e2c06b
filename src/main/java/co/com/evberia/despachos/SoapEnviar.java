/*
 * Uploads locally stored dispatch data (route runs, tickets, documents, vehicle inspections,
 * guides, proofs of delivery, status reports, openings, third parties, driver photos) to a web
 * service, and loads server replies into the local database. Each public Send/Get method builds a
 * comma-separated request whose first field is an event code from Global, sometimes stores a
 * prefix in the PREFIJO field, and calls execute. doInBackground splits that request again, runs
 * the branch whose code matches fields[0], and works through DataBaseManager and
 * Soap.CallWebService. An AsyncTask runs only once, so each instance serves a single request.
 * Callers that wait spin on the volatile inWait flag, which onPreExecute clears and doInBackground
 * sets before each of its normal returns.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Type parameters: one String request in, Integer[3] progress out (percent, number of reply
 * records, errors), and a String result of the form "code,status,text".
 */
public class SoapEnviar extends AsyncTask<String, Integer, String> {
    /**
     * One Soap client, used by every CallWebService call in doInBackground.
     */
    Soap WSoap=new Soap();
    /**
     * Optional progress bar. When it is null, onPreExecute, onProgressUpdate and onPostExecute
     * skip every view update, including both TextViews.
     */
    ProgressBar pbEnviar;
    /**
     * txMessage receives the final result text and txCargar the running percent, count and errors.
     * Both are dereferenced without a null check whenever pbEnviar is set, so they must be
     * supplied together with the bar.
     */
    TextView txMessage,txCargar;
    private Context incontext;
    /**
     * Passed unchanged as the second argument of every CallWebService call made by this task.
     */
    Integer HttpTransportTime;
    private DataBaseManager manager;
    /**
     * Completion flag shared between the caller's thread and the background thread. Being
     * volatile, the write from doInBackground becomes visible to the waiting loops in the Send/Get
     * methods.
     */
    private volatile boolean inWait;
    /**
     * Written by several request builders before execute. doInBackground reads it as this.PREFIJO
     * only in the rodamiento-creation branch, to update CONSECS, and in a log line of the document
     * branch.
     */
    private String PREFIJO;
    /**
     * The context and timeout go to every web service call. The three views may be passed as null
     * together, which turns off all on-screen feedback.
     */
    public SoapEnviar(Context contx,DataBaseManager manager,Integer pHttpTransporTime,ProgressBar pbe,TextView txca,TextView txmens){
         incontext=contx;
         this.manager=manager;
         pbEnviar=pbe;
         txCargar=txca;
         txMessage=txmens;
         HttpTransportTime=pHttpTransporTime;
    }
    /**
     * Set to true by doInBackground on each normal return. onPreExecute writes the field directly
     * to false.
     */
    public void setInWait(boolean inWait){
        this.inWait=inWait;
    }
    public boolean isInWait(){
        return this.inWait;
    }
    /**
     * Builds the evEnviarDatosRod request. doInBackground expects DESDE at field 4, HASTA at 5,
     * FORZARENVIO at 6 and RODAMIENTO_NO at 11. That last field is matched with LIKE, so "%"
     * selects every route run in the date range.
     */
    public boolean SendRodBackGround(String RODAMIENTO_NO, String DESDE, String HASTA, String PREFIJO, String FORZARENVIO, boolean inWait) {
        this.PREFIJO=PREFIJO;
        String[] evEnviarRod;
        String Despachar;
        Integer Cnt;
        // Despachar is "T" only when Global.SERVICE is "D". Every other service mode sends "F".
        if (Global.SERVICE.equals("D")){
            Despachar="T";
        }else{
            Despachar="F";
        }
        evEnviarRod=new String[1];
        // Device identifiers (IMEI, phone number and SIM serial) travel in this request, between
        // the force flag and the dispatch flag.
        String TramaEnv= Global.evEnviarDatosRod+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO+","+DESDE+","+HASTA+","+FORZARENVIO+","+Global.IMEI+","+Global.NUMERO_TELEFONO+","+Global.SERIAL_SIMCARD+","+Despachar+","+RODAMIENTO_NO;
        evEnviarRod[0]=TramaEnv;
        Log.d("EnviandoRod","Consumiendo Ws des: "+evEnviarRod[0]);
        // execute calls onPreExecute on this thread before returning, so inWait is already false
        // when the loop below starts. Calling execute a second time on the same instance throws
        // IllegalStateException.
        this.execute(evEnviarRod);
        // With inWait false the method returns at once. The outcome then shows up only in the
        // views and in the ENVIADO flags once the task ends.
        if(inWait) {
            // Cnt only counts spins. Some variants below log it after the loop to show how long
            // the wait took.
            Cnt=0;
            // Spin until doInBackground flags the task as finished
            while (isInWait() == false) {
                Cnt++;
            }
        }
        // The result is true whether or not the upload worked. Success is visible only through the
        // database and the text shown by onPostExecute.
        return true;
    }
    /**
     * Builds the evCrearRodamiento2019 request for a new route run. Field 17 carries the current
     * local consecutive for Global.TD_RD and this prefix, read with NumeroActual.
     */
    public boolean AddRodBackGround(String PLACA,String NO_RUTA,String HORA,String FECHA,String PREFIJO,Double ID_CONDUCTOR,String ACT_PUESTOS,boolean inWait) {
        // Must be set before execute, because the reply branch of doInBackground writes the
        // returned route-run number back to CONSECS under this.PREFIJO.
        this.PREFIJO=PREFIJO;
        String[] evEnviarRod;
        Integer Cnt;
        String evRod;
        evEnviarRod=new String[1];
        // "%.0f" drops the fractional part of the driver id and the consecutive, e.g. 1032456789.0
        // becomes "1032456789". The literals 0.00, F, 0 and NULL fill fixed positions 10, 13, 16
        // and 18.
        evRod= Global.evCrearRodamiento2019+","+Global.SERIAL+","+Global.BaseDatos+","+PLACA+","+NO_RUTA+","+HORA+","+FECHA+","+PREFIJO+","+String.format("%.0f",ID_CONDUCTOR)+","+Global.CD_SUCURSAL+",0.00,"+ACT_PUESTOS+","+Global.CD_USUARIO+",F,"+Global.NO_APERTURA+","+Global.CD_OFICINA.toString()+",0,"+String.format("%.0f",manager.NumeroActual(Global.TD_RD,PREFIJO))+",NULL,"+Global.VERSION_CODE;
        evEnviarRod[0]=evRod;
        Log.d("CreandoRod","Consumiendo Ws Rod: "+evRod);
        this.execute(evEnviarRod);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * Builds the evEnviarDatosTiq request with PREFIJO at 3, the opening at 4, DESDE 5, HASTA 6,
     * ENVIADO 7, RODAMIENTO_NO 8, version 9 and ANULADO 10. ENVIADO, ANULADO, PREFIJO and
     * RODAMIENTO_NO are all used as LIKE patterns.
     */
    public boolean SendTiqBackGround(String RODAMIENTO_NO,String DESDE,String HASTA,Double NO_APERTURA,String PREFIJO,String ANULADO,String ENVIADO, boolean inWait) {
        String[] evEnviarTiq;
        Integer Cnt;
        String Apert;
        // NO_APERTURA must not be null, since it is unboxed here. Zero is sent as an empty field,
        // and doInBackground appends "%" to it in a LIKE, so it matches any opening. A non-zero
        // value goes through Double.toString, e.g. 15.0 becomes "15.0".
        if (NO_APERTURA==0){
            Apert="";
        }else {
            Apert=NO_APERTURA.toString();
        }
        evEnviarTiq=new String[1];
        // If ANULADO is empty, split in doInBackground drops that trailing empty field and leaves
        // 10 fields. The cancelled-ticket filter then falls back to "%".
        String TramaEnv= Global.evEnviarDatosTiq+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO+","+Apert+","+DESDE+","+HASTA+","+ENVIADO+","+RODAMIENTO_NO+","+Global.VERSION_CODE.toString()+","+ANULADO;
        evEnviarTiq[0]=TramaEnv;
        Log.d("EnviandoTiq",evEnviarTiq[0]);
        this.execute(evEnviarTiq);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * Builds the evGrabarGuia request: PREFIJO 3, DESDE 4, HASTA 5, FORZARENVIO 6 and GUIA_NO 7.
     * In doInBackground only "T" widens the ENVIADO filter to "%"; any other force value is
     * matched literally.
     */
    public boolean SendGuiaBackGround(String GUIA_NO,String DESDE,String HASTA,String PREFIJO,String FORZARENVIO, boolean inWait) {
        this.PREFIJO=PREFIJO;
        String[] evEnviarGuia;
        Integer Cnt;
        evEnviarGuia=new String[1];
        String TramaEnv= Global.evGrabarGuia+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO+","+DESDE+","+HASTA+","+FORZARENVIO+","+GUIA_NO;
        evEnviarGuia[0]=TramaEnv;
        Log.d("EnviandoGuia","Consumiendo Ws des: "+evEnviarGuia[0]);
        this.execute(evEnviarGuia);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * Formats the opening with "%.0f" (15.0 becomes "15") and forwards it with the dates, prefix
     * and force flag. TIPO_DOCUMENTO and NUMERO_DOCUMENTO are not placed in the request.
     */
    public boolean SendDocsBackGround_2024(Double NO_APERTURA,String DESDE,String HASTA,String TIPO_DOCUMENTO,String PREFIJO,double NUMERO_DOCUMENTO,String FORZARENVIO, boolean inWait) {
        return SendDocsBackGround(String.format("%.0f",NO_APERTURA),DESDE,HASTA,PREFIJO,FORZARENVIO,inWait);
    }
    /**
     * Builds the evAdicionarDoc request: prefix 3, opening 4, DESDE 5, HASTA 6, force 7. The
     * document branch selects rows by TGPROD.FECHA between DESDE and HASTA.
     */
    public boolean SendDocsBackGround(String NO_APERTURA,String DESDE,String HASTA,String PREFIJO,String FORZARENVIO, boolean inWait) {
        this.PREFIJO=PREFIJO;
        String[] evEnviarDoc;
        Integer Cnt;
        evEnviarDoc=new String[1];
        String TramaEnv= Global.evAdicionarDoc+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO+","+NO_APERTURA+","+DESDE+","+HASTA+","+FORZARENVIO;
        evEnviarDoc[0]=TramaEnv;
        Log.d("EnviandoDoc","Consumiendo Ws Doc: "+evEnviarDoc[0]);
        this.execute(evEnviarDoc);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * PREFIJO is stored on the task but is not put in the request, so the fields are opening 3,
     * DESDE 4, HASTA 5 and force 6.
     */
    public boolean SendAlistBackGround(String PREFIJO,String NO_APERTURA,String DESDE,String HASTA,String FORZARENVIO, boolean inWait) {
        this.PREFIJO=PREFIJO;
        String[] evEnviarDoc;
        Integer Cnt;
        evEnviarDoc=new String[1];
        String TramaEnv= Global.evEnviarDatosAlist+","+Global.SERIAL+","+Global.BaseDatos+","+NO_APERTURA+","+DESDE+","+HASTA+","+FORZARENVIO;
        evEnviarDoc[0]=TramaEnv;
        Log.d("EnviandoAlist","Consumiendo Ws Alist: "+evEnviarDoc[0]);
        this.execute(evEnviarDoc);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * Builds the evEnviarChecking request: FECHA at 3 and CD_SUCURSAL at 4. The branch is matched
     * with LIKE, so "%" covers every branch.
     */
    public boolean SendCheckingBackGround(String FECHA,String CD_SUCURSAL, boolean inWait) {
        String[] evEnviarChecking;
        Integer Cnt;
        evEnviarChecking=new String[1];
        String TramaEnv= Global.evEnviarChecking+","+Global.SERIAL+","+Global.BaseDatos+","+FECHA+","+CD_SUCURSAL+","+Global.VERSION_CODE.toString();
        evEnviarChecking[0]=TramaEnv;
        Log.d("EnviandoTiq",evEnviarChecking[0]);
        this.execute(evEnviarChecking);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
        }
        return true;
    }
    /**
     * Device validation request. It has no inWait argument and blocks in every call until the task
     * sets the flag.
     */
    public boolean SendValidDeviceGround(Double Latitud,Double Longitud,String Dir){
        String[] evValidDevice;
        String Hora;
        String prt;
        Log.d("EnviandoValidDevice","Consumiendo Ws Validando Dispositivo:");
        // The current device time is sent as "yyyy-MM-dd HH:mm:ss".
        Hora=Global.FormatFecha(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        prt="";
        // Commas in PARAMETROS become "-" (e.g. "a,b" becomes "a-b"), so the value stays one field
        // when the request is split on commas. A null PARAMETROS is sent as an empty field.
        if (Global.PARAMETROS!=null){
            prt=Global.PARAMETROS.replace(",","-");
        }
        evValidDevice=new String[1];
        // BaseDatos comes before SERIAL in this request, which is the reverse of the other
        // builders. Latitud and Longitud must be non-null for toString, and Dir is the last field.
        evValidDevice[0]=Global.evValidarMovil_2023+","+Global.BaseDatos+","+Global.SERIAL+","+Global.IMEI+","+Global.NUMERO_TELEFONO+","+Global.VERSION_CODE.toString()+","+Global.SERIAL_SIMCARD+","+Global.OPERADOR_SIMCARD+","+Global.AUTORIZADO+","+prt+","+Hora+","+Latitud.toString()+","+Longitud.toString()+","+Dir;
        this.execute(evValidDevice);
        Integer Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        // The logged count shows how many spins the wait took.
        Log.d("DeviceValidar", "Contador de Espera " + Cnt + "\n");
        return true;
    }
    /**
     * The task is started only when CONECTIVIDAD is CON_ON or CON_DUAL. Otherwise nothing
     * executes, nothing waits, and the method still returns true.
     */
    public boolean GetTicketsBackGround(String FECHA, String CD_SUCURSAL, String RODAMIENTO_NO, boolean inWait) {
        String[] evSeat;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evSeat = new String[1];
            // RODAMIENTO_NO is at 3, CD_SUCURSAL 4, FECHA 5 and version 6. doInBackground forwards
            // this string unchanged and applies the reply to TIQUETES.
            evSeat[0] = Global.evTraerTiquetes+","+Global.SERIAL+","+Global.BaseDatos+","+RODAMIENTO_NO+","+CD_SUCURSAL+","+FECHA+","+Global.VERSION_CODE;
            this.execute(evSeat);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Sillas", "Contador de Espera " + Cnt + "\n");
            }
        }
        // Logged in both the online and the offline case, whether or not a request was sent.
        Log.d("Trayendo Sillas","Consumiendo Ws des: "+RODAMIENTO_NO);
        return true;
    }
    /**
     * Always waits. NO_TIQUETE goes through Double.toString, so 1234.0 is sent as "1234.0".
     */
    public boolean SendScanTiquete(String RODAMIENTO_NO,Double NO_TIQUETE,String TimeScan){
        String[] evValidDevice;
        Log.d("barcode","Consumiendo Ws Scan Tiquete:"+RODAMIENTO_NO);
        evValidDevice=new String[1];
        evValidDevice[0]=Global.evScanTiquete+","+Global.SERIAL+","+Global.BaseDatos+","+Global.VERSION_CODE+","+RODAMIENTO_NO.toString()+","+NO_TIQUETE.toString()+","+TimeScan;
        this.execute(evValidDevice);
        Integer Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoScan", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * The request carries the version at 3 and FECHA at 4. doInBackground selects APERT rows whose
     * FECHA_APERTURA equals FECHA exactly and builds the real upload from them.
     */
    public boolean SendBackgroundApertura(String FECHA) {
        String[] evValidDevice;
        Log.d("barcode","Consumiendo Ws Apertura:"+FECHA);
        evValidDevice=new String[1];
        evValidDevice[0]=Global.evSendApertura+","+Global.SERIAL+","+Global.BaseDatos+","+Global.VERSION_CODE+","+FECHA;
        this.execute(evValidDevice);
        Integer Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoApertura", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * Fetches SQL statements that doInBackground runs on the local database. It uses the same
     * connectivity gate as GetTicketsBackGround.
     */
    public boolean GetSlqRemote( boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evRemoteSql+","+Global.SERIAL+","+Global.BaseDatos;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Sqls", "Contador de Espera " + Cnt + "\n");
            }
        }
        return true;
    }
    /**
     * Asks the service for the third party with this ID (field 3). Reply rows are stored through
     * InsertarTercero. Runs only online or in dual mode.
     */
    public boolean GetTercero(String ID,boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evCargarTerceros+","+Global.SERIAL+","+Global.BaseDatos+","+ID;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Tercero", "Contador de Espera " + Cnt + "\n");
            }
        }
        return true;
    }
    /**
     * An ID of "0" makes doInBackground upload every local third party. Any other value uploads
     * only the one with that ID_TERCERO.
     */
    public boolean SendTercerosBackGround(String ID,boolean inWait) {
        String[] evEnviarProd;
        String TramaEnv;
        Integer Cnt;
        evEnviarProd = new String[1];
        TramaEnv = Global.evAddTercero+ "," + Global.SERIAL + "," + Global.BaseDatos + ","+ID;
        evEnviarProd[0] = TramaEnv;
        Log.d("EnviandoTerc", evEnviarProd[0]);
        this.execute(evEnviarProd);
        if (inWait) {
            Cnt = 0;
            while (isInWait() == false) {
                Cnt++;
            }
            Log.d("EnvTercero", "Contador de Espera " + Cnt + "\n");
        }
        return true;
    }
    /**
     * Asks for the driver with this ID (field 3). Reply rows are stored through InsertarConductor.
     * Runs only online or in dual mode.
     */
    public boolean GetConductor(String ID,boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evCargarConductores+","+Global.SERIAL+","+Global.BaseDatos+","+ID;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Conductor", "Contador de Espera " + Cnt + "\n");
            }
        }
        return true;
    }
    /**
     * Reads the guide's FECHA from REMESAS, then sends evGrabarGuia with an empty prefix, that
     * FECHA as both DESDE and HASTA, and "T" to force a resend. If the guide is not found, both
     * dates go out as empty strings.
     */
    public boolean SendGuia(String GUIA_NO){
        String[] evValidDevice;
        Integer Cnt;
        Log.d("EnviandoGuia","Consumiendo Ws Enviando Guia:");
        String MiSql;
        MiSql = "SELECT A.* FROM REMESAS A WHERE (NO_REMESA = '" + GUIA_NO + "')" ;
        String FECHA_GUIA="";
        // The cursor is closed before execute, so only FECHA_GUIA carries data into the request.
        Cursor tc = manager.executeRawSql(MiSql);
        Log.d("Trama", "Construyendo " + MiSql);
        if (tc.moveToFirst()) {
            FECHA_GUIA=tc.getString(tc.getColumnIndex("FECHA"));
            for(int idx=0;idx<tc.getColumnCount();idx++){

            }
        }
        tc.close();
        evValidDevice=new String[1];
        // Field positions match SendGuiaBackGround: the force flag sits at 6 and the guide number
        // at 7.
        evValidDevice[0]= Global.evGrabarGuia+","+Global.SERIAL+","+Global.BaseDatos+","+""+","+FECHA_GUIA+","+FECHA_GUIA+","+"T"+","+GUIA_NO;
        this.execute(evValidDevice);
        Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoRemesa", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * Requests guides with NO_GUIA 3, origin 4, destination 5, DESDE 6, HASTA 7 and CUMPLIDO 8.
     * New guides are inserted and known ones get their delivery fields updated.
     */
    public boolean GetGuia(String NO_GUIA, String CD_SUCURSAL_ORIG, String CD_SUCURSAL_DEST, String DESDE, String HASTA,String CUMPLIDO, boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evCargarGuiasCarga+","+Global.SERIAL+","+Global.BaseDatos+","+NO_GUIA+","+CD_SUCURSAL_ORIG+","+CD_SUCURSAL_DEST+","+DESDE+","+HASTA+","+CUMPLIDO;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Guia", "Contador de Espera " + Cnt + "\n");
            }
        }
        return true;
    }
    /**
     * The reply is written into Global.NUM_REMOTO, or -1.0 when a record cannot be parsed. A
     * caller reading that global must pass inWait true, because the value is set only inside
     * doInBackground.
     */
    public boolean GetConsecutivo(String TD, String PREFIJO, String CD_SUCURSAL,String TIPO, boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evNuevoConscutivo+","+Global.SERIAL+","+Global.BaseDatos+","+TD+","+PREFIJO+","+CD_SUCURSAL+","+TIPO;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("Consecutivo", "Contador de Espera " + Cnt + "\n");
            }
        }
        return true;
    }
    /**
     * Reports a ticket moved from RODAMIENTO_NO to RODAMIENTO_NEW. The reply updates the
     * MODIFICACIONES row that it names.
     */
    public boolean SendMoverTiquetesBackGround(
            String RODAMIENTO_NO,
            String CD_SUCURSAL,
            String RODAMIENTO_NEW,
            Double NO_TIQUETE,
            String PUESTOS,
            Integer CANTIDAD,
            String HORA_CAMBIO,
            boolean inWait
    ) {
        String[] evMoverTiq;
        Integer Cnt;
        evMoverTiq=new String[1];
        // The ticket number is formatted with Global.FormatNumberDec and the "############"
        // pattern, and CANTIDAD with toString. The version is the last field.
        String TramaEnv= Global.evMoveTiquetes+","+Global.SERIAL+","+Global.BaseDatos+","+RODAMIENTO_NO+","+CD_SUCURSAL+","+RODAMIENTO_NEW+","+Global.FormatNumberDec("############",NO_TIQUETE)+","+PUESTOS+","+CANTIDAD.toString()+","+HORA_CAMBIO+","+Global.VERSION_CODE;
        evMoverTiq[0]=TramaEnv;
        Log.d("MoviendoTiqs",evMoverTiq[0]);
        this.execute(evMoverTiq);
        if(inWait) {
            Cnt=0;
            while (isInWait() == false) {
                Cnt++;
            }
            Log.d("Moviendo", "Contador de Espera " + Cnt.toString() + "\n");
        }
        return true;
    }
    /**
     * Always waits. doInBackground reads DESDE at 4, HASTA at 5 and GUIA_NO at 6, which is matched
     * with LIKE. The stored PREFIJO plays no part in this branch.
     */
    public boolean SendCumplidoGuiaBackGround(String GUIA_NO,String DESDE,String HASTA,String PREFIJO) {
        this.PREFIJO=PREFIJO;
        String[] evEnviarGuia;
        Integer Cnt;
        evEnviarGuia=new String[1];
        String TramaEnv= Global.evEnviarGuiaCumplido+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO+","+DESDE+","+HASTA+","+GUIA_NO;
        evEnviarGuia[0]=TramaEnv;
        Log.d("EnviandoGuiaCump","Consumiendo Ws Cunp: "+TramaEnv);
        this.execute(evEnviarGuia);
        Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoCump", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * Always waits. GUIA_NO (field 3) is matched with LIKE, so "%" selects every unsent status
     * record in the date range.
     */
    public boolean SendInfEstadosBackGround(String GUIA_NO,String DESDE,String HASTA) {
        String[] evEnviarGuia;
        Integer Cnt;
        evEnviarGuia=new String[1];
        String TramaEnv= Global.evEnviarInfEstados+","+Global.SERIAL+","+Global.BaseDatos+","+GUIA_NO+","+DESDE+","+HASTA;
        evEnviarGuia[0]=TramaEnv;
        Log.d("EnviandoInfEst","Consumiendo Ws Infestados: "+TramaEnv);
        this.execute(evEnviarGuia);
        Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoInfEst", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * Always waits. HORA_CONTROL is placed at field 6, and the reversal branch builds its call
     * from fields 3 to 5.
     */
    public boolean SendReversarRodBackGround(String RODAMIENTO_NO,String CD_SUCURSAL,String CD_SUCURSAL_ANT,String HORA_CONTROL){
        String[] evRevRod;
        Integer Cnt;
        evRevRod=new String[1];
        String TramaEnv= Global.evEnviarRevRod+","+Global.SERIAL+","+Global.BaseDatos+","+RODAMIENTO_NO+","+CD_SUCURSAL+","+CD_SUCURSAL_ANT+","+HORA_CONTROL;
        evRevRod[0]=TramaEnv;
        Log.d("EnviandoRevRod","Consumiendo Ws RevRod: "+TramaEnv);
        this.execute(evRevRod);
        Cnt=0;
        while (isInWait()==false){
            Cnt++;
        }
        Log.d("EnviandoRevRod", "Contador de Espera " + Cnt.toString() + "\n");
        return true;
    }
    /**
     * Requests the insurance documents of PLACA (field 3). They replace the local SEGUROS rows for
     * that plate. Runs only online or in dual mode.
     */
    public boolean GetDocsVehiculo(String PLACA, boolean inWait) {
        String[] evRemote;
        Integer Cnt;
        if ((Global.CONECTIVIDAD.equals(Global.CON_ON)) || (Global.CONECTIVIDAD.equals(Global.CON_DUAL))) {
            evRemote = new String[1];
            evRemote[0] = Global.evCargarDocsVh+","+Global.SERIAL+","+Global.BaseDatos+","+PLACA;
            this.execute(evRemote);
            if (inWait) {
                Cnt = 0;
                while (isInWait() == false) {
                    Cnt++;
                }
                Log.d("DocsVehiculo", "Contador de Espera " + Cnt.toString() + "\n");
            }
        }
        return true;
    }
    /**
     * inWait is a Boolean object here, so a null argument throws when it is unboxed in the if
     * below.
     */
    public boolean  SendFotoConductorBackGround(String ID_CONDUCTOR,Boolean inWait){
        String[] evEnviarCond;
        Integer Cnt;
        evEnviarCond=new String[1];
        String TramaEnv= Global.evEnviarFotoCond+","+Global.SERIAL+","+Global.BaseDatos+","+ID_CONDUCTOR;
        evEnviarCond[0]=TramaEnv;
        Log.d("EnviandoGuiaCump","Consumiendo Ws Cunp: "+TramaEnv);
        this.execute(evEnviarCond);
        if (inWait){
            Cnt=0;
            while (isInWait()==false){
                Cnt++;
            }
            Log.d("Conductor", "Contador de Espera " + Cnt.toString() + "\n");
        }
        return true;
    }
    /**
     * Requests consecutive numbers for PREFIJO. Each reply record updates a local consecutive
     * through ActualizarConsecutivos.
     */
    public boolean  GetConsecutivosBackGround(String PREFIJO,Boolean inWait){
        this.PREFIJO=PREFIJO;
        String[] evEnviarCond;
        Integer Cnt;
        String evConsecs;
        evEnviarCond=new String[1];
        evConsecs= Global.evCrearCargarConsecs+","+Global.SERIAL+","+Global.BaseDatos+","+PREFIJO;
        evEnviarCond[0]=evConsecs;
        Log.d("Trayendo Consecutivos","Consumiendo Ws Consecutivos: "+evEnviarCond[0]);
        this.execute(evEnviarCond);
        if (inWait){
            Cnt=0;
            while (isInWait()==false){
                Cnt++;
            }
            Log.d("Consecutivos", "Contador de Espera " + Cnt.toString() + "\n");
        }
        return true;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The bar spans 0 to 100 because the branches publish percentages.
        if (pbEnviar!=null){
            pbEnviar.setMax(100);
            pbEnviar.setProgress(0);
            txMessage.setText("");
        }
        inWait=false;
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (pbEnviar!=null){
            pbEnviar.setProgress (values[0]);
            txCargar.setText(" Cargando: "+values[0]+"% Cantidad:"+values[1]+" Errores:"+values[2]);
            // The bar is made visible only on the first progress update, not in onPreExecute.
            pbEnviar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String[] datos;
        datos=result.split(",");
        if (pbEnviar!=null){
            txMessage.setText(result);
            pbEnviar.setProgress (0);
        }
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    @Override
    protected String doInBackground(String... params) {
        String trama;
        Integer porcent;
        Cursor cursor;
        Cursor cursortikets;
        String[] datos;
        String MiSql;
        String MSQL;
        Integer Cnt;
        String SqlRod;
        Integer errores;
        String[] result;
        String respuesta;
        String Reg;
        String Reg1;
        boolean ok;
        boolean okdel;
        String SqlUp;
        String[] dataReg;
        String anul;
        Integer PUESTO_NO;
        Integer PUESTO_ORIG;
        String sqltq,tabla,CD_ITEM;
        String sep,empty,sinDatos;
        String[] fields;
        Long mill;
        String fecha,fechaHasta,forzar;
        String fecha_cierre,hora_cierre;
        // This local PREFIJO shadows the field, which is why the rodamiento-creation branch writes
        // this.PREFIJO explicitly.
        String PREFIJO,Apert,DV;
        long mill_ant;
        String TELEFONOS;
        Integer w;
        String ROD_ANT;
        String HORA_CAMBIO_ANT;
        String COND_TIQ;
        String CD_SUCURSAL_INT;
        String VALOR_INT;
        String DESTINO_INT;
        String CD_ESTADO;
        String OBS;
        String telephone;
        String ID_TIQUETE;
        String RODAMIENTO_NO;
        String okUpdate;
        String HORA_CHECKING,HORA_CHECKING1;
        String HORA_CAMBIO,HORA_CAMBIO1;
        String sillas,idtiq,Hora_Cambio,rod_ant,Hora_checking;
        String NO_REVISION;
        String Guia,Guia_no,NoReg;
        String NUM_GUIA;
        String imagen_encoded;
        String[] evRods,evTiqs,evValidDevice,data_movil;
        String AUT,URL_APP,URL_WS,FECHA;
        String ID,ID_TERCERO,CD_MUNICIPIO,CD_DEPTO,DIRECCION,CD_PAIS,EMAIL,TIPO_DOC,TIPO_PERSONA,REGIMEN;
        String NO_INTERNO_ORIG,FECHA_NOVEDAD,MOTIVO,AUTORIZADOR,HORA_CONTROL;
        String CD_USUARIO_ENTREGA,FECHA_ENTREGA;
        Double NO_APERTURA_ENTREGA;
        String Fecha,Suc;
        Double norod,numeroapert;
        String numerorod,ResultadoRod;
        Integer resultrod;
        Integer[] progress;
        byte[] byteArray;
        DecimalFormatSymbols simbolos;
        DecimalFormat formateador;
        // One array is reused for every publishProgress call in the method.
        progress = new Integer[3];
        // A fixed '.' decimal separator keeps amounts in the same notation whatever the device
        // locale is.
        simbolos = new DecimalFormatSymbols();
        simbolos.setDecimalSeparator('.');
        // No grouping and at most two decimals: 12500.5 is formatted as "12500.5" and 12500.0 as
        // "12500".
        formateador = new DecimalFormat("############.##", simbolos);
        errores=0;
        // split drops trailing empty strings, so an empty last field in the request shortens
        // fields.
        fields=params[0].split(",");
        Log.d("002","Consumiendo Ws Adentro:"+params[0]);
        trama="";
        // ";" separates records and "," separates the fields inside a record, in requests and
        // replies alike.
        sep=";";
        empty="";
        sinDatos="Sin datos:";
        // Route-run upload: collects DETPLAN rows, sends them in one request, and marks each route
        // run as sent when the server reports success.
        if (fields[0].equals(Global.evEnviarDatosRod)) {
            Cnt=0;
            fecha=fields[4];
            fechaHasta=fields[5];
            forzar=fields[6];
            // tabla is "F" when Global.SERVICE is "T" and "T" otherwise. It is sent at position 11
            // of every record.
            if ( (Global.SERVICE.equals("T")) || (Global.SERVICE.equals("T")) ){
                tabla="F";
            }else{
                tabla="T";
            }
            // "T" or "%" becomes "%", which matches any ENVIADO value. Anything else becomes "F",
            // so only unsent rows are selected.
            if ((forzar.equals("T")==true)
                    || (forzar.equals("%")==true)){
                forzar="%";
            }else{
                forzar="F";
            }
            // fields[11] is the RODAMIENTO_NO pattern from SendRodBackGround. FECHA is compared as
            // text, so DESDE and HASTA must use the same format as the stored dates.
            MiSql = "SELECT * FROM DETPLAN" +
                    " WHERE (RODAMIENTO_NO LIKE '"+fields[11]+"') AND " +
                    "       (FECHA >= '"+fecha+"') AND " +
                    "       (FECHA <= '"+fechaHasta+"') AND " +
                    "       (ENVIADO LIKE '"+forzar+"');";
            Log.d("Trama", "Construyendo " + MiSql);
            cursor = manager.executeRawSql(MiSql);
            Log.d("Trama", "Construyendo " + MiSql);
            cursor.moveToFirst();
            // Each row becomes one comma-joined record, and the records are joined with ";" into
            // trama.
            for (int i = 0; cursor.isAfterLast() == false; i++) {
                NO_INTERNO_ORIG=cursor.getString(cursor.getColumnIndex("NO_INTERNO_ORIG"));
                FECHA_NOVEDAD=cursor.getString(cursor.getColumnIndex("FECHA_NOVEDAD"));
                MOTIVO=cursor.getString(cursor.getColumnIndex("MOTIVO"));
                AUTORIZADOR=cursor.getString(cursor.getColumnIndex("AUTORIZADOR"));
                HORA_CONTROL=cursor.getString(cursor.getColumnIndex("HORA_CONTROL"));
                // These five nullable columns become empty strings. Other columns are concatenated
                // directly, where a null would be written as the text "null".
                if (NO_INTERNO_ORIG==null) {
                    NO_INTERNO_ORIG="";
                }
                if (FECHA_NOVEDAD==null) {
                    FECHA_NOVEDAD="";
                }
                if (MOTIVO==null) {
                    MOTIVO="";
                }
                if (AUTORIZADOR==null) {
                    AUTORIZADOR="";
                }
                if (HORA_CONTROL==null) {
                    HORA_CONTROL="";
                }
                // ID_CONDUCTOR and VALOR_FRECUENCIA lose their fractional part through "%.0f". The
                // char ',' after HORA_CONTROL still concatenates as a comma because the left side
                // is already a String.
                Reg1 =  cursor.getString(cursor.getColumnIndex("PLACA"))+","+
                        cursor.getString(cursor.getColumnIndex("NO_RUTA"))+","+
                        cursor.getString(cursor.getColumnIndex("HORA"))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA"))+","+
                        String.format("%.0f",cursor.getDouble(cursor.getColumnIndex("ID_CONDUCTOR")))+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"))+","+
                        String.format("%.0f",cursor.getDouble(cursor.getColumnIndex("VALOR_FRECUENCIA")))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("RODAMIENTO_NO"))+","+
                        cursor.getString(cursor.getColumnIndex("DESPACHO_NO"))+","+
                        cursor.getString(cursor.getColumnIndex("HORA_DESPACHO"))+","+
                        tabla+","+
                        NO_INTERNO_ORIG+","+
                        FECHA_NOVEDAD+","+
                        MOTIVO+","+
                        AUTORIZADOR+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL_ANT"))+","+
                        HORA_CONTROL+','+
                        cursor.getString(cursor.getColumnIndex("ESTADO_LINEA"));
                if (trama.equals("")) {
                    trama = Reg1;
                }else {
                    trama=trama+";"+Reg1;
                }
                Cnt++;
                Log.d("Trama", "Construyendo Cant:" + Cnt + " Rows:" +Reg1 );
                cursor.moveToNext();
            }
            cursor.close();
            // With no matching rows nothing is sent and the block falls through, so an empty
            // route-run upload ends with "code,0,OK" rather than "Sin Datos".
            if (Cnt>0) {
                if (trama.equals("")) {
                    Log.d("Tramota", "Sin datos Detplan");
                    progress[0] = 100;
                    progress[1] = 0;
                    progress[2] = 0;
                    setInWait(true);
                    this.publishProgress(progress);
                    return fields[0]+","+"-1"+","+"Sin Datos Detplan";
                }
                evRods=new String[1];
                // The request is the original request string, then ";", then all records.
                evRods[0]=params[0]+";"+trama;
                respuesta=WSoap.CallWebService(evRods[0], HttpTransportTime, incontext);
                Log.d("Trama:","Result Detplan:"+respuesta);
                // The reply holds one ";"-separated result per record.
                result=respuesta.split(";");
                errores=0;
                for (w = 0; w < result.length; w++) {
                    // Integer division: with 4 results the percentages are 25, 50, 75 and 100.
                    porcent = ((w + 1) * 100) / result.length;
                    Log.d("Evento:" + fields[0] + "-" + w, result[w]);
                    // Appending ",*" stops split from dropping a trailing empty field. "0,R1,"
                    // would split into ["0","R1"], but "0,R1,,*" splits into ["0","R1","","*"].
                    result[w] = result[w] + ",*";
                    dataReg = result[w].split(",");
                    Log.d("Trama:", "Array :#:"+w+" "+ result[w]);
                    try {
                        // Status "0" marks every DETPLAN row of route run dataReg[1] as sent.
                        // Other statuses leave ENVIADO unchanged, and errores counts only
                        // exceptions raised while updating.
                        if (dataReg[0].equals("0")) {
                            SqlRod="UPDATE DETPLAN" +
                                    "\n"+"  SET ENVIADO = 'T'" +
                                    "\n"+"  WHERE (RODAMIENTO_NO = '" +
                                    dataReg[1]+
                                    "');";
                            manager.Sql(SqlRod);
                        }
                    }catch (Exception e){
                        Log.e("Evento","Error Actualizando:"+result[w]);
                        errores++;
                    }
                    progress[0] = porcent;
                    progress[1] = result.length;
                    progress[2] = errores;
                    this.publishProgress(progress);
                }
            }else{
                Log.d("Trama","Nada que enviar");
            }
        }
        trama="";
        // Ticket upload: groups ticket rows per ticket, joins their seats and ids, sends all
        // groups in one request, and sets ENVIADO from each reply record.
        if (fields[0].equals(Global.evEnviarDatosTiq)) {
            PREFIJO=fields[3];
            Apert=fields[4];
            fecha=fields[5];
            fechaHasta=fields[6];
            forzar=fields[7];
            // Defaults to "%" when the request has no eleventh field, for example when ANULADO was
            // empty.
            anul="%";
            if (fields.length>10){
                anul=fields[10];
            }
            // One outer row per ticket number, type, opening, user, branch and value, with
            // CANTIDAD counting its seat rows. NO_TIQUETE > 0 leaves out seat rows without a
            // ticket number.
            MiSql = "SELECT B.RODAMIENTO_NO, B.NO_TIQUETE, B.TIPO, B.NO_APERTURA, B.CD_USUARIO, B.CD_SUCURSAL, B.CD_SUCURSAL_ORIG, B.VALOR, COUNT(B.NO_TIQUETE) AS CANTIDAD " +
                    "\n"+"  FROM DETPLAN A, TIQUETES B " +
                    "\n"+"  WHERE ((A.RODAMIENTO_NO = B.RODAMIENTO_NO) AND " +
                    "          (A.RODAMIENTO_NO LIKE '"+fields[8]+"') AND " +
                    "          (A.FECHA >= '"+fecha+"') AND " +
                    "          (A.FECHA <= '"+fechaHasta+"') AND " +
                    "          (B.PREFIJO LIKE '"+PREFIJO+"') AND " +
                    "           (B.NO_TIQUETE > 0) AND " +
                    "          (B.ENVIADO LIKE '"+forzar+"') AND " +
                    "          (B.ANULADO LIKE '"+anul+"') AND " +
                    "          (B.NO_APERTURA LIKE '"+Apert+"%')" +
                    ")" +
                    "\n"+"  GROUP BY B.RODAMIENTO_NO, B.NO_TIQUETE, B.TIPO, B.NO_APERTURA, " +
                    "           B.CD_USUARIO, B.CD_SUCURSAL, B.CD_SUCURSAL_ORIG, B.VALOR" +
                    "\n"+";";
            Log.d("Tramota",MiSql);
            cursor = manager.executeRawSql(MiSql);
            cursor.moveToFirst();
            // For each group, the inner query fetches the individual seat rows that share its
            // route run, ticket number, value and type.
            for (int i = 0; (cursor.isAfterLast() == false); i++) {
                MSQL= "SELECT B.* " +
                        "\n"+"  FROM TIQUETES B " +
                        "\n"+"  WHERE ((B.NO_TIQUETE > 0) AND" +
                        "\n"+"         (B.RODAMIENTO_NO = '"+cursor.getString(cursor.getColumnIndex("RODAMIENTO_NO"))+"') AND" +
                        "\n"+"         (B.NO_TIQUETE = "+String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("NO_TIQUETE")))+") AND" +
                        "\n"+"         (B.VALOR = "+String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("VALOR")))+") AND" +
                        "\n"+"         (B.TIPO = '"+cursor.getString(cursor.getColumnIndex("TIPO"))+"') AND " +
                        "         (B.ANULADO LIKE '"+anul+"') AND " +
                        "          (B.ENVIADO LIKE '"+forzar+"')" +
                        ");";
                sillas ="";
                idtiq ="";
                cursortikets = manager.executeRawSql(MSQL);
                cursortikets.moveToFirst();
                for (int k = 0; (cursortikets.isAfterLast() == false); k++) {
                    // Seats are joined with "-" and ticket ids with "/", so seats 3 and 4 give
                    // "3-4".
                    if (sillas.equals("")) {
                        sillas = String.format("%d", cursortikets.getInt(cursortikets.getColumnIndex("PUESTO_ORIG")));
                    }
                    else {
                        sillas = sillas +"-"+ String.format("%d", cursortikets.getInt(cursortikets.getColumnIndex("PUESTO_ORIG")));
                    }
                    if (idtiq.equals("")) {
                        idtiq = cursortikets.getString(cursortikets.getColumnIndex("ID_TIQUETE"));
                    }
                    else {
                        idtiq = idtiq + "/" + cursortikets.getString(cursortikets.getColumnIndex("ID_TIQUETE"));
                    }
                    cursortikets.moveToNext();
                }
                // Rewinds to the first seat row. Its HORA_CAMBIO, RODAMIENTO_ANT, CHECKING,
                // TELEFONOS, CD_ITEM and EMAIL stand for the whole group, and nulls become "".
                ok = cursortikets.moveToFirst();
                if (ok) {
                    Hora_Cambio = cursortikets.getString(cursortikets.getColumnIndex("HORA_CAMBIO"));
                    rod_ant = cursortikets.getString(cursortikets.getColumnIndex("RODAMIENTO_ANT"));

                    if (Hora_Cambio == null) {
                        Hora_Cambio = "";
                    }
                    if (rod_ant == null) {
                        rod_ant = "";
                    }
                    Hora_checking = cursortikets.getString(cursortikets.getColumnIndex("CHECKING"));
                    if (Hora_checking == null) {
                        Hora_checking = "";
                    }
                    TELEFONOS = cursortikets.getString(cursortikets.getColumnIndex("TELEFONOS"));
                    if (TELEFONOS == null) {
                        TELEFONOS = "";
                    }
                    CD_ITEM = cursortikets.getString(cursortikets.getColumnIndex("CD_ITEM"));
                    if (CD_ITEM == null) {
                        CD_ITEM = "";
                    }
                    // telephone holds the EMAIL column and is sent right after TELEFONOS.
                    telephone = cursortikets.getString(cursortikets.getColumnIndex("EMAIL"));
                    if (telephone == null) {
                        telephone = "";
                    }
                    // Record order: route run, value, ticket number, seats, count, office, point,
                    // destination, ids, type, payment fields, beneficiary, branches, user, sale
                    // time, opening, a fixed 0, intermediate stop fields, previous route run,
                    // change time, ticket ids, cancelled flag, check-in, phones, email, item.
                    Reg = cursor.getString(cursor.getColumnIndex("RODAMIENTO_NO"));
                    Reg = Reg + "," + formateador.format(cursortikets.getFloat(cursortikets.getColumnIndex("VALOR")));
                    // " %.0f" adds a leading space, so ticket 57.0 is sent as " 57".
                    Reg = Reg + "," + String.format(" %.0f", cursor.getDouble(cursor.getColumnIndex("NO_TIQUETE")));
                    Reg = Reg + "," + sillas;
                    Reg = Reg + "," + cursor.getInt(cursor.getColumnIndex("CANTIDAD"));
                    Reg = Reg + "," + cursortikets.getInt(cursortikets.getColumnIndex("CD_OFICINA"));
                    Reg = Reg + "," + cursortikets.getInt(cursortikets.getColumnIndex("CD_PUNTO"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("DESTINO"));
                    Reg = Reg + "," + String.format(" %.0f", cursortikets.getDouble(cursortikets.getColumnIndex("ID")));
                    Reg = Reg + "," + String.format(" %.0f", cursortikets.getDouble(cursortikets.getColumnIndex("ID_CRED")));
                    Reg = Reg + "," + cursor.getString(cursor.getColumnIndex("TIPO"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("FORMA_PAGO"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("CD_FORMA_PAGO"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("BENEFICIARIO"));
                    Reg = Reg + "," + cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"));
                    Reg = Reg + "," + cursor.getString(cursor.getColumnIndex("CD_SUCURSAL_ORIG"));
                    Reg = Reg + "," + cursor.getString(cursor.getColumnIndex("CD_USUARIO"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("HORA_VENTA"));
                    Reg = Reg + "," + String.format(" %.0f",  cursor.getDouble(cursor.getColumnIndex("NO_APERTURA")));
                    Reg = Reg + "," + "0";
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("DESTINO_INT"));
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("CD_SUCURSAL_INT"));
                    Reg = Reg + "," + formateador.format(cursortikets.getFloat(cursortikets.getColumnIndex("VALOR_INT")));
                    Reg = Reg + "," + rod_ant;
                    Reg = Reg + "," + Hora_Cambio;
                    Reg = Reg + "," + idtiq;
                    Reg = Reg + "," + cursortikets.getString(cursortikets.getColumnIndex("ANULADO"));
                    Reg = Reg + "," + Hora_checking;
                    Reg = Reg + "," + TELEFONOS;
                    Reg = Reg + "," + telephone;
                    Reg = Reg + "," + CD_ITEM;
                    Log.d("Tramota_tiq",Reg);
                    if (trama.equals("")) {
                        trama = Reg;
                    } else {
                        // Groups are joined with sep (";").
                        trama = trama + sep + Reg;
                    }
                }
                cursortikets.close();
                cursor.moveToNext();
            }
            cursor.close();
            // No group produced a record, so nothing is sent.
            if (trama.equals(empty)) {
                Log.d("Tramota_tiq","Sin datos:");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
            evTiqs=new String[1];
            // The original request string leads, followed by the ticket records.
            evTiqs[0]=params[0]+sep+trama;
            Log.d("Tramota_tiq",evTiqs[0]);
            result=WSoap.CallWebService(evTiqs[0], HttpTransportTime, incontext).split(sep);
            errores=0;
            for (w = 0; w < result.length; w++) {
                porcent = ((w + 1) * 100) / result.length;
                Log.d("Tramota_tiq:"+fields[0]+"-"+w,result[w]);
                result[w] = result[w] + ",*";
                dataReg=result[w].split(",");
                // A reply status of "0" writes ENVIADO 'T' and any other status writes 'F'. The
                // row is located by route run dataReg[2], ticket dataReg[3] and value dataReg[4],
                // so the reply must echo those fields at those positions.
                CD_ESTADO="F";
                try {
                    Log.e("Tramota_tiq",result[w]);
                    if (dataReg[0].equals("0")) {
                        CD_ESTADO="T";
                    }
                    SqlUp=" UPDATE TIQUETES" +
                            "\n"+"  SET ENVIADO = '"+CD_ESTADO+
                            "'\n"+"  WHERE ((RODAMIENTO_NO = '"+
                            dataReg[2]+
                            "') AND          (NO_TIQUETE = "+
                            dataReg[3]+
                            ") AND         (VALOR = "+
                            dataReg[4]+
                            "));";
                    manager.Sql(SqlUp);
                }catch(Exception e){
                    Log.e("Tramota_tiq","Error Actualizando:"+result[w]);
                    errores++;
                }
                progress[0]=porcent;
                progress[1]=result.length;
                progress[2]=errores;
                this.publishProgress(progress);
            }
        }
        trama="";
        // Document upload: each TGPROD/TDPROD row is sent as its own request, and the reply is
        // only logged. trama stays empty, so the block ends with "Sin Datos".
        if (fields[0].equals(Global.evAdicionarDoc)) {
            fecha=fields[5];
            fechaHasta=fields[6];
            MiSql ="SELECT TGPROD.TIPO_DOCUMENTO, TGPROD.PREFIJO, TGPROD.NUMERO_DOCUMENTO, TGPROD.NO_PREIMPRESO," +
                    "TGPROD.FECHA, TGPROD.DETALLE_GENERAL, TGPROD.CD_CIA, TGPROD.CD_USUARIO, TGPROD.NO_APERTURA," +
                    "TDPROD.NO_REGISTRO, TDPROD.CD_ITEM, TDPROD.NIT_TERCERO, TDPROD.ID_PROPIETARIO, TDPROD.ID_CONDUCTOR," +
                    "TDPROD.VALOR,TDPROD.CD_SUCURSAL, TDPROD.CD_CENTRO, TDPROD.CD_OFICINA, TDPROD.PLACA, TDPROD.REF " +
                    "FROM TGPROD, TDPROD " +
                    "WHERE ((TGPROD.TIPO_DOCUMENTO = TDPROD.TIPO_DOCUMENTO) AND" +
                    "(TGPROD.PREFIJO = TDPROD.PREFIJO) AND" +
                    "(TGPROD.NUMERO_DOCUMENTO = TDPROD.NUMERO_DOCUMENTO)) AND " +
                    "((TGPROD.FECHA >= '"+fecha+"') AND " +
                    "(TGPROD.FECHA <= '"+fechaHasta+"'));";
            Log.d("Tramota",MiSql);
            cursor = manager.executeRawSql(MiSql);
            ok = cursor.moveToFirst();
            Reg="";
            while (ok) {
                // Each request repeats the event header. "NA" fills a fixed slot, and numeric ids
                // and the value are formatted with "%.0f".
                Reg=Global.evAdicionarDoc+","+Global.SERIAL+","+Global.BaseDatos+ "," +
                        cursor.getString(cursor.getColumnIndex("TIPO_DOCUMENTO")) + "," +
                        cursor.getString(cursor.getColumnIndex("PREFIJO")) + "," +
                        String.format(" %.0f", cursor.getDouble(cursor.getColumnIndex("NUMERO_DOCUMENTO"))) + "," +
                        cursor.getString(cursor.getColumnIndex("NO_PREIMPRESO")) + "," +
                        cursor.getString(cursor.getColumnIndex("FECHA")) + "," +
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("NIT_TERCERO"))) + "," +
                        "NA" + "," +
                        cursor.getString(cursor.getColumnIndex("DETALLE_GENERAL")) + "," +
                        cursor.getString(cursor.getColumnIndex("CD_CIA")) + "," +
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO")) + "," +
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("NO_APERTURA"))) + "," +
                        cursor.getString(cursor.getColumnIndex("CD_ITEM")) + "," +
                        cursor.getString(cursor.getColumnIndex("PLACA")) + "," +
                        cursor.getString(cursor.getColumnIndex("REF")) + "," +
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("ID_PROPIETARIO"))) + "," +
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("ID_CONDUCTOR"))) + "," +
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("VALOR"))) + "," +
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL")) + "," +
                        cursor.getString(cursor.getColumnIndex("CD_CENTRO")) + "," +
                        cursor.getInt(cursor.getColumnIndex("CD_OFICINA"));
                // The cursor advances before the call, so the loop stops after the last row has
                // been sent.
                ok = cursor.moveToNext();
                respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
                Log.d("DOCUMENTOX","Resultado:"+respuesta);
                Log.d("DOCUMENTOX","pref:"+this.PREFIJO+" --"+Reg);
            }
            cursor.close();
            if (trama.equals(empty)) {
                Log.d("Tramota_tiq","Sin datos:");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Alistamiento upload: sends every MNTREVISION revision in the date range, each followed
        // by its MNTDETREVISION lines, in one request.
        if (fields[0].equals(Global.evEnviarDatosAlist)) {
            fecha=fields[4];
            fechaHasta=fields[5];
            // The header is written first, and each revision is appended after ";".
            trama=Global.evEnviarDatosAlist+","+
                    Global.SERIAL+","+
                    Global.BaseDatos;
            MiSql ="SELECT NO_REVISION, FECHA_REVISION, PLACA, NO_INTERNO, " +
                    "CD_USUARIO, CD_SUCURSAL,ID_CONDUCTOR, OBSERVACIONES_REVISION  " +
                    "FROM MNTREVISION  WHERE ((FECHA_REVISION >= '"+fecha+"') AND " +
                    "(FECHA_REVISION <= '"+fechaHasta+"'));";
            cursor = manager.executeRawSql(MiSql);
            ok = cursor.moveToFirst();
            Reg="";
            while (ok) {
                // The revision's own fields, with the driver id in "%.0f" form.
                Reg=cursor.getString(cursor.getColumnIndex("NO_REVISION"))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_REVISION"))+","+
                        cursor.getString(cursor.getColumnIndex("PLACA"))+","+
                        cursor.getString(cursor.getColumnIndex("NO_INTERNO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"))+","+
                        String.format("%.0f", cursor.getDouble(cursor.getColumnIndex("ID_CONDUCTOR")))+","+
                        cursor.getString(cursor.getColumnIndex("OBSERVACIONES_REVISION"));
                NO_REVISION = cursor.getString(cursor.getColumnIndex("NO_REVISION"));
                // The detail lines are appended with "*", giving e.g. "...,OBS*1,2,3,T*1,2,4,F".
                sqltq="SELECT CD_SISTEMA, CD_SUBSISTEMA, CD_ACTIVIDAD, APROBADO  " +
                        "FROM MNTDETREVISION  WHERE (NO_REVISION = '"+
                        NO_REVISION+
                        "');";
                cursortikets = manager.executeRawSql(sqltq);
                ok = cursortikets.moveToFirst();
                while (ok) {
                    Reg1=cursortikets.getInt(cursortikets.getColumnIndex("CD_SISTEMA"))+","+
                            cursortikets.getInt(cursortikets.getColumnIndex("CD_SUBSISTEMA"))+","+
                            cursortikets.getInt(cursortikets.getColumnIndex("CD_ACTIVIDAD"))+","+
                            cursortikets.getString(cursortikets.getColumnIndex("APROBADO"));
                    Reg=Reg+"*"+Reg1;
                    ok = cursortikets.moveToNext();
                }
                cursortikets.close();
                Log.d("Alistamiento #",Reg);
                trama=trama+sep+Reg;
                ok = cursor.moveToNext();
            }
            cursor.close();
            evValidDevice=new String[1];
            evValidDevice[0]=trama;
            // The reply is not read. The request is sent even with no revisions, in which case it
            // carries only the header.
            WSoap.CallWebService(evValidDevice[0], HttpTransportTime, incontext);

            // trama holds at least the header, so this check does not fire and the block continues
            // to the final "OK" return.
            if (trama.equals(empty)) {
                Log.d("Tramota_tiq","Sin datos:");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Ticket download: the first pass over the reply handles tickets that changed route run,
        // and the second inserts or updates each ticket locally.
        if (fields[0].equals(Global.evTraerTiquetes)) {
            Log.d("TramaX","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("TramaX","Consumiendo Ws Resultado Tiquetes:"+respuesta);
            result=respuesta.split(sep);
            // First pass: reconcile tickets that the server reports as moved.
            for (w = 0; w < result.length; w++) {
                result[w] = result[w] + ",*";
                dataReg=result[w].split(",");
                Log.d("perrox",result[w]);
                // Records with fewer than 33 elements after the "*" pad, or with an empty seat
                // field [2], are skipped.
                if (dataReg.length>=33) {
                    if (dataReg[2].isEmpty()==false) {
                        RODAMIENTO_NO = dataReg[23];
                        PUESTO_ORIG = Integer.parseInt(dataReg[18]);
                        // An empty change time becomes "0", which means the ticket has no change
                        // to reconcile.
                        HORA_CAMBIO = dataReg[30];
                        if (HORA_CAMBIO == null) {
                            HORA_CAMBIO = "0";
                        }else {
                            if (HORA_CAMBIO.equals(empty)) {
                                HORA_CAMBIO = "0";
                            }
                        }
                        Log.d("Gatoxx","01=>> "+HORA_CAMBIO+" id "+dataReg[31]);
                        ID_TIQUETE = dataReg[31];
                        HORA_CHECKING = dataReg[32];
                        if (HORA_CHECKING != null) {
                            if (HORA_CHECKING.equals(empty)) {
                            }
                        }
                        Log.d("Gatoxx","02=>>"+HORA_CAMBIO+" id "+ID_TIQUETE+" len "+dataReg.length);
                        // Only records that carry a change time look up older local copies.
                        if (HORA_CAMBIO.equals("0")==false) {
                            Log.d("Gatoxx","03=>>"+HORA_CAMBIO+" "+ID_TIQUETE);
                            mill=(long) 0;
                            if (HORA_CAMBIO.equals("0")==false) {
                                // The server's change time is parsed as "yyyy-MM-dd HH:mm:ss" into
                                // epoch milliseconds.
                                mill=Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_CAMBIO).getTime();
                            }
                            // Every local row with the same ID_TIQUETE is compared, whatever its
                            // route run.
                            MiSql = "SELECT A.* " +
                                    "  FROM TIQUETES A " +
                                    "  WHERE (A.ID_TIQUETE = '"+ID_TIQUETE+"')";
                            Log.d("Gatoxx","04=>>"+MiSql);
                            cursortikets = manager.executeRawSql(MiSql);
                            ok = cursortikets.moveToFirst();
                            while (ok) {
                                ROD_ANT=cursortikets.getString(cursortikets.getColumnIndex("RODAMIENTO_NO"));
                                HORA_CAMBIO_ANT=cursortikets.getString(cursortikets.getColumnIndex("HORA_CAMBIO"));
                                Log.d("Gatoxx","05=>>"+ROD_ANT+" Id.Tiquete:"+ID_TIQUETE);
                                // A local row without HORA_CAMBIO counts as 0, so any server
                                // change time is newer than it.
                                mill_ant=(long) 0;
                                if (HORA_CAMBIO_ANT!=null){
                                    mill_ant=Global.StringToDate("yyyy-MM-dd HH:mm:ss",HORA_CAMBIO_ANT).getTime();
                                }
                                okdel=false;
                                Log.d("Gatoxx","06=>>"+ROD_ANT+"mill_ant "+String.format("%d",mill_ant)+"mill "+String.format("%d",mill));
                                // A newer change frees the seat the ticket held on its previous route
                                if (mill>mill_ant) {
                                    okdel=true;
                                }
                                if (okdel) {
                                    Log.d("GatoBorrando","Borrando " + ROD_ANT + " Id.Tiquete:" + ID_TIQUETE);
                                    // Rewrites the previous route run and seat through
                                    // InsertarTiquete, passing the seat number and null or zero
                                    // values for the ticket data.
                                    manager.InsertarTiquete(
                                            ROD_ANT,
                                            cursortikets.getInt(cursortikets.getColumnIndex("PUESTO_NO")),
                                            null, null, null, null, 0.0, null,
                                            "F", "F", null,
                                            null, "T", "T", null,
                                            null, "E", null, null, null,
                                            0.0, null, 0.0, null,
                                            0, null, null, "0",
                                            "F", null, null, null,
                                            null, null, null, null, null, false);
                                }
                                ok = cursortikets.moveToNext();
                            }
                            cursortikets.close();
                        }
                    }
                }
            }
            // Second pass: insert or update each ticket locally. Each record already ends with
            // ",*" from the first pass, so this pad adds one more element, hence the limit of 34.
            for (w = 0; w < result.length; w++) {
                result[w] = result[w] + ",*";
                dataReg=result[w].split(",");
                Log.d("Tiquetes",result[w]+"Subiendo Len:"+dataReg.length);
                if (dataReg.length>=34) {
                    if (dataReg[2].isEmpty()==false) {
                        okUpdate="N";
                        COND_TIQ="NO_TIQUETE IS NULL";
                        // Reply positions used here: route run [28], seat [2], ticket [3], value
                        // [7], cancelled flag [9], original seat [18], change time [30], id [31]
                        // and check-in [32].
                        RODAMIENTO_NO = dataReg[28];
                        PUESTO_NO=Integer.parseInt(dataReg[2]);
                        HORA_CAMBIO = dataReg[30];
                        PUESTO_ORIG = Integer.parseInt(dataReg[18]);
                        ID_TIQUETE = dataReg[31];
                        HORA_CHECKING = dataReg[32];
                        sqltq="SELECT A.* " +
                                "  FROM TIQUETES A " +
                                "  WHERE (A.ID_TIQUETE = '"+ID_TIQUETE+"')";
                        cursortikets = manager.executeRawSql(sqltq);
                        // A known ID is updated only when its VALOR or ANULADO differs, and the
                        // WHERE clause then also matches NO_TIQUETE. Otherwise okUpdate stays "N"
                        // and nothing is written.
                        if (cursortikets.moveToFirst()){
                            if(Double.valueOf(cursortikets.getDouble(cursortikets.getColumnIndex("VALOR")))!=Double.parseDouble(dataReg[7])){
                                okUpdate="U";
                                COND_TIQ="NO_TIQUETE = " + dataReg[3];
                            }
                            anul=dataReg[9];
                            if ((anul.equals(cursortikets.getString(cursortikets.getColumnIndex("ANULADO"))))==false){
                                okUpdate="U";
                                COND_TIQ="NO_TIQUETE = " + dataReg[3];
                            }
                        }else{
                            // An unknown ID is inserted. If its seat is already taken on that
                            // route run, the seat becomes the highest seat plus 50, e.g. 40
                            // becomes 90.
                            okUpdate="I";
                            sqltq="SELECT A.* " +
                                    "  FROM TIQUETES A " +
                                    "  WHERE ((A.RODAMIENTO_NO = '"+RODAMIENTO_NO+"') AND " +
                                    "         (A.PUESTO_NO = "+Integer.toString(PUESTO_NO)+"))";
                            cursortikets = manager.executeRawSql(sqltq);
                            if (cursortikets.moveToFirst()){
                                sqltq="SELECT MAX(A.PUESTO_NO) AS PUESTO_NO " +
                                        "  FROM TIQUETES A " +
                                        "  WHERE (A.RODAMIENTO_NO = '"+RODAMIENTO_NO+
                                        "');";
                                Cursor tcSec = manager.executeRawSql(sqltq);
                                if (tcSec.moveToFirst()){
                                    PUESTO_NO=tcSec.getInt(tcSec.getColumnIndex("PUESTO_NO"))+50;
                                }
                                tcSec.close();
                            }
                        }
                        cursortikets.close();
                        // Optional text fields become the SQL literal NULL when empty and quoted
                        // literals otherwise, e.g. "abc" becomes "'abc'". VALOR_INT defaults to
                        // "0.00". The insert path receives the same quoted strings.
                        CD_ITEM="NULL";
                        if (dataReg[25].length()>0) {
                            CD_ITEM ="'"+ dataReg[25]+"'";
                        }
                        TELEFONOS="NULL";
                        if (dataReg[17].length()>0) {
                            TELEFONOS ="'"+ dataReg[17]+"'";
                        }
                        DESTINO_INT="NULL";
                        if (dataReg[19].length()>0) {
                            DESTINO_INT ="'"+ dataReg[19]+"'";
                        }
                        VALOR_INT="0.00";
                        if (dataReg[20].length()>0) {
                            VALOR_INT =  dataReg[20];
                        }
                        CD_SUCURSAL_INT="NULL";
                        if (dataReg[21].length()>0) {
                            CD_SUCURSAL_INT = "'" + dataReg[21]+"'";
                        }
                        Log.d("Gato","Tiquete:"+dataReg[3]+" Valor:"+dataReg[7]+" Update "+okUpdate+" id "+ID_TIQUETE);
                        if (okUpdate.equals("U")){
                            Log.d("Gato","Insert:"+dataReg[3]+" Valor:"+dataReg[7]+" id "+ID_TIQUETE);
                            // The change time is quoted only when it is longer than one character,
                            // so "" and "0" are stored as NULL.
                            HORA_CAMBIO1 = "NULL";
                            if (HORA_CAMBIO.length() > 1) {
                                HORA_CAMBIO1 = "'" + HORA_CAMBIO + "'";
                            }
                            if (HORA_CHECKING.length() > 1) {
                                HORA_CHECKING1 = "'" + HORA_CHECKING + "'";
                            }
                            Log.d("GatoZ","Update "+RODAMIENTO_NO+" Id.Tiquete:"+ID_TIQUETE);
                            // Rewrites every ticket field from the reply for the row on that route
                            // run and seat, and sets ENVIADO 'T' because the data came from the
                            // server.
                            MiSql = "UPDATE TIQUETES" +
                                    "\n" +
                                    "  SET CD_SUCURSAL = '"+dataReg[1]+
                                    "',      NO_TIQUETE = "+dataReg[3]+
                                    ",      BENEFICIARIO = '"+dataReg[4]+
                                    "',      CD_PUNTO = "+dataReg[5]+
                                    ",      DESTINO = '"+dataReg[6]+
                                    "',      VALOR = "+dataReg[7]+
                                    ",      HORA_VENTA = '"+dataReg[8]+
                                    "',      ANULADO = '"+dataReg[9]+
                                    "',      VENDIDO = '"+dataReg[10]+
                                    "',      CD_USUARIO = '"+dataReg[11]+
                                    "',      NO_APERTURA = "+dataReg[12]+
                                    ",      TIPO = '"+dataReg[13]+
                                    "',      TIQUETES = '"+dataReg[14]+
                                    "',      ID = "+dataReg[15]+
                                    ",      FORMA_PAGO = '"+dataReg[16]+
                                    "',      TELEFONOS = "+TELEFONOS+
                                    ",      PUESTO_ORIG = "+dataReg[18]+
                                    ",      DESTINO_INT = "+DESTINO_INT+
                                    ",      VALOR_INT = "+VALOR_INT+
                                    ",      CD_SUCURSAL_INT = "+CD_SUCURSAL_INT+
                                    ",      ID_CRED = "+dataReg[22]+
                                    ",      PREFIJO = '"+dataReg[23]+
                                    "',      CD_OFICINA = "+dataReg[24]+
                                    ",      CD_ITEM = "+CD_ITEM+
                                    ",      CD_SUCURSAL_ORIG = '"+dataReg[26]+
                                    "',      CD_FORMA_PAGO = '"+ dataReg[27]+
                                    "',      RODAMIENTO_ANT = '"+ dataReg[29]+
                                    "',      HORA_CAMBIO = "+HORA_CAMBIO1+
                                    ",      ID_TIQUETE  = '"+ID_TIQUETE+
                                    "',      ENVIADO = 'T'" +
                                    " WHERE ((RODAMIENTO_NO = '"+RODAMIENTO_NO+
                                    "') AND         (PUESTO_NO = "+Integer.toString(PUESTO_NO)+
                                    ") AND         ("+COND_TIQ+"));";
                            Log.d("Tiquetes_sql",MiSql);
                            manager.Sql(MiSql);
                        }else {
                            if (okUpdate.equals("I")) {
                                // Empty or "0" change and check-in times are passed as null to the
                                // insert.
                                if (HORA_CAMBIO != null) {
                                    if (HORA_CAMBIO.equals(empty) || HORA_CAMBIO.equals("0")) {
                                        HORA_CAMBIO = null;
                                    }
                                }
                                if (HORA_CHECKING != null) {
                                    if (HORA_CHECKING.equals(empty) || HORA_CHECKING.equals("0")) {
                                        HORA_CHECKING = null;
                                    }
                                }
                                Log.d("GatoZ","Insertando "+RODAMIENTO_NO+" Id.Tiquete:"+ID_TIQUETE+" Puesto "+PUESTO_ORIG);
                                // Numeric fields are parsed from text here. The insert is marked
                                // ENVIADO "T" and receives ID_TIQUETE.
                                manager.InsertarTiquete(
                                        RODAMIENTO_NO,PUESTO_NO,
                                        Double.parseDouble(dataReg[3]), dataReg[4],
                                        Integer.parseInt(dataReg[5]), dataReg[6],
                                        Double.parseDouble(dataReg[7]), dataReg[8],
                                        dataReg[9], dataReg[10],
                                        dataReg[11], Double.parseDouble(dataReg[12]),
                                        dataReg[13], dataReg[14],
                                        dataReg[1], Double.parseDouble(dataReg[15]),
                                        dataReg[16], TELEFONOS, null,
                                        Integer.parseInt(dataReg[18]), Double.parseDouble(VALOR_INT),
                                        CD_SUCURSAL_INT, Double.parseDouble(dataReg[22]),
                                        dataReg[23], Integer.parseInt(dataReg[24]),
                                        CD_ITEM, dataReg[26],
                                        dataReg[27], "T",
                                        HORA_CHECKING, dataReg[29], HORA_CAMBIO,
                                        ID_TIQUETE,"N",null,null,(double) 0,true);
                            }
                        }
                    }
                }
            }
            // trama is never assigned in this block, so it reports "Sin Datos" after loading.
            if (trama.equals(empty)) {
                Log.d("Tramota_tiq","Sin datos:");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        //-----------------------------------------SQLS REMOTOS
        trama="";
        // Remote SQL: each ";"-separated statement in the reply is run locally. A failing
        // statement is logged and the rest still run.
        if (fields[0].equals(Global.evRemoteSql)) {
            Log.d("Trama","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado:"+respuesta);
            result=respuesta.split(sep);
            for (w=0;w<result.length;w++){
                Log.d("Sql Remoto",result[w]+" Len:"+result.length);
                if (!result.equals("false")){
                    try {
                        manager.Sql(result[w]);
                    }catch(Exception e){
                        Log.e("Sql remoto", e.getMessage());
                    }
                }
            }
            if (trama.equals(empty)) {
                Log.d("Tramota_tiq",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Device validation: makes sure CONFIG has a row, then stores the authorization, URLs,
        // offline minutes and last access sent back by the server.
        if (fields[0].equals(Global.evValidarMovil_2023)) {
            Log.d("Tramapsw","Consumiendo Ws:"+params[0]);
            data_movil=WSoap.CallWebService(params[0], HttpTransportTime, incontext).split(",");
            // The reply carries the device password, so only its field count is logged
            Log.d("Tramapsw","Consumiendo Ws Resultado Dev, campos:"+data_movil.length);
            Integer MINS_OFLINE;
            // ok records whether CONFIG already had a row before this call.
            ok=false;
            MiSql = "SELECT A.* FROM CONFIG A";
            cursor = manager.executeRawSql(MiSql);
            if (cursor.moveToFirst()){
                ok=true;
            }
            cursor.close();
            // A first run inserts a default CONFIG row built from Global defaults.
            if (ok==false){
                manager.InsertarConfig(
                        1,
                        "NA",
                        "0",
                        2,
                        1,
                        "N",
                        "M",
                        "M",
                        "2",
                        "SUNMI",
                        null,
                        "T",
                        "F",
                        null,
                        Global.SERIAL,
                        "F",
                        "F",
                        Global.URL_APPx,
                        Global.URL_WS_DEFAULT,
                        Global.URL_WS_DEFAULT1,
                        Global.MINUTOS_OFFLINE,
                        null,
                        300000,
                        Global.ORIGEN_CONDUCT,
                        Global.URL_WS_TOMCAT_DEFAULT,
                        true
                );
            }
            // A reply with at least 7 fields gives, in order: authorization, observation, app URL,
            // service URL, password (kept in Global.PSW), access time and offline minutes, which
            // parseInt requires to be numeric.
            if (data_movil.length>=7) {
                AUT = data_movil[0];
                OBS = data_movil[1];
                URL_APP = data_movil[2];
                URL_WS = data_movil[3];
                Global.PSW = data_movil[4];
                FECHA = data_movil[5];
                MINS_OFLINE = Integer.parseInt(data_movil[6]);
                // CONFIG is written only when the authorization is "F" or "T". Global.PSW has
                // already been set either way.
                if ((AUT.equals("F")) || (AUT.equals("T"))) {
                    // ok is still false on a first run even after the default insert above, so
                    // InsertarConfig is called a second time with the reply's values.
                    if (ok==false) {
                        manager.InsertarConfig(
                                1,
                                "NA",
                                "0",
                                2,
                                1,
                                "N",
                                "M",
                                "M",
                                "2",
                                "SUNMI",
                                null,
                                "T",
                                AUT,
                                OBS,
                                Global.SERIAL,
                                "F",
                                "F",
                                URL_APP,
                                Global.URL_WS_DEFAULT,
                                URL_WS,
                                MINS_OFLINE,
                                FECHA,
                                300000,
                                Global.ORIGEN_CONDUCT,
                                Global.URL_WS_TOMCAT_DEFAULT,
                                false
                        );
                    }else {
                        // The UPDATE has no WHERE clause, so it applies to every CONFIG row.
                        MiSql = "UPDATE CONFIG" +
                                "   SET AUTORIZADO      = '" + AUT + "'," +
                                "       OBS             = '" + OBS + "'," +
                                "       URL_APP         = '" + URL_APP + "'," +
                                "       URL_WS          = '" + URL_WS + "'," +
                                "       MINUTOS_OFFLINE = " + MINS_OFLINE + "," +
                                "       ULTIMO_ACCESO   = '" + FECHA + "'";
                        manager.Sql(MiSql);
                    }
                }
            }
            if (trama.equals(empty)) {
                Log.d("Validando Serial Movil",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Ticket scan: the reply is split but not applied, and the block reports "Sin Datos".
        if (fields[0].equals(Global.evScanTiquete)) {
            Log.d("Trama","Consumiendo Ws scan:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado scan:"+respuesta);
            result=respuesta.split(",");
            if (trama.equals(empty)) {
                Log.d("Checking",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Ticket move: the request goes out unchanged, and the reply records the outcome on the
        // matching MODIFICACIONES row.
        if (fields[0].equals(Global.evMoveTiquetes)) {
            Log.d("Tramax","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Tramax","Consumiendo Ws Resultado Dev:"+respuesta);
            result=respuesta.split(",");
            // Only a reply of exactly four fields starting with "true" or "false" is applied.
            // "true,12,3,ok" sets RESULT 'true' and OBS 'ok' where CD_MODIF is '12-3'.
            if ( (result[0].equals("false")==true) || (result[0].equals("true")==true) ){
                if (result.length==4){
                    OBS=result[3];
                    MiSql="UPDATE MODIFICACIONES" +
                            " SET RESULT = '"+result[0]+"'," +
                            "     OBS = '"+OBS+"'" +
                            " WHERE (CD_MODIF = '"+result[1]+"-"+result[2]+"');";
                    manager.Sql(MiSql);
                }
            }
            if (trama.equals(empty)) {
                Log.d("Moviendo Tiquetes",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Guide upload: each matching REMESAS row is sent as its own request and marked sent when
        // the server confirms it.
        if (fields[0].equals(Global.evGrabarGuia)) {
            fecha=fields[4];
            fechaHasta=fields[5];
            forzar=fields[6];
            // Only "T" becomes "%". Any other value, such as "F", filters ENVIADO literally.
            if (forzar.equals("T")) {
                forzar="%";
            }
            // fields[7] is the guide number, matched with LIKE so "%" takes every guide in the
            // date range.
            MiSql="SELECT A.*" +
                    " FROM REMESAS A" +
                    " WHERE ((A.NO_REMESA LIKE '"+fields[7]+"') AND " +
                    "       (A.FECHA >= '"+fecha+"') AND " +
                    "       (A.FECHA <= '"+fechaHasta+"')) AND " +
                    "       (A.ENVIADO LIKE '"+forzar+"');";
            Log.d("prueba",MiSql);
            cursor = manager.executeRawSql(MiSql);
            cursor.moveToFirst();
            for (int i = 0; cursor.isAfterLast() == false; i++) {
                // The header and the guide record are separated by ";". Numeric columns pass
                // through FormatNumber or FormatNumberDec patterns, and a literal "null" fills a
                // fixed slot before TIPO_IMAGEN.
                Reg=Global.evGrabarGuia+","+
                        Global.SERIAL+","+
                        Global.BaseDatos+
                        sep+
                        cursor.getString(cursor.getColumnIndex("NO_REMESA"))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_ORIGEN"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_DESTINO"))+","+
                        Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("NIT_PROPIETARIO")))+","+
                        cursor.getString(cursor.getColumnIndex("NOMBRE_PROPIETARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("DIRECCION_PROPIETARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("TELEFONOS_PROPIETARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("EMAIL_PROPIETARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_POSTAL_PROPIETARIO"))+","+
                        Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("NIT_REMITENTE")))+","+
                        cursor.getString(cursor.getColumnIndex("NOMBRE_REMITENTE"))+","+
                        cursor.getString(cursor.getColumnIndex("DIRECCION_REMITENTE"))+","+
                        cursor.getString(cursor.getColumnIndex("TELEFONOS_REMITENTE"))+","+
                        cursor.getString(cursor.getColumnIndex("EMAIL_REMITENTE"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_POSTAL_REMITENTE"))+","+
                        Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("NIT_DESTINATARIO")))+","+
                        cursor.getString(cursor.getColumnIndex("NOMBRE_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("DIRECCION_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("TELEFONOS_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("EMAIL_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_POSTAL_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_PRODUCTO"))+","+
                        cursor.getString(cursor.getColumnIndex("COD_UNDMEDIDA"))+","+
                        cursor.getString(cursor.getColumnIndex("COD_UNDEMPAQUE"))+","+
                        cursor.getString(cursor.getColumnIndex("COD_NATUCARGA"))+","+
                        Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("CANTIDAD_ARTS")))+","+
                        cursor.getString(cursor.getColumnIndex("STICKERS"))+","+
                        cursor.getString(cursor.getColumnIndex("REMISION_NO"))+","+
                        Global.FormatNumberDec("##########.##",cursor.getDouble(cursor.getColumnIndex("CANT_MEDIDA")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("VALOR_DECLARADO")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("BRUTO")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("IVA")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("RETENCION")))+","+
                        cursor.getString(cursor.getColumnIndex("FORMA_PAGO"))+","+
                        cursor.getString(cursor.getColumnIndex("NO_MANIFIESTO"))+","+
                        cursor.getString(cursor.getColumnIndex("DOC_CTB"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO"))+","+
                        Global.FormatNumberDec("############",cursor.getDouble(cursor.getColumnIndex("NO_APERTURA")))+","+
                        cursor.getString(cursor.getColumnIndex("CD_CENTRO"))+","+
                        cursor.getString(cursor.getColumnIndex("NO_FACTURA"))+","+
                        cursor.getString(cursor.getColumnIndex("SEDE_REMITENTE"))+","+
                        cursor.getString(cursor.getColumnIndex("SEDE_DESTINATARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_APERTURA"))+","+
                        cursor.getString(cursor.getColumnIndex("OBS"))+","+
                        cursor.getString(cursor.getColumnIndex("ORIGEN"))+","+
                        cursor.getString(cursor.getColumnIndex("DESTINO"))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("DESCUENTO")))+","+
                        cursor.getString(cursor.getColumnIndex("TIPO_SERVICIO"))+","+
                        cursor.getString(cursor.getColumnIndex("MEDIO_TRANSPORTE"))+","+
                        cursor.getString(cursor.getColumnIndex("NO_CARGA"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_ESTADO"))+","+
                        cursor.getString(cursor.getColumnIndex("HORA_ESTADO"))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("REEXPEDICION")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("DOMICILIO")))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("SEGURO")))+","+
                        cursor.getString(cursor.getColumnIndex("CD_UBICACION"))+","+
                        cursor.getString(cursor.getColumnIndex("TIPO_REMESA"))+","+
                        Global.FormatNumberDec("############.##",cursor.getDouble(cursor.getColumnIndex("COMISION")))+","+
                        Global.FormatNumberDec("############",cursor.getDouble(cursor.getColumnIndex("NO_RADICADO")))+","+
                        cursor.getString(cursor.getColumnIndex("NO_PREFACTURA"))+","+
                        "null"+","+
                        cursor.getString(cursor.getColumnIndex("TIPO_IMAGEN"))+","+
                        Global.FormatNumberDec("############",cursor.getDouble(cursor.getColumnIndex("NO_CUMPLIDO")))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_CUMPLIDO_CIA"))+","+
                        cursor.getString(cursor.getColumnIndex("ARCHIVO"))+","+
                        cursor.getInt(cursor.getColumnIndex("CD_OFICINA"))+","+
                        cursor.getString(cursor.getColumnIndex("DOC_REF"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO_ENTREGA"))+","+
                        Global.FormatNumberDec("############",cursor.getDouble(cursor.getColumnIndex("NO_APERTURA_ENTREGA")))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_ENTREGA"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL_DEST"))+","+
                        cursor.getString(cursor.getColumnIndex("FACTURAR_A"))+","+
                        cursor.getString(cursor.getColumnIndex("A_DOMICILIO"));
                Log.d("remesa","Solicitud:"+Reg);
                respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
                Log.d("remesa","Resultado_ws:"+respuesta);
                datos = respuesta.split(",");
                // A reply of "true,<guide number>" sets ENVIADO 'T' on that guide. Any other first
                // field leaves the row unsent.
                if (datos[0].equals("true")) {
                    MiSql = "UPDATE REMESAS SET ENVIADO = 'T' WHERE (NO_REMESA = '" + datos[1] + "');";
                    manager.Sql(MiSql);
                }
                cursor.moveToNext();
            }
            cursor.close();
            // trama is never assigned here, so this branch reports "Sin Datos" after sending.
            if (trama.equals(empty)) {
                Log.d("Tramota_remesa",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Proof-of-delivery upload: each stored delivery image is sent with its guide and delivery
        // data, one request per image.
        if (fields[0].equals(Global.evEnviarGuiaCumplido)) {
            fecha=fields[4];
            fechaHasta=fields[5];
            NUM_GUIA=fields[6];
            // Only documents with a non-null image are included. Dates are compared on the date
            // part of FECHA_ENTREGA via STRFTIME('%Y-%m-%d'), so DESDE and HASTA must use that
            // format.
            MiSql="SELECT REMESAS.NO_REMESA, REMESAS.FECHA, DOCUMENTOS.NO_REGISTRO," +
                    "       REMESAS.CD_USUARIO_ENTREGA, REMESAS.NO_APERTURA_ENTREGA," +
                    "       REMESAS.FECHA_ENTREGA, DOCUMENTOS.DOCUMENTO," +
                    "       DOCUMENTOS.TIPO_IMAGEN" +
                    " FROM REMESAS, DOCUMENTOS" +
                    " WHERE ((REMESAS.NO_REMESA = DOCUMENTOS.DOC) AND" +
                    "   (REMESAS.NO_REMESA LIKE '"+NUM_GUIA+"') AND" +
                    "   ((STRFTIME('%Y-%m-%d', REMESAS.FECHA_ENTREGA) >= '"+fecha+"') AND " +
                    "    (STRFTIME('%Y-%m-%d', REMESAS.FECHA_ENTREGA) <= '"+fechaHasta+"')) AND" +
                    "  (DOCUMENTOS.DOCUMENTO IS NOT NULL));";
            Log.d("cumplidosql",MiSql);
            cursor = manager.executeRawSql(MiSql);
            cursor.moveToFirst();
            for (int i = 0; cursor.isAfterLast() == false; i++) {
                imagen_encoded="null";
                // Base64 output contains no commas, so the image stays a single field.
                // Base64.DEFAULT does insert line breaks.
                byteArray = cursor.getBlob(cursor.getColumnIndex("DOCUMENTO"));
                if(byteArray != null) {
                    imagen_encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
                if (imagen_encoded == null) {
                    imagen_encoded="null";
                }
                // NO_REGISTRO is zero-padded to two digits, so 3 is sent as "03".
                Reg=Global.evEnviarGuiaCumplido+","+
                        Global.SERIAL+","+
                        Global.BaseDatos+","+
                        cursor.getString(cursor.getColumnIndex("NO_REMESA"))+","+
                        String.format("%02d", cursor.getInt(cursor.getColumnIndex("NO_REGISTRO")))+","+
                        imagen_encoded+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO_ENTREGA"))+","+
                        Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("NO_APERTURA_ENTREGA")))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_ENTREGA"))+","+
                        cursor.getString(cursor.getColumnIndex("TIPO_IMAGEN"));
                Log.d("remesa","Cumplido:"+Reg);
                // The reply is only logged, and no row is marked as sent.
                respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
                Log.d("remesa","Cumplido Resultado_ws:"+respuesta);
                cursor.moveToNext();
            }
            cursor.close();
            if (trama.equals(empty)) {
                Log.d("Tramota_remesa",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Opening upload: all APERT rows of the given date are sent together in one request.
        if (fields[0].equals(Global.evSendApertura)) {
            fecha=fields[4];
            MiSql = "SELECT A.*" +
                    " FROM APERT A" +
                    " WHERE (A.FECHA_APERTURA = '"+fecha+"');";
            cursor = manager.executeRawSql(MiSql);
            cursor.moveToFirst();
            trama="";
            Reg="";
            for (int i = 0; cursor.isAfterLast() == false; i++) {
                fecha_cierre = cursor.getString(cursor.getColumnIndex("FECHA_CIERRE"));
                hora_cierre = cursor.getString(cursor.getColumnIndex("HORA_CIERRE"));
                if (fecha_cierre==null) {
                    fecha_cierre="";
                }
                if (hora_cierre==null) {
                    hora_cierre="";
                }
                // The opening number carries a leading space from " %.0f". Null closing date and
                // time are sent as empty fields.
                Reg=String.format(" %.0f", cursor.getDouble(cursor.getColumnIndex("NO_APERTURA")))+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("NOMBRE_USUARIO"))+","+
                        cursor.getString(cursor.getColumnIndex("FECHA_APERTURA"))+","+
                        cursor.getString(cursor.getColumnIndex("HORA_APERTURA"))+","+
                        fecha_cierre+","+
                        hora_cierre+','+
                        cursor.getInt(cursor.getColumnIndex("VERSION_APP"));
                // The event header is added only in front of the first record.
                if (trama.equals("")) {
                    trama = Global.evSendApertura+","+Global.SERIAL + "," + Global.BaseDatos+","+Global.VERSION_CODE+ sep + Reg;
                }else {
                    trama=trama+sep+Reg;
                }
                cursor.moveToNext();
            }
            cursor.close();
            Log.d("Trama","Consumiendo Ws Apertura:"+params[0]);
            // The call happens before the emptiness check, so with no openings an empty string is
            // sent. With rows, the block continues to the final "OK".
            respuesta=WSoap.CallWebService(trama, HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado Apertura:"+respuesta);
            if (trama.equals(empty)) {
                Log.d("Apertura",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Third-party download: each reply record is stored through InsertarTercero.
        if (fields[0].equals(Global.evCargarTerceros)) {
            Log.d("Trama","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado Dev:"+respuesta);
            result=respuesta.split(sep);
            for (w=0;w<result.length;w++){
                result[w]=result[w]+",*";
                dataReg=result[w].split(",");
                try {
                    // Arguments are positional and reordered from the reply, e.g. field 2 is
                    // passed second and fields 8 to 11 come before field 1. A failing record is
                    // logged and skipped.
                    manager.InsertarTercero(
                            dataReg[0],
                            dataReg[2],
                            dataReg[8],
                            dataReg[9],
                            dataReg[10],
                            dataReg[11],
                            dataReg[1],
                            dataReg[3],
                            dataReg[4],
                            dataReg[5],
                            dataReg[6],
                            null,
                            dataReg[7],
                            "T"
                    );
                }catch (Exception e){
                    Log.e("Terceros", result[w]+"\n"+e.getMessage());
                }
            }
            if (trama.equals(empty)) {
                Log.d("Actualizando Terceros",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Third-party upload: builds one record per selected TERCEROS row and sends them all in
        // one request.
        if (fields[0].equals(Global.evAddTercero)) {
            ID=fields[3];
            // "0" turns into the text condition ID_TERCERO >= '0', which selects the whole table.
            // Any other value selects that exact ID.
            if (ID.equals("0")){
                ID="(A.ID_TERCERO >= '0')";
            }else{
                ID="(A.ID_TERCERO = '"+ID+"')";
            }
            MiSql="SELECT A.* FROM TERCEROS A WHERE ("+ID+");";
            Log.d("Tramota",MiSql);
            cursor = manager.executeRawSql(MiSql);
            trama="";
            Reg="";
            // The check digit, person type and tax regime are sent as the fixed values "0", "N"
            // and "S".
            DV="0";
            TIPO_PERSONA="N";
            REGIMEN="S";
            ok = cursor.moveToFirst();
            while (ok) {
                ID_TERCERO=Global.FormatNumberDec("############",cursor.getDouble(cursor.getColumnIndex("ID_TERCERO")));
                CD_MUNICIPIO=cursor.getString(cursor.getColumnIndex("CD_MUNICIPIO"));
                // The department is the first two characters of the municipality, e.g. "05001"
                // gives "05". A null or shorter code gives "00", while CD_MUNICIPIO itself is
                // still sent as-is.
                CD_DEPTO ="00";
                if (CD_MUNICIPIO!=null && CD_MUNICIPIO.length()>=2){
                    CD_DEPTO=CD_MUNICIPIO.substring(0,2);
                }
                DIRECCION=cursor.getString(cursor.getColumnIndex("DIRECCION"));
                TELEFONOS=cursor.getString(cursor.getColumnIndex("TELEFONOS"));
                CD_PAIS=cursor.getString(cursor.getColumnIndex("CD_PAIS"));
                EMAIL=cursor.getString(cursor.getColumnIndex("EMAIL"));
                if (CD_PAIS==null){
                    CD_PAIS="";
                }
                if (DIRECCION==null){
                    DIRECCION="";
                }
                if (TELEFONOS==null){
                    TELEFONOS="";
                }
                if (EMAIL==null){
                    EMAIL="";
                }
                TIPO_DOC=cursor.getString(cursor.getColumnIndex("TIPO_DOCUMENTO"));
                if (TIPO_DOC==null){
                    TIPO_DOC="";
                }
                Reg=ID_TERCERO+","+//0
                        DV+","+
                        TIPO_DOC+","+
                        TIPO_PERSONA+","+
                        REGIMEN+","+
                        cursor.getString(cursor.getColumnIndex("NOMBRE_TERCERO"))+","+
                        DIRECCION+","+
                        TELEFONOS+","+
                        CD_PAIS+","+
                        CD_MUNICIPIO+","+
                        CD_DEPTO+","+
                        EMAIL;
                if (trama.equals("")) {
                    trama=Reg;
                }else {
                    trama=trama+sep+Reg;
                }
                ok = cursor.moveToNext();
            }
            cursor.close();
            // With no rows the block reports "Sin Datos". Otherwise it sends header plus records
            // once, only logs the reply, and ends with "OK".
            if (trama.equals("")) {
                Log.d("Tramota_Tercero",sinDatos);
                progress[0]=100;
                progress[1]=0;
                progress[2]=0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
            trama=Global.evAddTercero+
                    ","+Global.SERIAL+","+
                    Global.BaseDatos+
                    sep+
                    trama;
            Log.d("Trama","Tercero:"+trama);
            respuesta=WSoap.CallWebService(trama, HttpTransportTime, incontext);
            Log.d("Trama","Tercero ws:"+respuesta);
        }

        trama="";
        // Driver download: each reply record is stored through InsertarConductor, with field 3
        // passed before field 2. Failures are logged per record.
        if (fields[0].equals(Global.evCargarConductores)) {
            Log.d("Trama","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado Dev:"+respuesta);
            result=respuesta.split(sep);
            for (w=0;w<result.length;w++){
                result[w]=result[w]+",*";
                dataReg=result[w].split(",");
                try {
                    manager.InsertarConductor(
                            dataReg[0],
                            dataReg[1],
                            dataReg[3],
                            dataReg[2],
                            dataReg[4],
                            dataReg[5],
                            dataReg[6],
                            dataReg[7]
                    );
                }catch (Exception e){
                    Log.e("Conductores", result[w]+"\n"+e.getMessage());
                }
            }
            if (trama.equals(empty)) {
                Log.d("Act.Conductores",sinDatos);
                progress[0]=100;
                progress[1]=0;
                progress[2]=0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Vehicle document download: the reply's insurance rows replace the local ones.
        if (fields[0].equals(Global.evCargarDocsVh)) {
            Log.d("Trama","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado Dev:"+respuesta);
            result=respuesta.split(sep);
            for (w=0;w<result.length;w++){
                result[w]=result[w]+",*";
                dataReg=result[w].split(",");
                try {
                    // The first record's plate selects which SEGUROS rows are deleted before the
                    // inserts, so every record is expected to share that plate.
                    if (w==0){
                        manager.Sql("DELETE FROM SEGUROS WHERE (PLACA = '"+dataReg[0]+"');");
                    }
                    manager.InsertarSeguros(
                            dataReg[0],
                            dataReg[1],
                            dataReg[2],
                            dataReg[3],
                            dataReg[4]
                    );
                }catch (Exception e){
                    Log.e("DocsVH", result[w]+"\n"+e.getMessage());
                }
            }
            if (trama.equals(empty)) {
                Log.d("Actualizando DocsVH",sinDatos);
                progress[0]=100;
                progress[1]=0;
                progress[2]=0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Driver photo upload: fields[3] goes into the query unquoted, as a numeric id.
        if (fields[0].equals(Global.evEnviarFotoCond)) {
            MiSql="SELECT A.* FROM CONDUCTORES A WHERE (A.ID_CONDUCTOR = "+fields[3]+");";
            cursor = manager.executeRawSql(MiSql);
            if (cursor.moveToFirst()) {
                imagen_encoded="null";
                byteArray = cursor.getBlob(cursor.getColumnIndex("FOTO"));
                if(byteArray != null) {
                    imagen_encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
                }
                if (imagen_encoded ==null) {
                    imagen_encoded="null";
                }
                // A driver without a photo sends the text "null" in the image field.
                Reg=Global.evEnviarFotoCond+","+
                        Global.SERIAL+","+
                        Global.BaseDatos+","+
                        fields[3]+","+
                        imagen_encoded;
                Log.d("SendCond","Enviando Conductor:"+Reg);
                respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
                Log.d("SendCond","Resultado_ws:"+respuesta);
            }
            cursor.close();
            if (trama.equals(empty)) {
                Log.d("Tramota_SendCond",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Reversal: forwards route run, branch and previous branch from fields 3 to 5, and only
        // logs the reply.
        if (fields[0].equals(Global.evEnviarRevRod)) {
            Reg=Global.evEnviarRevRod+","+
                    Global.SERIAL+","+
                    Global.BaseDatos+","+
                    fields[3]+","+
                    fields[4]+","+
                    fields[5];
            Log.d("RevRod","Reversando:"+Reg);
            respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
            Log.d("RevRod","RevRod Resultado_ws:"+respuesta);
            if (trama.equals(empty)) {
                Log.d("Tramota_revRod",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Guide download: known guides get their delivery fields updated, unknown ones are
        // inserted.
        if (fields[0].equals(Global.evCargarGuiasCarga)) {
            Log.d("Trama","Consumiendo Ws:"+params[0]);
            respuesta=WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama","Consumiendo Ws Resultado Dev:"+respuesta);
            result=respuesta.split(sep);
            for (w = 0; w < result.length; w++) {
                result[w] = result[w] + ",*";
                Log.d("Perrito",result[w]);
                dataReg = result[w].split(",");
                try {
                    MiSql = "SELECT A.* FROM REMESAS A WHERE (A.NO_REMESA = '" + dataReg[0] + "');";
                    Cursor tcRM=manager.executeRawSql(MiSql);
                    ok=tcRM.moveToFirst();
                    // For an existing guide, fields 52 to 54 hold the delivery user, opening and
                    // date. The opening is written as Double text, e.g. "15.0".
                    if (ok){
                        CD_USUARIO_ENTREGA=dataReg[52];
                        NO_APERTURA_ENTREGA=Double.parseDouble(dataReg[53]);
                        FECHA_ENTREGA=dataReg[54];
                        if (CD_USUARIO_ENTREGA!=null){
                            MiSql="UPDATE REMESAS SET CD_USUARIO_ENTREGA = '"+CD_USUARIO_ENTREGA+
                                    "',    NO_APERTURA_ENTREGA = '"+NO_APERTURA_ENTREGA+
                                    "',    FECHA_ENTREGA = '"+FECHA_ENTREGA+
                                    "' WHERE (NO_REMESA = '"+
                                    dataReg[0]+
                                    "');";
                            manager.Sql(MiSql);
                        }
                    }else {
                        // A new guide is inserted with numeric fields parsed from text. A parse
                        // failure is caught, logged, and skips only that record.
                        manager.InsertarGuia(
                                dataReg[0],
                                dataReg[1],
                                dataReg[2],
                                dataReg[3],
                                dataReg[4],
                                Double.parseDouble(dataReg[5]),
                                dataReg[6],
                                dataReg[7],
                                dataReg[8],
                                dataReg[9],
                                dataReg[10],
                                Double.parseDouble(dataReg[11]),
                                dataReg[12],
                                dataReg[13],
                                dataReg[14],
                                dataReg[15],
                                dataReg[16],
                                Double.parseDouble(dataReg[17]),
                                dataReg[18],
                                dataReg[19],
                                dataReg[20],
                                dataReg[21],
                                dataReg[22],
                                dataReg[23],
                                dataReg[24],
                                dataReg[25],
                                dataReg[26],
                                Double.parseDouble(dataReg[27]),
                                dataReg[28],
                                dataReg[29],
                                Double.parseDouble(dataReg[30]),
                                dataReg[31],
                                dataReg[32],
                                dataReg[33],
                                dataReg[34],
                                dataReg[35],
                                Integer.parseInt(dataReg[36]),
                                Integer.parseInt(dataReg[37]),
                                dataReg[38],
                                dataReg[39],
                                dataReg[40],
                                dataReg[41],
                                dataReg[42],
                                Double.parseDouble(dataReg[43]),
                                Double.parseDouble(dataReg[44]),
                                Double.parseDouble(dataReg[45]),
                                Double.parseDouble(dataReg[46]),
                                Double.parseDouble(dataReg[47]),
                                Double.parseDouble(dataReg[48]),
                                dataReg[49], dataReg[50],
                                dataReg[51], null,
                                null,
                                null, "T"
                        );
                    }
                    tcRM.close();
                }catch (Exception e){
                    Log.e("Guias", result[w]+"\n"+e.getMessage());
                }
            }
            if (trama.equals(empty)) {
                Log.d("Actualizando Guias",sinDatos);
                progress[0]=100;
                progress[1]=0;
                progress[2]=0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Check-in upload: sends every checked-in ticket on route runs of the given date and
        // branch in one request.
        if (fields[0].equals(Global.evEnviarChecking)){
            Fecha=fields[3];
            Suc=fields[4];
            MiSql="SELECT B.* FROM DETPLAN A, TIQUETES B "+
                "WHERE ((A.RODAMIENTO_NO = B.RODAMIENTO_NO) AND "+
                "        (A.FECHA = '"+Fecha+"') AND "+
                "        (B.CD_SUCURSAL LIKE '"+Suc+"') AND "+
                "        (B.CHECKING IS NOT NULL));";
            cursor = manager.executeRawSql(MiSql);
            // The header is written only with the first row. Each record carries route run, ticket
            // number, original seat and check-in time.
            for (ok=cursor.moveToFirst(); ok==true; ok = cursor.moveToNext()) {
                Reg=cursor.getString(cursor.getColumnIndex("RODAMIENTO_NO"))+","+
                    Global.FormatNumber("############",cursor.getDouble(cursor.getColumnIndex("NO_TIQUETE")))+","+
                    String.format("%d",cursor.getInt(cursor.getColumnIndex("PUESTO_ORIG")))+","+
                    cursor.getString(cursor.getColumnIndex("CHECKING"));
                if (trama.equals(empty)) {
                    trama=Global.evEnviarChecking+","+Global.SERIAL+","+Global.BaseDatos+sep+Reg;
                }else {
                    trama=trama+sep+Reg;
                }
            }
            cursor.close();
            // With no checked-in tickets the block reports "Sin Datos". Otherwise it sends once,
            // logs the reply and ends with "OK".
            if (trama.equals(empty)) {
                Log.d("Tramota_Checking",sinDatos);
                progress[0]=100;
                progress[1]=0;
                progress[2]=0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
            Log.d("Trama","Checking:"+trama);
            respuesta=WSoap.CallWebService(trama, HttpTransportTime, incontext);
            Log.d("Trama","Checking ws:"+respuesta);
        }

        trama="";
        // New consecutive: the first field of each reply record is parsed into Global.NUM_REMOTO,
        // so the last record wins.
        if (fields[0].equals(Global.evNuevoConscutivo)) {
            Log.d("Trama", "Consumiendo Ws:" + params[0]);
            respuesta = WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama", "Consumiendo Ws Resultado Dev:" + respuesta);
            result = respuesta.split(sep);
            for (w = 0; w < result.length; w++) {
                result[w] = result[w] + ",*";
                dataReg=result[w].split(",");
                try {
                    // An empty reply splits to [""], which becomes ["","*"] after the pad.
                    // parseDouble("") then throws and NUM_REMOTO becomes -1.0, so a caller can
                    // tell failure from a number such as 125.0.
                    Global.NUM_REMOTO=Double.parseDouble(dataReg[0]);
                }catch (Exception e){
                    Global.NUM_REMOTO=-1.00;
                    Log.e("Consecutivos", result[w] + "\n" + e.getMessage());
                }
            }
            if (trama.equals(empty)) {
                Log.d("Actualizando Terceros", sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0] + "," + "-1" + "," + "Sin Datos";
            }
        }
        trama="";
        // Status report upload: each unsent INFESTADOS row in the date range is sent on its own.
        if (fields[0].equals(Global.evEnviarInfEstados)) {
            Guia=fields[3];
            fecha=fields[4];
            fechaHasta=fields[5];
            // The dates are compared on the date part of HORA_ESTADO, and only rows with ENVIADO
            // 'F' are selected.
            MiSql="SELECT A.*" +
                    " FROM INFESTADOS A" +
                    " WHERE ((A.NO_DOCUMENTO LIKE '"+Guia+"') AND " +
                    "   (STRFTIME('%Y-%m-%d', A.HORA_ESTADO) >= '"+fecha+"') AND " +
                    "   (STRFTIME('%Y-%m-%d', A.HORA_ESTADO) <= '"+fechaHasta+"') AND " +
                    "  (A.ENVIADO = 'F'));";
            Log.d("gatico",MiSql);
            cursor = manager.executeRawSql(MiSql);
            ok = cursor.moveToFirst();
            while (ok) {
                Guia_no=cursor.getString(cursor.getColumnIndex("NO_DOCUMENTO"));
                NoReg=String.format("%02d", cursor.getInt(cursor.getColumnIndex("NO_REGISTRO")));
                Reg=Global.evEnviarInfEstados+","+
                        Global.SERIAL+","+Global.BaseDatos+","+
                        Guia_no+","+
                        NoReg+","+
                        cursor.getString(cursor.getColumnIndex("CD_SUCURSAL"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_ESTADO"))+","+
                        cursor.getString(cursor.getColumnIndex("DESC_ESTADO"))+","+
                        cursor.getString(cursor.getColumnIndex("MODULO"))+","+
                        cursor.getString(cursor.getColumnIndex("PROCESO"))+","+
                        cursor.getString(cursor.getColumnIndex("HORA_ESTADO"))+","+
                        cursor.getString(cursor.getColumnIndex("CD_USUARIO"));
                Log.d("infestados","Reg:"+Reg);
                respuesta = WSoap.CallWebService(Reg, HttpTransportTime, incontext);
                Log.d("infestados","Result:"+respuesta);
                String[] data=respuesta.split(",");
                // A reply starting with "true" marks that document and record number as sent.
                // Other replies leave the row for the next run.
                if (data[0].equals("true")){
                    MiSql="UPDATE INFESTADOS SET ENVIADO = 'T' WHERE ((NO_DOCUMENTO = '"+Guia_no+"') AND (NO_REGISTRO = "+NoReg+"));";
                    manager.Sql(MiSql);
                }
                ok = cursor.moveToNext();
            }
            cursor.close();
            if (trama.equals(empty)) {
                Log.d("Tramota_remesa",sinDatos);
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0]+","+"-1"+","+"Sin Datos";
            }
        }
        trama="";
        // Consecutive download: each reply record gives two keys and a number for
        // ActualizarConsecutivos.
        if (fields[0].equals(Global.evCrearCargarConsecs)) {
            Log.d("Trama", "Consumiendo Ws:" + params[0]);
            respuesta = WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama", "Consumiendo Ws Resultado Dev:" + respuesta);
            result = respuesta.split(sep);
            for (w = 0; w < result.length; w++) {
                // These records are not padded with ",*", so each must carry at least three
                // fields.
                dataReg=result[w].split(",");
                manager.ActualizarConsecutivos(dataReg[0],dataReg[1],Double.parseDouble(dataReg[2]));
            }
            if (trama.equals(empty)) {
                Log.d("Actualizando", "Sin datos Consecutivos");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0] + "," + "-1" + "," + "Sin Datos";
            }
        }
        trama="";
        // Route-run creation: sends the request unchanged and stores the returned consecutive in
        // CONSECS.
        if (fields[0].equals(Global.evCrearRodamiento2019)) {
            Log.d("Trama", "Consumiendo Ws:" + params[0]);
            respuesta = WSoap.CallWebService(params[0], HttpTransportTime, incontext);
            Log.d("Trama", "Consumiendo Ws Resultado Dev:" + respuesta);
            result = respuesta.split(",");
            norod=0.0;
            // A status of 0 or more takes the route-run number from [2], the opening from [4] and
            // the consecutive from [5]. A non-numeric status throws from parseInt.
            if ((Integer.parseInt(result[0])>=0)) {
                numerorod = result[2];
                numeroapert =Double.parseDouble(result[4]);
                norod =Double.parseDouble(result[5]);
            }
            resultrod = Integer.valueOf(Integer.parseInt(result[0]));
            ResultadoRod=result[1];
            // CONSECS is updated only for a positive number, e.g. 124 sets NUMERO_ACTUAL to 124
            // for Global.TD_RD and the prefix stored by AddRodBackGround.
            if (norod>0) {
                MiSql = "UPDATE CONSECS" +
                        "          SET NUMERO_ACTUAL = " + String.format("%.0f", norod) +
                        "         WHERE (TIPO_DOCUMENTO = '" + Global.TD_RD + "') AND (PREFIJO = '" + this.PREFIJO + "');";
                manager.Sql(MiSql);
            }
            // trama is never assigned in this block, so even a successful creation is reported as
            // "Sin Datos".
            if (trama.equals(empty)) {
                Log.d("Adicionando", "Sin datos Rodamiento");
                progress[0] = 100;
                progress[1] = 0;
                progress[2] = 0;
                setInWait(true);
                this.publishProgress(progress);
                return fields[0] + "," + "-1" + "," + "Sin Datos";
            }
        }
        // Reached by blocks that left trama non-empty or had no empty-check (route-run,
        // alistamiento, third-party, opening and check-in uploads) and by requests that match no
        // branch.
        setInWait(true);
        return fields[0]+","+"0"+","+"OK";
    }
}
