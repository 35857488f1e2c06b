/*
 * Builds printable ticket data from the local database and renders the QR images printed on
 * tickets. GenBuildTicket3 reads every row of one ticket and resolves the issuing company from
 * Global.Cia. It then finds the route segments the trip covers between its starting branch and
 * destination point, and appends one TicketData per segment to the public DataTick list. When a
 * trip spans several segments, each segment's origin is chained to the previous segment's
 * destination, and the paid amount is split across them by tariff maxima, with the last segment
 * taking what is left. The bitmap methods work apart from that list: three return null when their
 * Global switch is off, and all four return null if encoding throws WriterException.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.TicketData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.QRCode;

import com.google.zxing.WriterException;

import java.util.ArrayList;

public class BuildTicket3 {
    /**
     * Receives one TicketData per route segment. GenBuildTicket3 only appends and never clears it,
     * so repeated calls on one instance add to the same list, and the split loop walks every entry
     * present, including earlier ones.
     */
    public ArrayList<TicketData> DataTick = new ArrayList<TicketData>();
    
    /**
     * Supplies the cursor for every query in this class through executeRawSql.
     */
    private DataBaseManager manager;
    
    public BuildTicket3(DataBaseManager manager){
        this.manager = manager;
    }   

    /**
     * Turns the value's String.valueOf text into a single-quoted SQL literal with embedded quotes
     * doubled. A null argument becomes the text literal 'null', not SQL NULL, and an Integer point
     * code becomes quoted text.
     */
    private static String sqlText(Object value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Runs the same INTERMED lookup that GenBuildTicket3 uses for segment bounds. It steps through
     * every row without reading a column, closes the cursor and returns true whatever the result.
     */
    Boolean Punto(String NO_RUTA,String CD_SUCURSAL,String CD_PUNTO){
        String sql = "SELECT A.*  "+
                 "FROM INTERMED A  "+
                "WHERE ((A.NO_RUTA = "+sqlText(NO_RUTA)+") AND "+
                "        ((A.CD_SUCURSAL = "+sqlText(CD_SUCURSAL)+") OR "+
                "       (A.CD_PUNTO = "+sqlText(CD_PUNTO)+")))  "+
                "ORDER BY A.SECUENCIA";
        Cursor tcSEC= manager.executeRawSql(sql);
        Boolean ok=tcSEC.moveToFirst();
        while (ok) {
            ok=tcSEC.moveToNext();    
        }
        tcSEC.close();
        return true;
    }
    
    /**
     * DELETE equal to D selects the ticket's rows with negative VALOR, and any other value selects
     * rows of zero or more, so DELETE must not be null. isCopia is passed unchanged into each
     * TicketData.
     */
    public void GenBuildTicket3(String RODAMIENTO_NO,String CD_SUCURSAL,Double NO_TIQUETE,String TIPO,String DELETE,Boolean isCopia){
        String FECHA1=null;
        String HORA1=null;
        String PLACA=null;
        Integer NO_PASAJEROS=0;
        String SILLAS=null;
        Double VALOR1=0d;
        String ID=null;
        String SERVICIO=null;

        String CD_EMPRESA=null,ORIGEN=null,DESTINO=null,NO_RUTA=null;
        Boolean ANULADO=null;
        String CD_SUCURSAL_INIC=null;
        Integer CD_DESTINO=null;
        Double NO_TIQUETEX=null;        
        String TELEFONOS=null,DIRECCION=null,CD_SUCURSALX=null,DESC_SUCURSAL=null,NO_INTERNO=null,CIUDAD_DESTINO=null,CD_USUARIO=null;
        Double NO_APERTURA=null;
        String HORA_VENTA=null,FORMA_PAGO=null,BENEFICIARIO=null;

        String COND_VALOR="(B.VALOR >= 0.00)";
        if (DELETE.equals("D")) {
            COND_VALOR="(B.VALOR < 0.00)";
        }
        // Joins trip plan, ticket rows, origin branch and vehicle for one ticket number. A ticket
        // holding several seats returns one row per seat, and the loop below folds those rows into
        // one set of values.
        String sql="SELECT A.RODAMIENTO_NO, A.FECHA, A.HORA, A.PLACA, A.NO_INTERNO, "+
                "     A.CIUDAD_ORIGEN, A.CIUDAD_DESTINO, A.NO_RUTA, C.DESC_SUCURSAL, "+
                "     A.SERVICIO, D.CD_EMPRESA, B.*, "+
                "    C.DIRECCION, C.TELEFONOS "+
                "  FROM DETPLAN A, TIQUETES B, SUCS C, VEHICULO D "+
                " WHERE ((A.RODAMIENTO_NO = B.RODAMIENTO_NO) AND "+
                "         (B.CD_SUCURSAL_ORIG = C.CD_SUCURSAL) AND "+
                "         (A.PLACA = D.PLACA) AND "+
                "         (A.RODAMIENTO_NO = "+sqlText(RODAMIENTO_NO)+") AND "+
                "         (B.CD_SUCURSAL = "+sqlText(CD_SUCURSAL)+") AND "+
                "         (B.NO_TIQUETE = "+NO_TIQUETE.toString()+") AND "+
                "        "+COND_VALOR+" AND "+
                "         (B.TIPO = "+sqlText(TIPO)+"))";
        Cursor tc= manager.executeRawSql(sql);
        Boolean ok=tc.moveToFirst();
        // Each row overwrites the single-valued fields, so header data, ANULADO and VALOR1 come
        // from the last row read. NO_PASAJEROS counts the rows and SILLAS collects every seat.
        while (ok) {
            ID= Global.FormatNumber("############",tc.getDouble(tc.getColumnIndex("ID")));
            HORA1= tc.getString(tc.getColumnIndex("HORA"));
            FECHA1= tc.getString(tc.getColumnIndex("FECHA"));
            PLACA= tc.getString(tc.getColumnIndex("PLACA"));
            NO_RUTA = tc.getString(tc.getColumnIndex("NO_RUTA"));
            CD_SUCURSAL_INIC = tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG"));
            CD_DESTINO = tc.getInt(tc.getColumnIndex("CD_PUNTO"));
            NO_TIQUETEX=tc.getDouble(tc.getColumnIndex("NO_TIQUETE"));
            TELEFONOS=tc.getString(tc.getColumnIndex("TELEFONOS"));
            DIRECCION=tc.getString(tc.getColumnIndex("DIRECCION"));
            CD_SUCURSALX=tc.getString(tc.getColumnIndex("CD_SUCURSAL_ORIG"));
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
            SERVICIO=tc.getString(tc.getColumnIndex("SERVICIO"));                    
            // Only the exact text F means not voided; any other value marks the ticket voided.
            if (tc.getString(tc.getColumnIndex("ANULADO")).equals("F"))  {
                ANULADO=false;
            }else{
                ANULADO=true;    
            }
            NO_PASAJEROS++;
            // Seats are joined with hyphens in row order, e.g. seats 3, 4 and 7 give 3-4-7.
            if (SILLAS == null ){
                SILLAS= tc.getString(tc.getColumnIndex("PUESTO_ORIG"));           
            }else{
                SILLAS= SILLAS+"-"+tc.getString(tc.getColumnIndex("PUESTO_ORIG"));           
            }
            VALOR1=tc.getDouble(tc.getColumnIndex("VALOR"));   
            ok=tc.moveToNext();    
        }
        tc.close();

        //Head
        CiaData cia=new CiaData(CD_EMPRESA, null, null, null, null, null, null, null, null, null, null, null, null);
        // Looks up the company by comparing against a probe that carries only CD_EMPRESA, so the
        // match depends on CiaData's equality. If the ticket query returned no rows, CD_EMPRESA is
        // still null here.
        Integer idx= Global.Cia.lastIndexOf(cia);

        Bitmap bmp = null;
        String CD_CIA_USO= "000";
        // The logo is attached only for the listed database names; elsewhere bmp stays null.
        if ((Global.BaseDatos.equals("aguila") ||  Global.BaseDatos.equals("carmen") || Global.BaseDatos.equals("gav") || Global.BaseDatos.equals("vtenzagyf") || Global.BaseDatos.equals("teqgyf"))){
            if (idx>=0){
                bmp=Global.Cia.get(idx).getLOGO();
            }
       }
        // Without a matching company nothing is appended to DataTick, so callers find no entries
        // for this ticket.
        if (idx<0){
            return;
        }
        String RAZON_SOCIAL=Global.Cia.get(idx).getNOMBRE_EMPRESA();
        String NIT=Global.Cia.get(idx).getNIT_EMPRESA();

        Integer SEC1=null,SEC2=null;
        sql="SELECT A.*  "+
                "FROM INTERMED A  "+
                "WHERE ((A.NO_RUTA = "+sqlText(NO_RUTA)+") AND "+
                "        ((A.CD_SUCURSAL = "+sqlText(CD_SUCURSAL_INIC)+") OR "+
                "       (A.CD_PUNTO = "+sqlText(CD_DESTINO)+")))  "+
                "ORDER BY A.SECUENCIA";
        Cursor tcSEC= manager.executeRawSql(sql);
        ok=tcSEC.moveToFirst();
        // Rows arrive in SECUENCIA order. The first row's sequence becomes SEC1 and each later row
        // overwrites SEC2, so rows at 2, 5 and 9 give SEC1 2 and SEC2 9. With a single row, SEC2
        // stays null and is written into the next query as the word null, which no comparison
        // satisfies, so no segments result.
        while (ok) {
            if (SEC1==null){
                SEC1=tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
            }else{
                SEC2=tcSEC.getInt(tcSEC.getColumnIndex("SECUENCIA"));
            }
            ok=tcSEC.moveToNext();    
        }
        tcSEC.close();

        Cursor tcSEC1;
        // Lists each distinct segment code without a hyphen inside the sequence window. Hyphenated
        // codes are the ones the split step matches as a segment code followed by a hyphen.
        sql="SELECT DISTINCT A.NO_TRAMO  "+
                 "FROM INTERMED A  "+
                 "WHERE ((A.NO_RUTA = "+sqlText(NO_RUTA)+") AND  "+
                 "        (A.NO_TRAMO NOT LIKE '%-%') AND  "+
                 "        (A.SECUENCIA >= "+SEC1+") AND  "+
                 "        (A.SECUENCIA <= "+SEC2+"))  "+
                 "ORDER BY A.SECUENCIA";
        tcSEC1= manager.executeRawSql(sql);
        ok=tcSEC1.moveToFirst();
        while (ok) {
            String NO_TRAMO= tcSEC1.getString(tcSEC1.getColumnIndex("NO_TRAMO"));

            // Every segment gets the same header, vehicle, passenger and full VALOR1 values.
            // Per-segment origin, destination and value fields are only set afterwards by the
            // split step, and only when there is more than one segment.
            TicketData xx = new TicketData(NO_TIQUETEX,RAZON_SOCIAL,NIT,TELEFONOS,DIRECCION,
                    CD_SUCURSALX,DESC_SUCURSAL,null,
                bmp,
                CD_CIA_USO,Global.Cia.get(idx).getRCC_NO(),
                Global.Cia.get(idx).getRCC_VENCE(),
                Global.Cia.get(idx).getNIT_ASEGURADORA(),
                Global.Cia.get(idx).getNOMBRE_ASEGURADORA(),
                Global.Cia.get(idx).getURL_CONTRATO_TRS(),
                PLACA,NO_INTERNO,VALOR1,0d,
                NO_PASAJEROS,SILLAS,HORA1,FECHA1,
                ORIGEN,DESTINO,null,null,CIUDAD_DESTINO,CD_USUARIO,NO_APERTURA,HORA_VENTA,FORMA_PAGO,
                BENEFICIARIO,ID,NO_RUTA,SERVICIO,RODAMIENTO_NO,TIPO,ANULADO,
                    NO_TRAMO,null,null,null,null,null,null,isCopia);

            DataTick.add(xx);
            ok=tcSEC1.moveToNext();
        }
        tcSEC1.close();

        String suci=null,descsuci=null,suce=null;
        Double Saldo=VALOR1;
        // A single segment keeps the ticket's full value and gets no origin or destination
        // assignment from this method.
        if (DataTick.size()>1){
            for (int j = 0; j < DataTick.size(); j++) {
                // The first segment's origin is the first point, in route order, of the branch
                // where the trip starts. suci and suce start at that branch, and descsuci starts
                // at the ticket's origin branch description.
                if (j==0){
                    sql="SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, B.DESCRIPCION_PUNTO, "+
                            "             C.DESC_SUCURSAL "+
                            " FROM INTERMED A, PUNTOS B, SUCS C "+
                            " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND "+
                            "        (A.CD_SUCURSAL = C.CD_SUCURSAL) AND "+
                            "        (A.NO_RUTA = "+sqlText(NO_RUTA)+") AND "+
                            "        (A.CD_SUCURSAL = "+sqlText(CD_SUCURSAL_INIC)+"))  "+
                            " ORDER BY A.SECUENCIA";    
                    Cursor tcSUC= manager.executeRawSql(sql);
                    if (tcSUC.moveToFirst()){              
                        Integer CD_ORIGEN = tcSUC.getInt(tcSUC.getColumnIndex("CD_PUNTO"));
                        String ORIGEN1 = tcSUC.getString(tcSUC.getColumnIndex("DESCRIPCION_PUNTO"));
                        String CD_SUCURSAL_ORIG= CD_SUCURSAL_INIC;
                        String DESC_SUCURSAL_ORIG = tcSUC.getString(tcSUC.getColumnIndex("DESC_SUCURSAL"));
                        DataTick.get(j).setCD_ORIGEN(CD_ORIGEN);
                        DataTick.get(j).setORIGEN1(ORIGEN1);
                        DataTick.get(j).setCD_SUCURSAL_ORIG(CD_SUCURSAL_ORIG);
                        DataTick.get(j).setDESC_SUCURSAL_ORIG(DESC_SUCURSAL_ORIG);
                    }
                    suci=CD_SUCURSAL_INIC;
                    descsuci=DESC_SUCURSAL;
                    suce=CD_SUCURSAL_INIC;
                }
                // Every segment except the last takes as its end point the first INTERMED row
                // whose NO_TRAMO is this segment's code plus a hyphen and more text, so segment 4
                // matches 4-1. If no such row exists, the segment gets no destination or value,
                // and suci and Saldo stay unchanged.
                if (j<DataTick.size()-1){
                    sql="SELECT DISTINCT A.CD_SUCURSAL, A.CD_PUNTO, B.DESCRIPCION_PUNTO, C.DESC_SUCURSAL "+
                            " FROM INTERMED A, PUNTOS B, SUCS C "+
                            " WHERE ((A.CD_PUNTO = B.CD_PUNTO) AND "+
                            "        (A.CD_SUCURSAL = C.CD_SUCURSAL) AND "+
                            "        (A.NO_RUTA = "+sqlText(NO_RUTA)+") AND "+
                            "        (A.NO_TRAMO LIKE "+sqlText(DataTick.get(j).getNO_TRAMO()+"-%")+"))  "+
                            " ORDER BY A.SECUENCIA";    
                    Cursor tcTR= manager.executeRawSql(sql);
                    if (tcTR.moveToFirst()){               
                        suce= tcTR.getString(tcTR.getColumnIndex("CD_SUCURSAL"));
                        Integer CD_DESTINO1 = tcTR.getInt(tcTR.getColumnIndex("CD_PUNTO"));
                        String DESTINO1 = tcTR.getString(tcTR.getColumnIndex("DESCRIPCION_PUNTO"));
                        String CD_SUCURSAL_DEST=tcTR.getString(tcTR.getColumnIndex("CD_SUCURSAL"));
                        String DESC_SUCURSAL_DEST=tcTR.getString(tcTR.getColumnIndex("DESC_SUCURSAL"));
                        // Debug trace of each segment's end branch, point and code under the tag
                        // galletatq.
                        Log.d("galletatq","J:"+j+"  Suc:"+CD_SUCURSAL_DEST+"-"+DESTINO1+" Tramo:"+DataTick.get(j).getNO_TRAMO());
                        //Valor
                        Double VALORX=0d;
                        // The fare is the VALOR_MAX tariff for this service from the current
                        // branch suci to this segment's end point, or zero when no tariff row
                        // matches.
                        sql="SELECT A.*, B.DESC_SUCURSAL, C.DESCRIPCION_PUNTO "+
                            "FROM TARIFASTK A, SUCS B, PUNTOS C "+
                            "WHERE  ((A.CD_SUCURSAL = B.CD_SUCURSAL) AND "+
                            "        (A.CD_PUNTO = C.CD_PUNTO) AND "+
                            "        (A.CD_SUCURSAL = "+sqlText(suci)+") AND "+
                            "        (A.TIPO_SERVICIO = "+sqlText(SERVICIO)+") AND "+
                            "        (A.CD_PUNTO = "+CD_DESTINO1+"));";
                        Cursor tcTAR= manager.executeRawSql(sql);
                        if (tcTAR.moveToFirst()){               
                            VALORX=tcTAR.getDouble(tcTAR.getColumnIndex("VALOR_MAX"));
                        }
                        tcTAR.close();

                        // Caps the fare at what remains, so the parts never add up to more than
                        // VALOR1. Take VALOR1 50000 with fares 20000 and then 40000 over three
                        // segments: the first gets 20000, the second is capped to 30000, Saldo
                        // drops to 0, and the last gets 0.
                        if (Saldo<=VALORX){
                            VALORX=Saldo;
                        }
                        Saldo=Saldo-VALORX;

                        // The branch just reached becomes the origin for the next segment's fare
                        // lookup.
                        suci=suce;
                        descsuci=DESC_SUCURSAL_DEST;
                        DataTick.get(j).setVALOR_UNITARIO1(VALORX);

                        // Later segments take their origin from the previous segment's
                        // destination, which the previous iteration already set.
                        if (j>0){
                            Integer CD_ORIGEN = DataTick.get(j-1).getCD_DESTINO();
                            String ORIGEN1 = DataTick.get(j-1).getDESTINO1();
                            String CD_SUCURSAL_ORIG= DataTick.get(j-1).getCD_SUCURSAL_DEST();
                            String DESC_SUCURSAL_ORIG = DataTick.get(j-1).getDESC_SUCURSAL_DEST();
                            DataTick.get(j).setCD_ORIGEN(CD_ORIGEN);
                            DataTick.get(j).setORIGEN1(ORIGEN1);
                            DataTick.get(j).setCD_SUCURSAL_ORIG(CD_SUCURSAL_ORIG);
                            DataTick.get(j).setDESC_SUCURSAL_ORIG(DESC_SUCURSAL_ORIG);
                        }
                        DataTick.get(j).setCD_DESTINO(CD_DESTINO1);
                        DataTick.get(j).setDESTINO1(DESTINO1);
                        DataTick.get(j).setCD_SUCURSAL_DEST(CD_SUCURSAL_DEST);
                        DataTick.get(j).setDESC_SUCURSAL_DEST(DESC_SUCURSAL_DEST);
                    }
                    tcTR.close();
                }else{
                    Integer CD_ORIGEN = DataTick.get(j-1).getCD_DESTINO();
                    String ORIGEN1 = DataTick.get(j-1).getDESTINO1();
                    String CD_SUCURSAL_ORIG= DataTick.get(j-1).getCD_SUCURSAL_DEST();
                    String DESC_SUCURSAL_ORIG = DataTick.get(j-1).getDESC_SUCURSAL_DEST();
                    DataTick.get(j).setCD_ORIGEN(CD_ORIGEN);
                    DataTick.get(j).setORIGEN1(ORIGEN1);
                    DataTick.get(j).setCD_SUCURSAL_ORIG(CD_SUCURSAL_ORIG);
                    DataTick.get(j).setDESC_SUCURSAL_ORIG(DESC_SUCURSAL_ORIG);
                    DataTick.get(j).setCD_SUCURSAL(suci);
                    DataTick.get(j).setDESC_SUCURSAL(descsuci);
                    DataTick.get(j).setVALOR_UNITARIO1(Saldo);
                }
            }
        }
    }


    /**
     * Encodes rodamiento, ticket number and seat, separated by commas, only when QR_CHECKING is T.
     * The number is rounded and zero-padded to ten digits, so 1234.0 gives 0000001234.
     */
    public Bitmap GenBitmapChecking(String RODAMIENTO,Double NUMERO,String SILLA){
        Bitmap bitmap=null;

        if (Global.QR_CHECKING.equals("T")){
            try {
                String CODE=RODAMIENTO+","+String.format("%010.0f",NUMERO)+","+SILLA;
                QRCode pp = new QRCode(200, 200, 200);
                bitmap = pp.TextToImageEncode(CODE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * When BARCODE_QR is T, builds N, then the company code, the last ten characters of
     * RODAMIENTO, the ten-digit ticket number and the seat, in that order.
     */
    public Bitmap GenBitmapTerminal(String CD_CIA_USO,String RODAMIENTO,Double NUMERO,String NO_SILLA){
        Bitmap bitmap=null;
        String ROD=null;
        if (Global.BARCODE_QR.equals("T")){
            try {
                // A RODAMIENTO shorter than ten characters leaves ROD null, and concatenation then
                // inserts the text null in its place.
                if (RODAMIENTO.length()>=10){
                    ROD=RODAMIENTO.substring(RODAMIENTO.length()-10,RODAMIENTO.length());
                }
                String CODE="N"+CD_CIA_USO+ROD+String.format("%010.0f",NUMERO)+NO_SILLA;
                QRCode pp = new QRCode(200, 200, 200);
                bitmap = pp.TextToImageEncode(CODE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Used when BARCODE_QR is B. Concatenates terminal 77, a company code chosen by database name,
     * the month and day of the device clock as MMdd, the ticket number padded to eight digits and
     * the seat padded to two.
     */
    public Bitmap GenBitmapTerminalTunja(String CD_CIA_USO,String RODAMIENTO,Double NUMERO,String NO_SILLA){
        Bitmap bitmap=null;
        String CD_TERMINAL="77";
        String CD_CIA="";
        if (Global.BARCODE_QR.equals("B")){
            try {
                if (Global.BaseDatos.equals("gav")){
                    CD_CIA="021";
                }else if (Global.BaseDatos.equals("vtenza")) {
                    CD_CIA = "027";
                }else{
                    CD_CIA="000";
                }
                // The seat text is parsed as a number, so 5 becomes 05 and a fraction is rounded.
                // A non-numeric seat throws NumberFormatException, which this catch does not
                // handle.
                String CODE=CD_TERMINAL+CD_CIA+Global.FormatFecha(System.currentTimeMillis(),"MMdd")
                        +String.format("%08.0f",NUMERO)+
                String.format("%02.0f",(double)Double.parseDouble(NO_SILLA));
                QRCode pp = new QRCode(200, 200, 200);
                bitmap = pp.TextToImageEncode(CODE);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Encodes a caller-supplied URL at caller-chosen dimensions, passed to QRCode in the same
     * order. There is no Global switch, so only an encoding failure yields null.
     */
    public Bitmap GenBitmapContratoTrs(String URL,int Stride,int Width,int Heigth){
        Bitmap bitmap=null;
        try {
            QRCode pp = new QRCode(Stride, Width, Heigth);
            bitmap = pp.TextToImageEncode(URL);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
