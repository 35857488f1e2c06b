/*
 * Builds one dispatch record per route section for a vehicle run (rodamiento) from local SQLite
 * tables and stores the records in ListDespacho. GenBuildDespacho reads the run's route, date and
 * final point, and asks the DataBaseManager for the route's sections. It spreads each grouped
 * ticket total over the sections the tickets travel, giving each section up to its fare. It then
 * reads the vehicle, company and driver row and appends one ListDespachoData per section, in
 * section order. BuidTiquetesDespacho attaches ticket lines to those records by the same index,
 * and BuidDctosDespacho adds discount lines to the first record; both private helpers are called
 * only after the records exist.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.DetDespacho;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;
import java.util.Date;

public class BuildDespacho {
    /**
     * Data source for every query and route lookup in this class.
     */
    private DataBaseManager manager;
    /**
     * Output of GenBuildDespacho: one record per route section, appended in section order and
     * never cleared in this class.
     */
    public ArrayList<ListDespachoData> ListDespacho = new ArrayList<ListDespachoData>();

    public BuildDespacho(DataBaseManager DBManager){
        manager = DBManager;
    }

    /**
     * Always returns true. When the vehicle, company and driver join finds no row, no records are
     * added and the ticket and discount steps are skipped.
     */
    public Boolean GenBuildDespacho(String RODAMIENTO_NO, String CD_SUCURSAL){

        String  NO_RUTA =null;
        Integer CD_DESTINO = 0;
        String  SERVICIO = null;
        String  FECHA=null;
        String  HORA=null;
        String  CIUDAD_DESTINO_RUTA=null;

        SeccionRutaData ExtRta;
        IntermedData Inic;
        IntermedData Orig;
        IntermedData Dest;
        ArrayList<SeccionRutaData> secs;

        // The join keeps only the intermediate point with the highest SECUENCIA. So CD_DESTINO
        // below becomes the route's last point, not DETPLAN's own CD_DESTINO, while CIUDAD_DESTINO
        // is the description of DETPLAN.CD_DESTINO.
        String sql = "SELECT DISTINCT A.FECHA, A.HORA, A.NO_RUTA, A.SERVICIO," +
                "                      B.CD_PUNTO, C.DESCRIPCION_PUNTO AS CIUDAD_DESTINO " +
                " FROM DETPLAN A, INTERMED B, PUNTOS C" +
                " WHERE ((A.NO_RUTA = B.NO_RUTA) AND" +
                "         (A.CD_DESTINO = C.CD_PUNTO) AND" +
                "         (A.RODAMIENTO_NO = "+sqlText(RODAMIENTO_NO)+")) " +
                " ORDER BY B.SECUENCIA DESC LIMIT 1";

        Log.e("galletaxx","pepa:"+sql);
        Cursor tcDP = manager.executeRawSql(sql);
        // With no matching row, the route, service, date and time stay null and CD_DESTINO stays
        // 0, and these values are still passed to the manager lookups below.
        if(tcDP.moveToFirst()){

            FECHA = tcDP.getString(tcDP.getColumnIndex("FECHA"));
            HORA  =  tcDP.getString(tcDP.getColumnIndex("HORA"));
            NO_RUTA = tcDP.getString(tcDP.getColumnIndex("NO_RUTA"));
            CD_DESTINO = tcDP.getInt(tcDP.getColumnIndex("CD_PUNTO"));
            SERVICIO = tcDP.getString(tcDP.getColumnIndex("SERVICIO"));
            CIUDAD_DESTINO_RUTA = tcDP.getString(tcDP.getColumnIndex("CIUDAD_DESTINO"));
        }
        tcDP.close();

        Log.d("pruebax","CD_DESTINO"+CD_DESTINO);
        Log.d("pruebax","CD_SUCURSAL DE IMPRESION "+CD_SUCURSAL);
        // The route's extreme points as seen from the printing branch; only its DESTINO end is
        // used, as the far end of the section list.
        ExtRta = manager.ExtremosRuta(NO_RUTA, CD_SUCURSAL, CD_DESTINO, "Extremos");
        Log.d("Extremos", "Orig: "+ExtRta.getORIGEN().getDESC_PUNTO()+ " Suc:"+ExtRta.getORIGEN().getCD_SUCURSAL()+"-"+ExtRta.getORIGEN().getDESC_SUCURSAL());
        Log.d("Extremos", "Dest: "+ExtRta.getDESTINO().getDESC_PUNTO()+ " Suc:"+ExtRta.getDESTINO().getCD_SUCURSAL()+"-"+ExtRta.getDESTINO().getDESC_SUCURSAL());

        //Obtener Punto de Origen del Tramo Inicial (Segun Origen de Rodamiento)
        Inic = manager.PuntoIntermedio2026(NO_RUTA, "%", CD_SUCURSAL, -2, "PUNTO INICIAL");
        Log.d("galletaX","OrigenTramoInicial: "+Inic.getDESC_PUNTO()+ " Tramo: "+Inic.getNO_TRAMO()+" Sec:"+Inic.getSECUENCIA());

        //Obtener Punto Origen de Partida (Segun Origen de Rodamiento)
        Orig = manager.PuntoIntermedio2026(NO_RUTA, "%", CD_SUCURSAL, null, "ORIGEN_PPAL");
        Log.d("galletaxx","OrigenInic: "+Orig.getDESC_PUNTO()+ "Tramo: "+Orig.getNO_TRAMO()+" Sec:"+Orig.getSECUENCIA());

        //Obtener Ruta Hasta Destino Final
        Dest = manager.PuntoIntermedio2026(NO_RUTA, "%", null, CD_DESTINO, "DESTINO_RUTA");
        Log.d("galletaxx","DestUlt: "+Dest.getDESC_PUNTO()+" Sec:"+Dest.getSECUENCIA()+" Tramo:"+Dest.getNO_TRAMO()+" Cd Destino "+CD_DESTINO);


        // secs runs from the initial point Inic to the route's far end. Its order defines the
        // section index j used by every later loop and by ListDespacho.
        secs = manager.TramosRuta(Inic,  ExtRta.getDESTINO(), SERVICIO," SECCION BUILD TIQUETE");
        Log.e("galleta","total Secciones: "+secs.size()+" Tramo: "+Orig.getNO_TRAMO());
        Log.d("galletaxx"," Origen Gatoi : " + Orig.getDESC_PUNTO() + " Destino " + Dest.getDESC_PUNTO());
        Log.d("galletaxx", "Secciones : " + secs.size());

        // Ticket groups sold from this branch for the run; the same list feeds the fare split
        // here, the per-section ticket lists and the discount rules.
        ArrayList<DetDespacho> ListTK = ListTickets(RODAMIENTO_NO, CD_SUCURSAL);

        // xx sums the group totals and yy the amounts assigned to sections; both only feed the
        // difference log after the loop.
        Double xx = 0.0, yy = 0.0;

        for(int n=0 ; n < ListTK.size(); n++){
            String tipo = ListTK.get(n).getTIPO();
            Integer cantidad = ListTK.get(n).getCANTIDAD();
            Integer cd_destino = ListTK.get(n).getCD_PUNTO();
            Double valor = ListTK.get(n).getVALOR();

            Log.d("pruebax", "INICIO");
            Log.d("pruebax", NO_RUTA);
            Log.d("pruebax", cd_destino.toString());
            Log.d("pruebax", "FIN");
            // When the ticket's point is not found, the route destination is used instead.
            IntermedData pto = manager.PuntoIntermedio2026(NO_RUTA, "%", null, cd_destino, "LISTA_TIQUETES");
            if (pto == null) {
                pto = manager.PuntoIntermedio2026(NO_RUTA, "%", null, CD_DESTINO, "LISTA_TIQUETES_ERROR");
            }
            Log.d("pruebapto", "#:" + n + ") Dest:" + pto.getDESC_PUNTO() + " Tramo:" + pto.getNO_TRAMO());
            xx = xx + valor;


            // idx becomes the number of sections from the start through the first section whose
            // destination lies on the ticket point's tramo. If none matches, it stays -1 and the
            // group's value goes to no section.
            Integer idx = -1;
            for (int j = 0; j < secs.size(); j++) {
                if (pto.getNO_TRAMO().equals(secs.get(j).getDESTINO().getNO_TRAMO())) {
                    idx = j + 1;
                    break;
                }else{
                    Log.e("galletaxxz","" +
                            " TramoPto:"+pto.getNO_TRAMO()+
                            " TramoSec:"+secs.get(j).getDESTINO().getNO_TRAMO()+
                            " Idx:"+idx);
                }
            }

            Log.e("galletaxxz"," DestTramo:" + pto.getNO_TRAMO()+
                                            " Pto:"+pto.getDESC_PUNTO() +
                                            " Valor:"+valor+
                                            " Idx:"+idx);

            // Each section takes at most its fare times the group's ticket count, and the last
            // section reached also takes whatever is left, so the whole value is spread. Example:
            // value 100, count 2, fares 30 and 40, idx 2: the first section gets 60 (Saldo 40),
            // then min(80, 40) = 40 for the last. With count 1 the shares are 30, then 40 plus the
            // leftover 30 = 70.
            Double Saldo = valor;
            for(int j=0; j < idx; j++) {
                Double Vr = 0.00d;
                Double Vr_tramo = secs.get(j).getDESTINO().getVALOR_TRAMO() * cantidad;

                if (Saldo >= Vr_tramo) {
                    Vr = Vr_tramo;
                } else {
                    Vr = Saldo;
                }
                Saldo = Saldo - Vr;
                if (j == (idx - 1)) {
                    Vr = Vr + Saldo;
                }

                // Every group overwrites the section's TIPO, so a section keeps the type of the
                // last group that reached it.
                secs.get(j).setTIPO(tipo);
                secs.get(j).getCANTIDAD();
                // Each section accumulates the shares of every ticket group that reaches it.
                Double prevVr = secs.get(j).getVALOR();
                secs.get(j).setVALOR((prevVr == null ? 0.0 : prevVr) + Vr);
                yy = yy + Vr;
                Log.d("galletaxx", "        " +
                        pto.getNO_TRAMO() + " " +
                        "PtoTr:" + pto.getCD_PUNTO() + "-" + pto.getDESC_PUNTO() +
                        " Valor:" + Vr +
                        " Saldox:" + Saldo +
                        " Vr_Tramo "+secs.get(j).getDESTINO().getVALOR_TRAMO() +
                        " Pto_Tramo "+secs.get(j).getDESTINO().getCD_PUNTO()
                );
            }
        }
        for(int w=0;w<secs.size();w++) {
            Double tiqsx = secs.get(w).getVALOR();
            Log.e("galletaxx", "seccion Leida:" + w +" Valor Seccion:"+tiqsx + " dest:"+secs.get(w).getDESTINO() );
        }
        // Apart from floating-point rounding, the difference is non-zero only when some group
        // matched no section (idx -1).
        Log.e("galletaxx" ," Gran Total:"+xx+" Distribuido:"+yy+" Dif:"+(xx-yy));


        // One plan row joined to its vehicle, company and driver. It supplies the plate, internal
        // number, owner id, travel book, driver and VIA copied into every section record.
        String sql1 = "SELECT DETPLAN.*, VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, " +
                "VEHICULO.TIPO_SERVICIO, VEHICULO.ID_PROPIETARIO, CONDUCTORES.NOMBRE_CONDUCTOR " +
                "    FROM DETPLAN, VEHICULO, EMPRESA, CONDUCTORES " +
                "     WHERE (DETPLAN.RODAMIENTO_NO = "+sqlText(RODAMIENTO_NO)+") AND " +
                "           (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "           (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                "           (DETPLAN.ID_CONDUCTOR = CONDUCTORES.ID_CONDUCTOR)";

        Log.e("galletaxx" ,"Conductores"+sql1);
        Cursor tc = manager.executeRawSql(sql1);
        // Record building, ticket lines and discounts all run only when this join returns a row.
        if (tc.moveToFirst()) {
            String NO_DESPACHO = null;

            sql1 = "SELECT A.* FROM DESPACHOS A " +
                    "  WHERE ((A.RODAMIENTO_NO = " + sqlText(RODAMIENTO_NO) + ") AND " +
                    "        (A.CD_SUCURSAL = " + sqlText(CD_SUCURSAL) + "))";
            Log.e("galletaxx" ,"Conductores adentro "+sql1);
            Cursor tcDS = manager.executeRawSql(sql1);
            // A dispatch number already saved in DESPACHOS for this run and branch takes
            // precedence over the one in the plan row.
            if (tcDS.moveToFirst()) {
                NO_DESPACHO = tcDS.getString(tcDS.getColumnIndex("DESPACHO_NO"));
            } else {
                NO_DESPACHO = tc.getString(tc.getColumnIndex("DESPACHO_NO"));
            }
            tcDS.close();


            String CD_EMPRESA = tc.getString(tc.getColumnIndex("CD_EMPRESA"));
            CiaData cia = new CiaData(CD_EMPRESA, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            // Finds the company in Global.Cia through CiaData's equals, using a probe that carries
            // only CD_EMPRESA; -1 means it was not found and LOGO stays null.
            Integer idx = Global.Cia.lastIndexOf(cia);
            Log.e("galletaxx","idxempresa"+idx);
            Bitmap LOGO = null;
            if (idx >= 0) {
                LOGO = Global.Cia.get(idx).getLOGO();
            }

            // For an unknown company the name and NIT are taken from the query row, and the
            // discount step is not run.
            for (int j = 0; j < secs.size(); j++) {
                Log.e("galletaxx", "Leyendo Secciones " + idx + " de " + secs.size());
                Log.e("secsxx","Sec: #"+j+") " +
                        secs.get(j).getORIGEN().getCD_SUCURSAL()+" "+
                        secs.get(j).getORIGEN().getDESC_SUCURSAL());
                String suc;
                String desc_suc;
                // The first section takes the branch and minute offset of the main origin Orig
                // instead of its own origin point; later sections use their own section origin.
                if(j==0) {
                    suc = Orig.getCD_SUCURSAL();
                    desc_suc = Orig.getDESC_SUCURSAL();
                }
                else{
                    suc =  secs.get(j).getORIGEN().getCD_SUCURSAL();
                    desc_suc =  secs.get(j).getORIGEN().getDESC_SUCURSAL();
                }
                Log.e("galletaage","agencia:"+suc+"-"+desc_suc);

                Integer minutosTramo =0;

                if (j == 0) {
                    minutosTramo = Orig.getMINUTOS();
                }else {
                    minutosTramo = secs.get(j).getORIGEN().getMINUTOS();
                }

                // HORA is expected in HH:mm form, since ':00' is appended before parsing with the
                // yyyy-MM-dd HH:mm:ss pattern. The section's date and time are the plan's, moved
                // by minutosTramo through Global.sumarRestarFecha.
                String DS = FECHA +" "+HORA+":00";
                Date D = Global.StringToDate("yyyy-MM-dd HH:mm:ss",DS);
                Date D1 = Global.sumarRestarFecha(D  ,0, 0, minutosTramo);
                String  FECHA_TRAMO = Global.SimpleDateFormatString(D1,  "yyyy-MM-dd");
                String  HORA_TRAMO  = Global.SimpleDateFormatString(D1,  "HH:mm");


                Log.d("galletintmp", secs.get(j).getORIGEN().getMINUTOS()+"-"+secs.get(j).getDESTINO().getMINUTOS()+" Fecha:"+FECHA+" Hora:"+HORA);

                String destinoTramo ="";
                // The last section is labelled with the city of DETPLAN.CD_DESTINO from the first
                // query; the others use their own destination point's description.
                if(j==secs.size()-1){
                    destinoTramo = CIUDAD_DESTINO_RUTA;
                }else{
                    destinoTramo =secs.get(j).getDESTINO().getDESC_PUNTO();
                }

                // The record's value is the section's accumulated share from the split loop above;
                // the company name and NIT come from Global.Cia when the company was found.
                ListDespachoData desp = new ListDespachoData(
                        LOGO,
                        NO_DESPACHO,
                        idx >= 0 ? Global.Cia.get(idx).getNOMBRE_EMPRESA() : tc.getString(tc.getColumnIndex("NOMBRE_EMPRESA")),
                        idx >= 0 ? Global.Cia.get(idx).getNIT_EMPRESA() : tc.getString(tc.getColumnIndex("NIT_EMPRESA")),
                        tc.getString(tc.getColumnIndex("PLACA")),
                        tc.getString(tc.getColumnIndex("NO_INTERNO")),
                        tc.getDouble(tc.getColumnIndex("ID_PROPIETARIO")),
                        tc.getDouble(tc.getColumnIndex("LIBRO_VIAJE")),
                        secs.get(j).getCANTIDAD(),
                        tc.getString(tc.getColumnIndex("RODAMIENTO_NO")),
                        HORA_TRAMO,
                        FECHA_TRAMO,
                        Global.FormatNumber("############", tc.getDouble(tc.getColumnIndex("ID_CONDUCTOR"))),
                        tc.getString(tc.getColumnIndex("NOMBRE_CONDUCTOR")),
                        Global.CD_USUARIO,
                        Global.NO_APERTURA,
                        secs.get(j).getORIGEN().getDESC_PUNTO(),
                        destinoTramo,
                        suc, //Sucursal Tramo Orig
                        desc_suc, //Desc Sucursal Tramo Orig

                        tc.getString(tc.getColumnIndex("VIA")),
                        secs.get(j).getVALOR(), //Valor Tramo
                        tc.getString(tc.getColumnIndex("SERVICIO")),
                        null);

                Log.e("galletin:","idx:"+j+" "+ desp.ORIGEN+"-"+ desp.DESTINO);
                // Entry j of ListDespacho is built from secs.get(j). The two helper methods find
                // section records by that index, and discounts go to entry 0.
                ListDespacho.add(desp);

            }
            // Tickets are attached before discounts because the discount step inspects entry 0's
            // ticket list for existing D lines.
            BuidTiquetesDespacho(secs, ListTK, NO_RUTA, CD_DESTINO);
            if (idx >= 0) {
                BuidDctosDespacho(secs,ListTK,Global.Cia.get(idx));
            }


        }
        tc.close();


        return true;
    }
    /**
     * Quotes a value as an SQL string literal with inner quotes doubled; a null becomes the
     * literal 'null' because of String.valueOf.
     */
    private static String sqlText(String value){
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }
    /**
     * Reads the run's tickets sold from the given branch. It returns one DetDespacho per group of
     * type, payment form, cancelled flag and destination point, carrying the group's ticket count
     * and summed value.
     */
    private ArrayList<DetDespacho> ListTickets(String  RODAMIENTO_NO, String CD_SUCURSAL){

        ArrayList<DetDespacho> listtiq = new ArrayList<DetDespacho>();

        // Zero-value tickets and type S are left out. The branch is compared with LIKE, so a
        // pattern such as % matches every branch.
        String sql = " SELECT A.TIPO,  A.FORMA_PAGO,  A.ANULADO,  A.CD_PUNTO, A.DESTINO, COUNT(A.CD_PUNTO) AS CANTIDAD, SUM(A.VALOR) AS TOTAL " +
                " FROM TIQUETES A WHERE (A.RODAMIENTO_NO = "+sqlText(RODAMIENTO_NO)+") AND " +
                "        (A.VALOR <> 0.00) AND" +
                "        (A.TIPO <> 'S') AND" +
                "        (A.CD_SUCURSAL_ORIG LIKE "+sqlText(CD_SUCURSAL)+") " +
                "GROUP BY A.TIPO, A.FORMA_PAGO, A.ANULADO, A.CD_PUNTO, A.DESTINO";

        Cursor tc = manager.executeRawSql(sql);
        Boolean ok;

        // An empty result gives an empty list, never null.
        for (ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            listtiq.add(new DetDespacho(
                    tc.getString(tc.getColumnIndex("TIPO")),
                    tc.getString(tc.getColumnIndex("FORMA_PAGO")),
                    tc.getString(tc.getColumnIndex("ANULADO")),
                    tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                    tc.getString(tc.getColumnIndex("DESTINO")),
                    tc.getInt(tc.getColumnIndex("CANTIDAD")),
                    tc.getDouble(tc.getColumnIndex("TOTAL")),
                    null,
                    null,
                    null));
        }
        tc.close();
        return listtiq;
    }
    /**
     * Repeats the fare split of GenBuildDespacho for each ticket group, but instead of summing per
     * section it files a ticket line under ListDespacho.get(j) for every section the group
     * crosses. ListDespacho must hold an entry for each section index reached.
     */
    private void BuidTiquetesDespacho(ArrayList<SeccionRutaData> secs,ArrayList<DetDespacho> ListTK,String NO_RUTA,Integer CD_DESTINO){

        if(ListTK==null)return;

        IntermedData pto;
        Double Total=0.0;
        Double Distribuido = 0.0;

        for(int n=0 ; n < ListTK.size(); n++){
            String tipo = ListTK.get(n).getTIPO();
            Integer cantidad = ListTK.get(n).getCANTIDAD();
            Integer cd_destino = ListTK.get(n).getCD_PUNTO();
            Double valor = ListTK.get(n).getVALOR();

            pto = manager.PuntoIntermedio2026(NO_RUTA, "%", null, cd_destino, "GENERANDO TIQUETE DESTINO");
            if (pto == null) {
                pto = manager.PuntoIntermedio2026(NO_RUTA, "%", null, CD_DESTINO, "LISTA_TIQUETES_ERROR");
            }
            Total = Total + valor;

            // idx is found exactly as in GenBuildDespacho, so both splits give each section the
            // same share for a group.
            Integer idx = -1;
            for (int j = 0; j < secs.size(); j++) {
                if (pto.getNO_TRAMO().equals(secs.get(j).getDESTINO().getNO_TRAMO())) {
                    idx = j + 1;
                    break;
                }
            }

            Log.e("galletaList"," DestTramo:" + pto.getNO_TRAMO()+
                    " Pto:"+pto.getDESC_PUNTO() +
                    " Valor:"+valor+
                    " Idx:"+idx);

            Double Saldo = valor;
            for(int j=0; j < idx; j++){
                Double Vr = 0.00d;
                Double Vr_tramo = secs.get(j).getDESTINO().getVALOR_TRAMO() * cantidad;

                //valor = 100
                //cantidad = 1;
                //Origen: CALI
                //Destino: BOGOTA
                //Ruta Original: CALI CARTAGO IBAGUE BOGOTA
                //secs.size= 2  -> CALI CARTAGO (1)
                //              -> CARTAGO IBAGUE BOGOTA (2)

                if(Saldo>=Vr_tramo){
                    Vr = Vr_tramo;
                }else{
                    Vr = Saldo;
                }
                Saldo = Saldo - Vr;
                // Distribuido is added before the leftover is folded into the last share, so the
                // difference logged at the end also counts those leftovers.
                Distribuido = Distribuido+Vr;
                if(j==(idx-1)){
                    Vr = Vr + Saldo;
                }

                //Generar Destino Inicio, Ruta Intermedia Destino
                Integer cdx;
                String descpto;

                Log.d("Gatox","DestPto:"+pto.getSECUENCIA()+"-"+pto.getDESC_PUNTO()+" Sec:"+secs.get(j).getDESTINO().getSECUENCIA()+"-"+secs.get(j).getDESTINO().getDESC_PUNTO());
                // A section that ends before the ticket's point lists the ticket under the
                // section's end point. The section in which the ticket's point comes first by
                // SECUENCIA lists it under the ticket's own point; equal sequences use the
                // section's point.
                if(pto.getSECUENCIA()<secs.get(j).getDESTINO().getSECUENCIA()){
                    cdx              = pto.getCD_PUNTO();
                    descpto          = pto.getDESC_PUNTO();
                }else {
                    cdx        = secs.get(j).getDESTINO().getCD_PUNTO();
                    descpto    = secs.get(j).getDESTINO().getDESC_PUNTO();
                }


                DetDespacho ptodest = new DetDespacho(tipo,
                                                      ListTK.get(n).getFORMA_PAGO(),
                                                      ListTK.get(n).getANULADO(),
                                                      cdx,
                                                      descpto,
                                                      ListTK.get(n).getCANTIDAD(),
                                                      Vr,
                                                      null,
                                                      null,
                                                      null);


                //primero buscar si ya existe el tiquete en la lista de tiquetes
                ArrayList<DetDespacho> ListTiqDesp = ListDespacho.get(j).getListTicket();
                // A section with no ticket list yet gets a new one, which is stored back on the
                // record below.
                if(ListTiqDesp==null){
                    ListTiqDesp = new ArrayList<DetDespacho>();
                }

                // Lines are matched through DetDespacho's equals; a match adds this count and
                // share to the existing line instead of adding a second line.
                Integer idxLTiq = ListTiqDesp.indexOf(ptodest);
                if(idxLTiq<0){
                    ListTiqDesp.add(ptodest);
                }else{
                    Integer cant    = ListTiqDesp.get(idxLTiq).getCANTIDAD()+ptodest.getCANTIDAD();
                    Double acum     = ListTiqDesp.get(idxLTiq).getVALOR()+ptodest.getVALOR();
                    ListTiqDesp.get(idxLTiq).setCANTIDAD(cant);
                    ListTiqDesp.get(idxLTiq).setVALOR(acum);
                }

                ListDespacho.get(j).setListTicket(ListTiqDesp);


                Log.d("galletaList","         "+
                        "Real:"+valor+
                        " "+secs.get(j).getDESTINO().getCD_PUNTO()+" Pto  :"+secs.get(j).getDESTINO().getDESC_PUNTO() +
                        " ValorDist:"+Vr+
                        " Saldo:"+Saldo
                );
            }
        }
        Log.e("galletaList",
                " Gran Total:"+Total.toString()+
                        " Distribuido:"+Distribuido+
                        " Dif:"+(Total-Distribuido));
    }

    /**
     * Applies each value-class ticket division rule from DIVISIONDT to every ticket group and
     * records the resulting discounts as type D lines in the first section record. A rule applies
     * to a group only if every filter passes: the branch, type, cancelled-flag, payment-form and
     * company lists, the owner test, the flat-discount test and the optional SQL condition.
     */
    private void BuidDctosDespacho(ArrayList<SeccionRutaData> secs,ArrayList<DetDespacho> ListTK,CiaData cia){

        if(ListTK==null)return;
        // Discounts need entry 0, which holds the plate, branch and owner id that the filters
        // read.
        if(ListDespacho.size()==0)return;

        String VP;
        Double VR_DV;
        String DESCDIV;
        String SQLCOND;
        String SUCS,TIPOS,FPS,ANULADOS,CIAS;
        String DIV_ADIC;
        Integer i=0;


        Cursor tc;
        // Each rule row gets one pass, and the inner loop checks that rule against each ticket
        // group.
        String sql_t = " SELECT A.* " +
                "          FROM DIVISIONDT A " +
                "          WHERE ((A.CD_DIVISION = 'TIQUETE') AND (A.CLASE = 'V'));";

        Cursor tcDV = manager.executeRawSql(sql_t);
        Boolean okdv = tcDV.moveToFirst();
        while (okdv) {
            VP          =  tcDV.getString(tcDV.getColumnIndex("VALOR_PORCENTAJE"));
            VR_DV       =  tcDV.getDouble(tcDV.getColumnIndex("VALOR"));
            DESCDIV     =  tcDV.getString(tcDV.getColumnIndex("DESCRIPCION_DIVISION"));
            SQLCOND     =  tcDV.getString(tcDV.getColumnIndex("SQL_COND"));

            SUCS        =  tcDV.getString(tcDV.getColumnIndex("CD_SUCURSAL"));
            TIPOS       =  tcDV.getString(tcDV.getColumnIndex("TIPO"));
            FPS         =  tcDV.getString(tcDV.getColumnIndex("FORMA_PAGO"));
            ANULADOS    =  tcDV.getString(tcDV.getColumnIndex("ANULADO"));
            tcDV.getString(tcDV.getColumnIndex("NO_RUTA"));
            CIAS        =  tcDV.getString(tcDV.getColumnIndex("CD_CIA"));
            tcDV.getString(tcDV.getColumnIndex("CD_ITEM"));
            DIV_ADIC    =  tcDV.getString(tcDV.getColumnIndex("DIVISION_ADICIONAL"));

            for(int n=0 ; n < ListTK.size(); n++) {
                String tipo = ListTK.get(n).getTIPO();
                // Groups of type A never receive discounts.
                if(tipo.equals("A"))continue;

                Boolean okDct = true;
                // The plate is substituted into the rule's SQL condition. The result replaces
                // SQLCOND itself, so later groups see the already-substituted text.
                if(SQLCOND!=null) {
                    SQLCOND = SQLCOND.replace("%PLACA%", ListDespacho.get(0).PLACA);
                    Log.e("Galleta", "SqlCond:"+SQLCOND);
                }

                // Each Global.isIdx call tests a value against the rule's list for that field. The
                // first failure turns okDct off, and the later checks are skipped.
                if(Global.isIdx(SUCS,ListDespacho.get(0).CD_SUCURSAL)==false)okDct=false;
                if(okDct) if(Global.isIdx(TIPOS,ListTK.get(n).getTIPO())==false)okDct = false;
                if(okDct) if(Global.isIdx(ANULADOS,ListTK.get(n).getANULADO())==false)okDct = false;
                if(okDct) if(Global.isIdx(FPS,ListTK.get(n).getFORMA_PAGO())==false)okDct = false;
                if(okDct) if(Global.isIdx(CIAS,cia.getCD_EMPRESA())==false)okDct = false;

                // DESCUENTO applies only when the owner's id, formatted as a plain number, differs
                // from the company's NIT, and DESCUENTO_CIA only when they are equal. Other values
                // add no condition.
                if(okDct){
                    if(DIV_ADIC.equals("DESCUENTO")){
                        if(cia.getNIT_EMPRESA().equals(Global.FormatNumber("###############",ListDespacho.get(0).ID_PROPIETARIO))){
                            okDct = false;
                        }
                    }else if(DIV_ADIC.equals("DESCUENTO_CIA")){
                        if(!cia.getNIT_EMPRESA().equals(Global.FormatNumber("###############",ListDespacho.get(0).ID_PROPIETARIO))){
                            okDct = false;
                        }
                    }
                }

                // A flat (U) rule is dropped once entry 0 already has a D line with payment form
                // U, which is the form this method gives flat discounts, so flat discount lines do
                // not stack.
                if(okDct && VP.equals("U")){
                    //Excepcional si existe un descntuo por este modo ya otro excepcional.
                    ArrayList<DetDespacho>x = ListDespacho.get(0).getListTicket();
                    for(int l=0;x!=null && l<x.size();l++){
                        if(x.get(l).getTIPO().equals("D") && x.get(l).getFORMA_PAGO().equals("U")){
                            okDct = false;
                            break;
                        }
                    }
                }

                //Validar
                if(okDct && SQLCOND!=null){
                    // The condition query must return a first row whose first column is T; an
                    // empty result also rejects the discount.
                    tc = manager.executeRawSql(SQLCOND);
                    if (tc.moveToFirst()) {
                        if(tc.getString(0).equals("T")==false) {
                            okDct = false;
                        }
                    }else{
                        okDct = false;
                    }
                    tc.close();
                }


                //aplicar
                if(okDct){
                    Integer cantidad = ListTK.get(n).getCANTIDAD();
                    Double valor = ListTK.get(n).getVALOR();
                    Double valordc = 0.00d;
                    // V multiplies the rule's value by the ticket count, P multiplies it by the
                    // group's total, and U takes it once. For example, 3 tickets at 500 give 1500
                    // with V, and a total of 200000 with value 0.05 gives 10000 with P; any other
                    // kind gives 0.
                    if(VP.equals("V")){ //Por Valor
                        valordc = (cantidad*VR_DV);
                    }else if(VP.equals("P")){ //Porcentaje
                        valordc = (valor*VR_DV);
                    }else if(VP.equals("U")){
                        valordc = (VR_DV);
                    }

                    // Discount lines are keyed by type D and the rule's description, so a rule met
                    // again for another group adds to that line's count and amount.
                    Integer idxl = -1;
                    ArrayList<DetDespacho>y = ListDespacho.get(0).getListTicket();
                    for(int l=0;y!=null && l<y.size();l++){
                        if(y.get(l).getTIPO().equals("D") && y.get(l).getPUNTO().equals(DESCDIV)){
                            idxl = l;
                            break;
                        }
                    }

                    if(idxl>=0){
                        Integer cant    = y.get(idxl).getCANTIDAD();
                        Double vr       = y.get(idxl).getVALOR();
                        cant            = cant+cantidad;
                        vr              = vr+valordc;
                        y.get(idxl).setCANTIDAD(cant);
                        y.get(idxl).setVALOR(vr);
                        ListDespacho.get(0).setListTicket(y);
                    }else{
                        // New discount lines get CD_PUNTO values 1, 2, 3 and so on, in creation
                        // order within this call.
                        i++;
                        DetDespacho ptodest = new DetDespacho("D", VP,null,i,DESCDIV,cantidad,valordc,null,null,null);
                        if(y==null){
                            y = new ArrayList<DetDespacho>();
                        }
                        y.add(ptodest);
                        ListDespacho.get(0).setListTicket(y);
                    }
                }
            }
            okdv = tcDV.moveToNext();
        }
        tcDV.close();
    }
}
