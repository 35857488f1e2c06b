/*
 * Builds the printable dispatch sheets for one run (RODAMIENTO_NO) from the local database.
 * GenBuildDespacho3 reads the run's date, hour, route and service, and resolves the route's main
 * origin and destination. It fetches the ordered route sections and the ticket sales grouped by
 * type, point and destination. It spreads each group's value over the sections its passengers ride
 * through, then appends one ListDespachoData per section to ListDespacho. BuidDetalleDespacho
 * repeats the same spread to attach per-section ticket lines, indexing ListDespacho by section
 * position.
 */
package co.com.evberia.despachos.Docs;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import co.com.evberia.despachos.Adapters.CiaData;
import co.com.evberia.despachos.Adapters.IntermedData;
import co.com.evberia.despachos.Adapters.ListDespachoData;
import co.com.evberia.despachos.Adapters.SeccionRutaData;
import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;

import java.util.ArrayList;
import java.util.Date;

public class BuildDespacho3 {

    private DataBaseManager manager;
    private ArrayList<ListDespachoData.DetDespacho> ListTicket1 = new ArrayList<ListDespachoData.DetDespacho>();
    /**
     * Result list, filled one entry per route section; it is only ever appended to, so section j
     * matches entry j only on a fresh instance.
     */
    public ArrayList<ListDespachoData> ListDespacho = new ArrayList<ListDespachoData>();

    public BuildDespacho3(DataBaseManager m){
        manager=m;
    }

    // Duplica las comillas simples para usar el valor dentro de un literal SQL
    private static String EscSql(String s) {
        // A null input stays null, and Java string concatenation then writes the text null into
        // the query.
        return s == null ? null : s.replace("'", "''");
    }

