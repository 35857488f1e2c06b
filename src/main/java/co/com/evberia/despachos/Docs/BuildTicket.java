/*
 * Builds printable ticket records for one sold ticket and draws the QR images those tickets carry.
 * GenBuildTicket reads the trip, ticket, branch and vehicle rows and collects the seats and
 * passenger count. It finds the company in Global.Cia and hashes a string of sale and company data
 * with SHA-384. It then asks DataBaseManager for the route's segments and appends one TicketData
 * per segment to DataTick, splitting the ticket value across them. The Bitmap methods build code
 * strings and render them through QRCode, most of them only when a Global flag enables them.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.QRCode;

import com.google.zxing.WriterException;

import java.util.ArrayList;
import java.util.Date;

public class BuildTicket {
    /**
     * Filled only by GenBuildTicket, which appends and never clears, so records from earlier calls
     * stay in the list ahead of the new ones.
     */
    public ArrayList<TicketData> DataTick=new ArrayList<TicketData>();
    private DataBaseManager manager;

    public BuildTicket(DataBaseManager _manager) {
        this.manager=_manager;
    }

    /**
     * Appends nothing when no ticket row matches or the company is not in Global.Cia. DELETE equal
     * to "D" selects the negative-value rows of the ticket; any other value selects rows with
     * value zero or more.
     */
    public void GenBuildTicket(String RODAMIENTO_NO, String CD_SUCURSAL,String PREFIJO_TK, Double NO_TIQUETE,String TIPO,String DELETE, Boolean isCopia){
        String PREFIJO=null,FECHA=null,HORA=null,PLACA=null, SILLAS=null, ID =null, SERVICIO =null, CD_EMPRESA=null,ORIGEN=null,DESTINO=null,
         DESTINO_PSG=null,ORIGEN_PSG=null,NO_RUTA=null,TELEFONOS=null, DIRECCION=null, CD_SUCURSAL_ORIG=null, DESC_SUCURSAL=null,NO_INTERNO=null,
         CIUDAD_DESTINO=null,CD_USUARIO=null,HORA_VENTA=null,FORMA_PAGO=null,BENEFICIARIO=null,ID_CLIENTE=null,NOMBRE_CLIENTE=null
         , DESTINO_TRAMO=null;
        Boolean ANULADO=null;
        Double d = 0.00,VALOR = 0.00;
        Double NO_APERTURA=null;
        Integer NO_PASAJEROS = 0;
        Integer CD_DESTINO = null;
        String CD_CIA_USO;
        String COND_VALOR="(B.VALOR >= 0.00)";
        if (DELETE.equals("D")){COND_VALOR="(B.VALOR < 0.00)";}
        // Each returned row is one seat of the same ticket. String arguments are quoted with
        // sqlEscapeString, while NO_TIQUETE goes in as Double.toString text, e.g. 4521.0.
        String sql="SELECT A.RODAMIENTO_NO, A.FECHA, A.HORA, A.PLACA, A.NO_INTERNO,"+
                " A.CIUDAD_ORIGEN, A.CIUDAD_DESTINO, A.NO_RUTA, C.DESC_SUCURSAL,"+
                " A.SERVICIO, D.CD_EMPRESA, B.*," +
                " C.DIRECCION, C.TELEFONOS" +
                " FROM DETPLAN A, TIQUETES B, SUCS C, VEHICULO D"+
                " WHERE ((A.RODAMIENTO_NO = B.RODAMIENTO_NO) AND"+
                " (B.CD_SUCURSAL_ORIG = C.CD_SUCURSAL) AND"+
                " (A.PLACA = D.PLACA) AND"+
                " (A.RODAMIENTO_NO = "+DatabaseUtils.sqlEscapeString(RODAMIENTO_NO)+") AND"+
                " (B.CD_SUCURSAL = "+DatabaseUtils.sqlEscapeString(CD_SUCURSAL)+") AND"+
                " (B.PREFIJO = "+DatabaseUtils.sqlEscapeString(PREFIJO_TK)+") AND"+
                " (B.NO_TIQUETE = "+NO_TIQUETE.toString()+") AND"+
                " "+COND_VALOR+" AND"+
                " (B.TIPO = "+DatabaseUtils.sqlEscapeString(TIPO)+"))";
        Cursor tc=manager.executeRawSql(sql);
        Integer i=0;
        Boolean ok=tc.moveToFirst();
        // With no matching rows the cursor is closed and DataTick is left unchanged.
        if (!ok){ tc.close(); return;}
        while (ok){
           // Ticket-level fields are read only from the first row; later rows add only their seat
           // and one to the passenger count.
           if (i==0){
                PREFIJO=tc.getString(tc.getColumnIndex("PREFIJO"));
                ID =Global.FormatNumber("############",tc.getDouble(tc.getColumnIndex("ID")));
                HORA=tc.getString(tc.getColumnIndex("HORA"));
                FECHA=tc.getString(tc.getColumnIndex("FECHA"));
                PLACA=tc.getString(tc.getColumnIndex("PLACA"));
                NO_RUTA=tc.getString(tc.getColumnIndex("NO_RUTA"));
                CD_DESTINO=tc.getInt(tc.getColumnIndex("CD_PUNTO"));
                TELEFONOS=tc.getString(tc.getColumnIndex("TELEFONOS"));
                DIRECCION=tc.getString(tc.getColumnIndex("DIRECCION"));
                CD_SUCURSAL_ORIG=tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG"));
                DESC_SUCURSAL=tc.getString(tc.getColumnIndex("DESC_SUCURSAL"));
                NO_INTERNO=tc.getString(tc.getColumnIndex("NO_INTERNO"));
                CIUDAD_DESTINO=tc.getString(tc.getColumnIndex("CIUDAD_DESTINO"));
                CD_USUARIO=tc.getString(tc.getColumnIndex("CD_USUARIO"));
                NO_APERTURA=tc.getDouble(tc.getColumnIndex("NO_APERTURA"));
                HORA_VENTA=tc.getString(tc.getColumnIndex("HORA_VENTA"));
                FORMA_PAGO=tc.getString(tc.getColumnIndex("FORMA_PAGO"));
                BENEFICIARIO=tc.getString(tc.getColumnIndex("BENEFICIARIO"));
                CD_EMPRESA=tc.getString(tc.getColumnIndex("CD_EMPRESA"));
                ORIGEN=tc.getString(tc.getColumnIndex("CIUDAD_ORIGEN"));
                DESTINO=tc.getString(tc.getColumnIndex("DESTINO"));
                SERVICIO =tc.getString(tc.getColumnIndex("SERVICIO"));
                ID_CLIENTE=Global.FormatNumber("############",tc.getDouble(tc.getColumnIndex("ID_CRED")));
                // Any value other than "F" marks the ticket as void.
                if(tc.getString(tc.getColumnIndex("ANULADO")).equals("F")){ANULADO=false;}else{ANULADO=true;};
                VALOR=tc.getDouble(tc.getColumnIndex("VALOR"));
                NOMBRE_CLIENTE="NA";
                // A client id of "0" means no client, so the name stays "NA" and TERCEROS is not
                // queried.
                if (!ID_CLIENTE.equals("0")){
                    String sqlt = "SELECT A.* FROM TERCEROS A WHERE (A.ID_TERCERO = " + DatabaseUtils.sqlEscapeString(ID_CLIENTE) + ")";
                    Cursor tcTER= manager.executeRawSql(sqlt);
                    if (tcTER.moveToFirst()) {NOMBRE_CLIENTE = tcTER.getString(tcTER.getColumnIndex("NOMBRE_TERCERO"));}
                    tcTER.close();
                }
            }
            // Seats are joined with "-" in row order: seats 3, 4 and 7 give SILLAS "3-4-7" and
            // NO_PASAJEROS 3.
            NO_PASAJEROS++;
            if (SILLAS==null){SILLAS=tc.getString(tc.getColumnIndex("PUESTO_ORIG"));}
            else {SILLAS=SILLAS+"-"+tc.getString(tc.getColumnIndex("PUESTO_ORIG"));}
            i++;
            ok=tc.moveToNext();
        }
        tc.close();
        // Only CD_EMPRESA is filled; lastIndexOf finds the company through CiaData's equality
        // check. idx is -1 when no company matches, and then no ticket rows are built.
        CiaData cia=new CiaData(CD_EMPRESA,null,null,null,null,
        null,null,null,null,null,null,
        null,null,null,null,null,null,
        null,null,null,null,null,null,null,
        null,null,null,null);
        Integer idx= Global.Cia.lastIndexOf(cia);
        Bitmap bmp=null;
        // The company logo is used only for the listed databases; every other database prints
        // without a bitmap.
        if ((Global.BaseDatos.equals("aguila") || Global.BaseDatos.equals("carmen") || Global.BaseDatos.equals("gav")|| Global.BaseDatos.equals("vtenzagyf")||Global.BaseDatos.equals("conargyf")||Global.BaseDatos.equals("teqgyf")) && idx>=0){
            bmp=Global.Cia.get(idx).getLOGO();}
        if (idx<0){
            return;
        }
        String ID_CUFE=ID;
        // The buyer id in the hash is the client id when one is set, otherwise the ticket's own
        // ID.
        if (!ID_CLIENTE.equals("0")){ID_CUFE=ID_CLIENTE;}
        Date FV=Global.StringToDate("yyyy-MM-dd HH:mm:ss", HORA_VENTA);
        // Joins prefix, padded ticket number, sale time with fixed seconds and a -05:00 offset,
        // total value, three zero amounts tagged 01, 04 and 03, the total again, and company NIT,
        // buyer id, PIN and test flag. Two passengers at 15000 give a total of 30000 in both
        // places.
        String CUDE= PREFIJO+Global.FormatNumber("############",NO_TIQUETE)+
                Global.SimpleDateFormatString(FV,"yyyy-MM-ddHH:mm")+":00-05:00"+
                Global.FormatNumber("############.##",NO_PASAJEROS*VALOR).replace(" ","")+"01"+
                Global.FormatNumber("############.##",d).replace(" ","") +"04"+
                Global.FormatNumber("############.##",d).replace(" ","") +"03"+
                Global.FormatNumber("############.##",d).replace(" ","") +
                Global.FormatNumber("############.##",NO_PASAJEROS*VALOR).replace(" ","") +
                Global.Cia.get(idx).getNIT_EMPRESA()+ID_CUFE+
                Global.Cia.get(idx).getPIN_DIAN()+Global.Cia.get(idx).getEN_PRUEBA();
        // The hex hash goes into every record and is appended to the company's document URL to
        // form URL_CUDE.
        String SHA_CUDE=Global.getShaHash("SHA-384",CUDE);
        String URL_CUDE=Global.Cia.get(idx).getURL_DIAN_DOC()+ SHA_CUDE;
        Log.e("gato",SHA_CUDE);
        CD_CIA_USO=null;
        // CD_CIA_USO is always "000" at this point.
        if(CD_CIA_USO==null){CD_CIA_USO="000";}
        // ExtRta's destination is used below as the passenger destination on the last segment.
        SeccionRutaData ExtRta= manager.ExtremosRuta(NO_RUTA,CD_SUCURSAL_ORIG,CD_DESTINO,"Extremos");
        Log.d("Extremos","Origenextremos: "+ExtRta.getORIGEN().getDESC_PUNTO()+"Dest: "+ExtRta.getDESTINO().getDESC_PUNTO()
                +"Total Tramos:"+ExtRta.getTOTAL_TRAMOS());
        // Segments are listed from this initial point to the route destination. Orig, the point of
        // the ticket's origin branch, supplies the first segment's origin name and minutes.
        IntermedData Inic= manager.PuntoIntermedio2026(NO_RUTA,"%",CD_SUCURSAL_ORIG, -2,"PUNTO INICIAL");
        Log.d("galletaX","OrigenTramoInicial: "+Inic.getDESC_PUNTO()+" Tramo: "+Inic.getNO_TRAMO()+" Sec:"+Inic.getSECUENCIA());
        IntermedData Orig= manager.PuntoIntermedio2026(NO_RUTA,"%",CD_SUCURSAL_ORIG,null,"TIQUETE_SUCURSAL_ORIGEN");
        Log.d("galletaX","OrigenInic: "+Orig.getDESC_PUNTO()+"Tramo: "+Orig.getNO_TRAMO()+" Sec:"+Orig.getSECUENCIA());
        ArrayList<SeccionRutaData> secs=manager.TramosRuta(Inic,ExtRta.getDESTINO(),SERVICIO," SECCION BUILD TIQUETE");
        Log.e("galleta","total Secciones: "+secs.size()+" Tramo: "+Orig.getNO_TRAMO());
        // Diagnostic logging only; it does not change any state.
        for (int k=0;k<secs.size();k++){
            Log.d("Seccionesx","Origen :"+k+")");
            Log.d("Seccionesx","Origen :"+k+")"+secs.get(k).getORIGEN().getCD_PUNTO()+"-"+
                    secs.get(k).getORIGEN().getDESC_PUNTO()+" Sec:"+
                    secs.get(k).getORIGEN().getSECUENCIA());
            Log.d("Seccionesx","Destino:"+k+")"+secs.get(k).getDESTINO().getCD_PUNTO()+"-"+
                    secs.get(k).getDESTINO().getDESC_PUNTO()+" Sec:"+
                    secs.get(k).getDESTINO().getSECUENCIA());
        }
        // One record per segment. All records share the ticket data, while the segment origin,
        // destination, branches and VALOR_TRAMO come from secs.get(k).
        for (int k=0;k<secs.size();k++){
            Integer minutos_tramo=0;
            String DS,FECHA_TRAMO="", HORA_TRAMO="";

            // Departure of a segment is trip date and time plus that point's minutes: a 08:30 trip
            // with 45 minutes gives HORA_TRAMO 09:15, and the date rolls over past midnight.
            if (k==0){
                minutos_tramo=Orig.getMINUTOS();
            }
            else {
               minutos_tramo= secs.get(k).getORIGEN().getMINUTOS();
            }
            DS=FECHA+" "+HORA+":00";
            Date D=Global.StringToDate("yyyy-MM-dd HH:mm:ss",DS);
            D=Global.sumarRestarFecha(D,0,0,minutos_tramo);
            FECHA_TRAMO=Global.SimpleDateFormatString(D,"yyyy-MM-dd");
            HORA_TRAMO=Global.SimpleDateFormatString(D,"HH:mm");
            Integer CD_DESTINO_TRAMO;
            // Both branches set the same segment destination. Only DESTINO_PSG differs: the last
            // segment shows the route's final destination from ExtRta instead.
            if (k==secs.size()-1){
                CD_DESTINO_TRAMO = secs.get(k).getDESTINO().getCD_PUNTO();
                DESTINO_TRAMO = secs.get(k).getDESTINO().getDESC_PUNTO();
                DESTINO_PSG = ExtRta.getDESTINO().getDESC_PUNTO();
            }
            else {
                CD_DESTINO_TRAMO = secs.get(k).getDESTINO().getCD_PUNTO();
                DESTINO_TRAMO = secs.get(k).getDESTINO().getDESC_PUNTO();
                DESTINO_PSG = secs.get(k).getDESTINO().getDESC_PUNTO();
            }
            // The first segment names the ticket's origin point as the passenger origin; later
            // segments use their own origin.
            if (k==0){
                ORIGEN_PSG=Orig.getDESC_PUNTO();
            }
            else {
                ORIGEN_PSG = secs.get(k).getORIGEN().getDESC_PUNTO();
            }
            TicketData tk =new TicketData(PREFIJO,NO_TIQUETE, Global.Cia.get(idx).getNOMBRE_EMPRESA(),
                    Global.Cia.get(idx).getNIT_EMPRESA()
                    ,TELEFONOS,DIRECCION,CD_SUCURSAL_ORIG,DESC_SUCURSAL,null,bmp,
                    CD_CIA_USO, Global.Cia.get(idx).getRCC_NO(),
                    Global.Cia.get(idx).getRCC_VENCE(), Global.Cia.get(idx).getNIT_ASEGURADORA(),
                    Global.Cia.get(idx).getNOMBRE_ASEGURADORA(),
                    Global.Cia.get(idx).getURL_CONTRATO_TRS(),PLACA,NO_INTERNO,VALOR,NO_PASAJEROS,
                    SILLAS,HORA_TRAMO,FECHA_TRAMO,ORIGEN,DESTINO,ORIGEN_PSG,DESTINO_PSG,
                    CIUDAD_DESTINO,CD_USUARIO,NO_APERTURA,HORA_VENTA,FORMA_PAGO,BENEFICIARIO,ID,ID_CLIENTE,NOMBRE_CLIENTE,
                    NO_RUTA, SERVICIO,RODAMIENTO_NO, TIPO,ANULADO,secs.get(k).getORIGEN().getNO_TRAMO(),
                    secs.get(k).getORIGEN().getCD_PUNTO(),secs.get(k).getORIGEN().getDESC_PUNTO(),
                    CD_DESTINO_TRAMO,DESTINO_TRAMO,
                    secs.get(k).getORIGEN().getCD_SUCURSAL(),secs.get(k).getORIGEN().getDESC_SUCURSAL(),
                    secs.get(k).getDESTINO().getCD_SUCURSAL(),secs.get(k).getDESTINO().getDESC_SUCURSAL(),secs.get(k).getDESTINO().getVALOR_TRAMO(),
                    SHA_CUDE,URL_CUDE, isCopia);
            DataTick.add(tk);
        } //For de los destinos
        // Reparte el valor del tiquete entre los tramos, sin superar el valor de cada tramo; el ultimo recibe el saldo
        Double Saldo=VALOR;
        Log.d("galletin","Total:"+Saldo);
        // Starting at size minus secs.size() limits the split to the records this call just added.
        // With VALOR 30000 and caps 10000, 15000, 12000, the segments get 10000, 15000 and 5000.
        for(int j=DataTick.size()-secs.size();j<DataTick.size();j++){
            Double VR,VR_MAX;
            VR=0.00;
            VR_MAX=DataTick.get(j).getVALOR_TRAMO();
            // The last segment takes whatever is left even above its cap: 30000 over caps 5000,
            // 5000, 5000 gives 5000, 5000, 20000. Once the balance reaches zero, later middle
            // segments get 0.
            if (j+1==DataTick.size()) {
                VR=Saldo;
            }
            else {
                if (Saldo<=VR_MAX){
                    VR=Saldo;}
                else {
                    VR=VR_MAX;}
            }
            Saldo=Saldo-VR;
            Log.d("galletin","j:"+j+" Tramo:"+DataTick.get(j).getNO_TRAMO()+" Origen Tramo:"+DataTick.get(j).ORIGEN_TRAMO
                    +" Destino Tramo:"+DataTick.get(j).DESTINO_TRAMO+" VR_TRAMO:"+VR.toString()+" MAX:"
                    +VR_MAX+" Saldo: "+Saldo);
            DataTick.get(j).setVALOR_UNITARIO1(VR);
        }

    }

    /**
     * Returns null unless QR_CHECKING is "T" or when encoding throws WriterException. The code is
     * "rodamiento,number,seat" with the number zero-padded to ten digits, e.g. 4521.0 becomes
     * "0000004521".
     */
    public Bitmap GenBitmapChecking(String RODAMIENTO,Double NUMERO,String SILLA){
        Bitmap bitmap = null;
        if (Global.QR_CHECKING.equals("T")){
            String CODE;
            try {
                CODE=RODAMIENTO+","+String.format("%010.0f",NUMERO)+","+SILLA;
                QRCode pp= new QRCode(200,200,200);
                bitmap = pp.TextToImageEncode(CODE);}
            catch (WriterException e) {e.printStackTrace();}
        }
        return  bitmap;
    }
    /**
     * Returns null unless BARCODE_QR is "T" or when encoding fails. Uses the last ten characters
     * of RODAMIENTO: "ABC0000012345" gives "0000012345". A shorter value leaves ROD unset.
     */
    public Bitmap GenBitmapTerminal(String CD_CIA_USO, String RODAMIENTO,Double NUMERO,String NO_SILLA){
        Bitmap bitmap = null;
        if (Global.BARCODE_QR.equals("T")){
            String CODE,ROD=null;
            try {
                if (RODAMIENTO.length()>=10){
                    ROD=RODAMIENTO.substring(RODAMIENTO.length()-10,RODAMIENTO.length());
                }
                CODE="N"+CD_CIA_USO+ROD+String.format("%010.0f",NUMERO)+NO_SILLA;
                QRCode pp= new QRCode(200,200,200);
                bitmap = pp.TextToImageEncode(CODE);}
            catch (WriterException e) {e.printStackTrace();}
        }
        return  bitmap;
    }

    /**
     * Returns null unless BARCODE_QR is "B" or when encoding fails. With ticket 4521 and seat "7"
     * the tail is "00004521" plus "07". The date part is the current device date, not the sale
     * date. A non-numeric seat throws NumberFormatException, which is not caught here.
     */
    public Bitmap GenBitmapTerminalTunja(String CD_CIA_USO, String RODAMIENTO,Double NUMERO,String NO_SILLA){
        Bitmap bitmap = null;
        //Cod Terminal + Cod Cia + fecha MMdd + consecutivo tiquete (8 digitos) + no silla (2 digitos)
        String CD_TERMINAL="77";
        if (Global.BARCODE_QR.equals("B")){
            String CD_CIA;
            if (Global.BaseDatos.equals("gav")){CD_CIA="021";} //Gav
            else if (Global.BaseDatos.equals("vtenza")){CD_CIA="027";} //Valtenza
            else {CD_CIA="000";}

            try {
                String CODE=CD_TERMINAL+CD_CIA+Global.FormatFecha(System.currentTimeMillis(),"MMdd")+String.format("%08.0f",NUMERO)+String.format("%02.0f",Double.parseDouble(NO_SILLA));
                QRCode pp= new QRCode(200,200,200);
                bitmap = pp.TextToImageEncode(CODE);}
            catch (WriterException e) {e.printStackTrace();}
        }
        return  bitmap;
    }

    /**
     * Not gated by any flag; the three sizes go straight to QRCode, and a WriterException yields
     * null.
     */
    public Bitmap GenBitmapContratoTrs(String URL,int Stride, int Width, int Heigth){
        Bitmap bitmap = null;
        try {
            QRCode pp= new QRCode(Stride,Width,Heigth);
            bitmap = pp.TextToImageEncode(URL);}
        catch (WriterException e) {e.printStackTrace();}
        return  bitmap;
    }
}