    public Boolean GenBuildDespacho3(String RODAMIENTO_NO, String CD_SUCURSAL){

        // 1) Obtener Datos basicos del despacho

        String sql;

        String NO_RUTA=null;
        Integer CD_DESTINO=0;
        String SERVICIO=null;
        String FECHA=null;
        String HORA=null;

        // Joining with INTERMED and taking the highest SECUENCIA gives the route's last point as
        // the main destination. If the run has no row, the fields keep null and 0.
        sql = " SELECT DISTINCT A.FECHA, A.HORA, A.NO_RUTA, A.SERVICIO, B.CD_PUNTO  FROM DETPLAN A, INTERMED B WHERE ((A.NO_RUTA = B.NO_RUTA) AND        (A.RODAMIENTO_NO = '" + EscSql(RODAMIENTO_NO) + "'))  ORDER BY B.SECUENCIA DESC LIMIT 1";

        Cursor tcDP = manager.executeRawSql(sql);
        if (tcDP.moveToFirst()) {
            FECHA = tcDP.getString(tcDP.getColumnIndex("FECHA"));
            HORA = tcDP.getString(tcDP.getColumnIndex("HORA"));
            NO_RUTA = tcDP.getString(tcDP.getColumnIndex("NO_RUTA"));
            CD_DESTINO = tcDP.getInt(tcDP.getColumnIndex("CD_PUNTO"));
            SERVICIO = tcDP.getString(tcDP.getColumnIndex("SERVICIO"));

        }

        tcDP.close();

        // 2) Obtenber Datos basicos de la Ruta
        // 2.1 Obtener Origen y Destinio principales Principal de la ruta

        IntermedData Orig=manager.PuntoIntermedio (NO_RUTA,CD_SUCURSAL,null);
        Log.d("galletaxx","OrigenPpal: " + Orig.getDESC_PUNTO() + " Tramo:" + Orig.getNO_TRAMO() );

        IntermedData Dest=manager.PuntoIntermedio(NO_RUTA,null,CD_DESTINO);
        Log.d("galletaxx","DestPpal: " + Dest.getDESC_PUNTO() + " Tramo:" + Dest.getNO_TRAMO() );

        // 2.2 Obtener el tramo de Origen y Destino principal de la ruta

        ArrayList<SeccionRutaData> secs=manager.TramosRuta(Orig, Dest, SERVICIO);

        // 3) Obtener Tiquetes del despacho resumidos por punto tipo y cantidad

        ArrayList<ListDespachoData.DetDespacho> ListTK = ListTickets( RODAMIENTO_NO,CD_SUCURSAL);

        Double xx = 0.0;
        Double yy = 0.0;
        Date D1;
        // Running total per section across all ticket groups; it is sized to the section count so
        // that acum[j] pairs with secs.get(j).
        double[] acum = new double[secs.size()];

        for (int n = 0; n < ListTK.size(); n++){
            String tipo=ListTK.get(n).getTIPO();
            Integer cantidad=ListTK.get(n).getCANTIDAD();
            Integer cd_destino=ListTK.get(n).getCD_PUNTO();
            Double valor=ListTK.get(n).getVALOR();

            // Finds the section (NO_TRAMO) where this ticket group gets off.
            IntermedData pto = manager.PuntoIntermedio(NO_RUTA,null ,cd_destino );
            xx += valor;

            // idx becomes the count of sections ridden, from the first section through the one
            // whose destination tramo matches. If nothing matches, idx stays -1, the loop below
            // does not run and the group's value is left undistributed.
            Integer idx=-1;
            for (int j = 0; j < secs.size(); j++) {
                if (pto.getNO_TRAMO().equals(secs.get(j).getDESTINO().getNO_TRAMO())){
                    idx=j+1;
                    break;
                }
            }
            Log.e("galletaxx"," DestTramo:" + pto.getNO_TRAMO() + " Pto:" + pto.getDESC_PUNTO() + " Valor:" + valor + " Idx:" + idx );

            // Fills sections in order, each capped at its fare times the group's quantity.
            // Example: quantity 2, value 50000, idx 2, fares 15000 and 12000. Section 0 caps at
            // 30000 and takes 30000, leaving 20000. Section 1 caps at 24000 and takes the
            // remaining 20000. Any value left after the last section is not assigned.
            Double Saldo=valor;
            for (int j = 0; j < idx; j++) {
                Double Vr=0.00;
                Double Vr_tramo=secs.get(j).getDESTINO().getVALOR_TRAMO()* cantidad;

                if (Saldo >= Vr_tramo)
                    Vr=  Vr_tramo;
                else
                    Vr=Saldo;

                // TIPO is overwritten by each group, so after the loop it holds the type of the
                // last group that reached this section.
                secs.get(j).setTIPO(tipo);
                secs.get(j).getCANTIDAD();
                acum[j] += Vr;
                // The cumulative amount is stored, so after all groups each section's VALOR is its
                // full total.
                secs.get(j).setVALOR(acum[j]);

                Saldo=Saldo - Vr;
                yy+=Vr;
                Log.d("galletaxx","        " + pto.getNO_TRAMO() + " Pto:" +  pto.getDESC_PUNTO() + " Valor:" + Vr + " Saldo:" + Saldo + " Vr Tramo " + secs.get(j).getDESTINO().getVALOR_TRAMO());
            }
        }

        // Compares the sum of all ticket values with the amount placed on sections; a nonzero
        // difference comes from unmatched groups or from value above the summed fares.
        Log.e("galletaxx"," Gran Total:" + xx.toString() + " Distribuido:" + yy + " Dif:" + (xx-yy));


        // Only the first row is used; inner joins mean a missing vehicle, company or driver yields
        // no row, and then no entries are produced.
        String sql1 = "SELECT DETPLAN.*, VEHICULO.CD_EMPRESA, EMPRESA.NOMBRE_EMPRESA, EMPRESA.NIT_EMPRESA, VEHICULO.TIPO_SERVICIO, CONDUCTORES.NOMBRE_CONDUCTOR " +
                "    FROM DETPLAN, VEHICULO, EMPRESA, CONDUCTORES " +
                "     WHERE (DETPLAN.RODAMIENTO_NO = '" + EscSql(RODAMIENTO_NO) + "') AND " +
                "           (DETPLAN.PLACA = VEHICULO.PLACA) AND " +
                "           (VEHICULO.CD_EMPRESA = EMPRESA.CD_EMPRESA) AND " +
                "           (DETPLAN.ID_CONDUCTOR = CONDUCTORES.ID_CONDUCTOR)";

        Cursor tc1 = manager.executeRawSql(sql1);
        if (tc1.moveToFirst()) {
            String CD_EMPRESA = tc1.getString(tc1.getColumnIndex("CD_EMPRESA"));
            // Probe object carrying only the company code; lastIndexOf matches it against the
            // cached companies through CiaData's equals.
            CiaData cia = new CiaData(CD_EMPRESA, null, null, null, null, null, null, null, null, null, null, null, null);
            Integer idx = Global.Cia.lastIndexOf(cia);

            Bitmap LOGO = null;
            // When the company is cached, its logo, name and NIT are used; otherwise there is no
            // logo and name and NIT come from the query.
            if (idx >= 0) {
                LOGO = Global.Cia.get(idx).getLOGO();
            }

            for (int j = 0; j < secs.size(); j++) {
                Integer minutos_tramo=secs.get(j).getORIGEN().getMINUTOS();
                String FECHA_TRAMO=null;
                String HORA_TRAMO=null;

                // HORA is expected as HH:mm, and appending :00 makes it fit the seconds pattern.
                // Example: HORA 06:30 and a section origin of 45 minutes give HORA_TRAMO 07:15,
                // with the date rolling over past midnight.
                String DS = FECHA + " " + HORA  + ":00";
                Date D = Global.StringToDate("yyyy-MM-dd HH:mm:ss",DS);

                D1=Global.sumarRestarFecha(D,0,0,minutos_tramo);
                FECHA_TRAMO=Global.SimpleDateFormatString(D1,"yyyy-MM-dd");
                HORA_TRAMO=Global.SimpleDateFormatString(D1,"HH:mm");

                // One sheet per section: the shared header data from the run, plus that section's
                // origin, destination, computed time and allocated value.
                ListDespachoData desp = new ListDespachoData(
                        LOGO,
                        tc1.getString(tc1.getColumnIndex("DESPACHO_NO")),
                        idx >= 0 ? Global.Cia.get(idx).getNOMBRE_EMPRESA() : tc1.getString(tc1.getColumnIndex("NOMBRE_EMPRESA")),
                        idx >= 0 ? Global.Cia.get(idx).getNIT_EMPRESA() : tc1.getString(tc1.getColumnIndex("NIT_EMPRESA")),
                        tc1.getString(tc1.getColumnIndex("PLACA")),
                        tc1.getString(tc1.getColumnIndex("NO_INTERNO")),
                        tc1.getDouble(tc1.getColumnIndex("LIBRO_VIAJE")),
                        secs.get(j).getCANTIDAD(),
                        tc1.getString(tc1.getColumnIndex("RODAMIENTO_NO")),
                        HORA_TRAMO,
                        FECHA_TRAMO,
                        Global.FormatNumber("############", tc1.getDouble(tc1.getColumnIndex("ID_CONDUCTOR"))),
                        tc1.getString(tc1.getColumnIndex("NOMBRE_CONDUCTOR")),
                        Global.CD_USUARIO,
                        Global.NO_APERTURA,
                        secs.get(j).getORIGEN().getDESC_PUNTO(),
                        secs.get(j).getDESTINO().getDESC_PUNTO(),
                        Global.CD_SUCURSAL,
                        Global.DESC_SUCURSAL,
                        tc1.getString(tc1.getColumnIndex("VIA")),
                        secs.get(j).getVALOR(),
                        tc1.getString(tc1.getColumnIndex("SERVICIO")),
                        null
                );
                ListDespacho.add(desp);
            }
        }
        tc1.close();

        // The detail step writes into ListDespacho.get(j), so it runs only after the per-section
        // entries exist.
        if (!ListDespacho.isEmpty())
            BuidDetalleDespacho(secs, ListTK, NO_RUTA);

        // El calculo de divisiones por tiquete no se ejecuta
        if (true) {
            return true;
        }

        Cursor tcDC;
        Double valor=0.00;

        sql =" SELECT * FROM DIVISIONDT WHERE (CD_DIVISION = 'TIQUETE');";
        Cursor tcDV = manager.executeRawSql(sql);
        if (tcDV.moveToFirst()) {

            sql=" SELECT TIQUETES.TIPO,  COUNT(TIQUETES.CD_PUNTO) AS CANTIDAD, SUM(TIQUETES.VALOR) AS TOTAL, SUM(TIQUETES.VALOR_INT) AS TOTAL_INT FROM TIQUETES  WHERE (TIQUETES.RODAMIENTO_NO = '" + EscSql(RODAMIENTO_NO) + "') AND        (TIQUETES.CD_SUCURSAL_ORIG LIKE '" + EscSql(CD_SUCURSAL) + "') AND        (TIQUETES.TIPO = 'T') AND        (TIQUETES.VALOR > 0.00) GROUP BY TIQUETES.TIPO";

            tcDC = manager.executeRawSql(sql);
            for (Boolean oktiq = tcDC.moveToFirst(); oktiq; oktiq = tcDC.moveToNext()) {

                for (Boolean okdv = tcDV.moveToFirst(); okdv; okdv = tcDV.moveToNext()) {
                    valor=0.00;
                    if (tcDV.getString(tcDV.getColumnIndex("VALOR_PORCENTAJE")).equals("V"))
                        valor = tcDC.getDouble(tcDC.getColumnIndex("CANTIDAD")) * tcDV.getDouble(tcDV.getColumnIndex("VALOR"));
                    else
                        valor = tcDC.getDouble(tcDC.getColumnIndex("TOTAL")) * tcDV.getDouble(tcDV.getColumnIndex("VALOR"));

                    ListDespachoData.DetDespacho RecTick1 = new ListDespachoData.DetDespacho("D", 0, tcDV.getString(tcDV.getColumnIndex("DESCRIPCION_DIVISION")), tcDC.getInt(tcDC.getColumnIndex("CANTIDAD")), valor);
                    ListTicket1.add(RecTick1);

                }
            }

            tcDC.close();
        }

        tcDV.close();

        return true;
    }

    /**
     * Groups the run's tickets by type, point and destination, and skips zero-value tickets and
     * type S. The branch filter uses LIKE, so wildcards in CD_SUCURSAL match several origin
     * branches. CANTIDAD is the ticket count and TOTAL the summed value of each group.
     */
    private ArrayList<ListDespachoData.DetDespacho> ListTickets(String RODAMIENTO_NO,String CD_SUCURSAL) {

        ArrayList<ListDespachoData.DetDespacho> listtiq = new ArrayList<ListDespachoData.DetDespacho>();

        String sql= " SELECT A.TIPO,  A.CD_PUNTO, A.DESTINO, COUNT(A.CD_PUNTO) AS CANTIDAD, SUM(A.VALOR) AS TOTAL  FROM TIQUETES A WHERE (A.RODAMIENTO_NO = '" + EscSql(RODAMIENTO_NO) + "') AND         (A.VALOR <> 0.00) AND        (A.TIPO <> 'S') AND        (A.CD_SUCURSAL_ORIG LIKE '" + EscSql(CD_SUCURSAL) + "') GROUP BY A.TIPO, A.CD_PUNTO, A.DESTINO";

        Cursor tc = manager.executeRawSql(sql);
        for (Boolean ok = tc.moveToFirst(); ok; ok = tc.moveToNext()) {
            listtiq.add(new ListDespachoData.DetDespacho(tc.getString(tc.getColumnIndex("TIPO")),
                                 tc.getInt(tc.getColumnIndex("CD_PUNTO")),
                                 tc.getString(tc.getColumnIndex("DESTINO")),
                                 tc.getInt(tc.getColumnIndex("CANTIDAD")),
                                 tc.getDouble(tc.getColumnIndex("TOTAL"))));
        }
        tc.close();

        return listtiq;
    }








    /**
     * Repeats the same capped, in-order allocation as GenBuildDespacho3, with identical results.
     * Instead of accumulating totals, it records each group's share as a ticket line on the
     * matching section's entry. secs must be the same list used to build ListDespacho, in the same
     * order.
     */
    private void BuidDetalleDespacho(ArrayList<SeccionRutaData> secs,ArrayList<ListDespachoData.DetDespacho> ListTK,String NO_RUTA) {
        Double xx = 0.0;
        Double yy = 0.0;
        for (int n = 0; n < ListTK.size(); n++){
            String tipo=ListTK.get(n).getTIPO();
            Integer cantidad=ListTK.get(n).getCANTIDAD();
            Integer cd_destino=ListTK.get(n).getCD_PUNTO();
            Double valor=ListTK.get(n).getVALOR();

            IntermedData pto = manager.PuntoIntermedio(NO_RUTA,null ,cd_destino );
            xx += valor;

            Integer idx=-1;
            for (int j = 0; j < secs.size(); j++) {
                if (pto.getNO_TRAMO().equals(secs.get(j).getDESTINO().getNO_TRAMO())){
                    idx=j+1;
                    break;
                }
            }
            Log.e("galletaList"," DestTramo:" + pto.getNO_TRAMO() + " Pto:" + pto.getDESC_PUNTO() + " Valor:" + valor + " Idx:" + idx );

            Double Saldo=valor;
            for (int j = 0; j < idx; j++) {
                Double Vr=0.00;
                Double Vr_tramo=secs.get(j).getDESTINO().getVALOR_TRAMO()* cantidad;

                if (Saldo >= Vr_tramo)
                    Vr=  Vr_tramo;
                else
                    Vr=Saldo;

                // The line carries the section destination's point and description, not the
                // group's own, together with the group's full quantity and the amount given to
                // this section.
                ListDespachoData.DetDespacho nn = new ListDespachoData.DetDespacho(ListTK.get(n).getTIPO(),
                        secs.get(j).getDESTINO().getCD_PUNTO(),
                        secs.get(j).getDESTINO().getDESC_PUNTO(),
                        ListTK.get(n).getCANTIDAD(),
                        Vr);

                ArrayList<ListDespachoData.DetDespacho> ff=ListDespacho.get(j).getListTicket();
                // Each entry's ticket list starts null and is created on first use; setting it
                // back stores the new list when it has just been created.
                if (ff == null)
                    ff=new ArrayList<ListDespachoData.DetDespacho>();

                ff.add(nn);
                ListDespacho.get(j).setListTicket(ff);

                Saldo=Saldo - Vr;
                yy+=Vr;
                Log.d("galletaList","        " + secs.get(j).getDESTINO().getCD_PUNTO() + " Pto  :" +  secs.get(j).getDESTINO().getDESC_PUNTO()  + " Valor:" + Vr + " Saldo:" + Saldo );
            }
        }

        // Same check as the header pass; the distributed sum here should equal the one logged
        // there.
        Log.e("galletaList"," Gran Total:" + xx.toString() + " Distribuido:" + yy + " Dif:" + (xx-yy));
    }



}
