/*
 * Builds an in-memory seat map for one bus trip and marks which seat segments are sold, using
 * either the local database or a web service. CrearPLanoBus expands the PUESTOS layout into one
 * SeatData per seat cell per route stop that has a branch. OcuparSillasBusTiquetes (local tickets)
 * or SetSillasOcupdasOnLine (server rows) then flags the entries each ticket covers.
 * Disponibilidad runs these steps in order, keeps the result in Disp and recounts the totals.
 * SeatDisp searches that same Disp, so Disponibilidad must run first.
 */
package co.com.evberia.despachos.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;
import android.widget.Toast;

import co.com.evberia.despachos.DataBaseManager;
import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.InterfaceCrud.CRUDLoadSeats;
import co.com.evberia.despachos.ModelCrud.ErrorDTO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeatsList
    {
        /**
         * Needed by every method that queries; only the one-argument constructor sets it.
         */
        private DataBaseManager manager = null;
        /**
         * Holds one entry per seat cell per route stop with a branch, not one per seat.
         * Disponibilidad replaces the list object, so a reference taken earlier keeps pointing at
         * the old, emptied list.
         */
        public  ArrayList<SeatData> Disp = new ArrayList<SeatData>();

        /**
         * These counters stay null until Disponibilidad fills them.
         */
        private Integer TOTAL_SILLAS;
        private Integer TOTAL_OCUPADAS;
        private Integer TOTAL_LIBRES;
        /**
         * Highest PISO found for the plate; CrearPLanoBus resets it to 1 on each call, and it has
         * no setter.
         */
        private Integer PISOS;

        public SeatsList() {
           }

        public SeatsList(DataBaseManager vmanager)
        {
            manager = vmanager;
        }

        public Integer getTOTAL_SILLAS() {
            return TOTAL_SILLAS;
        }

        public Integer getTOTAL_OCUPADAS() {
            return TOTAL_OCUPADAS;
        }

        public Integer getTOTAL_LIBRES() {
            return TOTAL_LIBRES;
        }

        public Integer getPISOS() {
            return PISOS;
        }

        public void setTOTAL_SILLAS(Integer TOTAL_SILLAS) {
            this.TOTAL_SILLAS = TOTAL_SILLAS;
        }

        public void setTOTAL_OCUPADAS(Integer TOTAL_OCUPADAS) {
            this.TOTAL_OCUPADAS = TOTAL_OCUPADAS;
        }

        public void setTOTAL_LIBRES(Integer TOTAL_LIBRES) {
            this.TOTAL_LIBRES = TOTAL_LIBRES;
        }

        // Returns the index in Disp of the matching seat segment, or -1 if none
        public Integer SeatDisp(String NO_RUTA, Integer CD_PUNTO,String CD_SUCURSAL_ORIG,Integer PUESTO)
        {
            // -1 is the not-found marker for both sequences and for the returned index.
            Integer integer = -1;
            Integer SEC_DEST = -1;
            Integer SEC_VENTA = -1;

            String desc_pto = "NA";
            // ORDER BY together with moveToFirst keeps the smallest SECUENCIA when the point
            // appears more than once on the route; the values are spliced into the SQL text as
            // quoted literals.
            String sql = "SELECT A.SECUENCIA " +
                         "FROM INTERMED A " +
                         "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                         "       (A.CD_PUNTO = '" + CD_PUNTO + "')) " +
                         "ORDER BY A.SECUENCIA";
            Cursor tcINT = manager.executeRawSql(sql);
            if (tcINT.moveToFirst()) SEC_DEST = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
            tcINT.close();

            // The point's description is used only in the log lines, and it stays NA when PUNTOS
            // has no row.
            sql = "SELECT A.* " +
                  "FROM PUNTOS A " +
                  "WHERE (A.CD_PUNTO = '" + CD_PUNTO + "')";
            Cursor tcpto = manager.executeRawSql(sql);
            if (tcpto.moveToFirst()) desc_pto = tcpto.getString(tcpto.getColumnIndex("DESCRIPCION_PUNTO"));
            tcpto.close();

            if (SEC_DEST<0)
            {
                Log.d("rataw", "Destino no existe en la ruta " + NO_RUTA + " " + CD_PUNTO  + " " + desc_pto + " Silla:" + PUESTO);
                return integer;
            }

            String SUC_VENTA = CD_SUCURSAL_ORIG;
            // The same lookup, run for the branch the ticket was sold at, gives the start of the
            // segment.
            String sql1 = "SELECT A.SECUENCIA " +
                              "FROM INTERMED A " +
                              "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                                     "(A.CD_SUCURSAL = '" + SUC_VENTA + "'))" +
                              "ORDER BY A.SECUENCIA";
            Cursor tcSV = manager.executeRawSql(sql1);
            if (tcSV.moveToFirst()) SEC_VENTA = tcSV.getInt(tcSV.getColumnIndex("SECUENCIA"));
            tcSV.close();

            if (SEC_VENTA<0)
            {
                Log.d("rataw", "Sucursal no existe en la ruta " + NO_RUTA + " " + SUC_VENTA   + " Silla:" + PUESTO );
                return integer;
            }
            // Only entries with the same seat number recorded at the selling branch are checked.
            // An entry counts when its sequence is at or after the sale sequence and strictly
            // before the destination. For example, SEC_VENTA 2 and SEC_DEST 5 accept the entry at
            // sequence 2, while SEC_DEST 2 matches nothing. When several entries qualify, the last
            // index wins.
            int sel=-1,idx = 0;
            for (SeatData Ocu:Disp)
            {
                if (Ocu.getPUESTO_NO()==PUESTO & Ocu.getCD_SUCURSAL().equals(SUC_VENTA))
                {
                    if (Ocu.getSECUENCIA() >= SEC_VENTA && SEC_DEST > Ocu.getSECUENCIA())
                    {
                        Log.d("rataw", "Destino Existe " + NO_RUTA + " " + CD_PUNTO  + " " + desc_pto + " Silla:" + PUESTO);
                        sel=idx;
                    }
                    else Log.d("rataw", "Destino no existe EN RUTA " + NO_RUTA + " " + CD_PUNTO + " " + desc_pto);
                }
                idx++;
            }
           return sel;
        }

        /**
         * Each PUESTOS row of the plate, ordered by floor and then row, gives five cells (P1 to
         * P5), and each cell becomes one entry per route stop whose branch is not '0'. For
         * example, 10 rows and 3 such stops give 10 × 5 × 3 = 150 entries. PISO 0 selects every
         * floor.
         */
        public ArrayList<SeatData> CrearPLanoBus(String RODAMIENTO_NO, String PLACA,String NO_RUTA, Integer PISO)
        {
            ArrayList<SeatData> dsp = new ArrayList<SeatData>();
            Cursor tcPTO,tcPISOS;
            boolean ok,oki;
            String sql,Posicion,Column,CD_SUCURSAL,TIPO;
            Integer Silla;
            String COND_PISOS;


            if (PISO==0)
            {
                COND_PISOS = "(A.PISO >= 0)";
            }
            else COND_PISOS = "(A.PISO = " + PISO + ")";
            dsp.clear();
            PISOS = 1;
            sql = "SELECT A.* FROM PUESTOS A WHERE ((A.PLACA = '" + PLACA +"') AND " + COND_PISOS + ") ORDER BY A.PISO, A.FILA;";

            tcPTO = manager.executeRawSql(sql);
            ok = tcPTO.moveToFirst();
            tcPTO.close();
            // When the plate has no layout rows yet, the manager is called with the plate and the
            // same query runs again below; this first cursor only tests whether rows exist.
            if (!ok) manager.AdicionarStructuraPuestos(PLACA);

            // MAX is taken over all the plate's rows, ignoring the PISO filter; PISOS keeps 1 when
            // no row comes back.
            tcPISOS = manager.executeRawSql("SELECT MAX(A.PISO) AS PISOS FROM PUESTOS A WHERE (A.PLACA = '" + PLACA +"');");
            if(tcPISOS.moveToFirst()) PISOS = tcPISOS.getInt(tcPISOS.getColumnIndex("PISOS"));
            tcPISOS.close();

            tcPTO = manager.executeRawSql(sql);
            ok = tcPTO.moveToFirst();
            while (ok)
            {
                for (int p = 1; p <= 5; p++)
                {
                    Column = "P"+p;
                    Posicion = tcPTO.getString(tcPTO.getColumnIndex(Column));
                    try
                    {
                        Silla = Integer.parseInt(Posicion);
                    }
                    catch (NumberFormatException | NullPointerException ex)
                    {
                        // A cell that is empty or holds text becomes seat 0, and that text (or
                        // null) becomes its type; only a positive number is typed SEAT.
                        Silla = 0;
                    }
                    if (Silla>0) TIPO="SEAT"; else TIPO = Posicion;

                    // This query does not depend on the cell, so every cell gets the same stop
                    // list: one entry per stop, each with that stop's SECUENCIA and CD_SUCURSAL
                    // and the branch COLOR from SUCS.
                    String sql1 = " SELECT A.SECUENCIA, A.CD_SUCURSAL, B.COLOR" +
                                  " FROM INTERMED A, SUCS B" +
                                  " WHERE ((A.CD_SUCURSAL = B.CD_SUCURSAL) AND " +
                                  "        (A.NO_RUTA = '" + NO_RUTA + "') AND" +
                                  "        (A.CD_SUCURSAL <> '0')) " +
                                  " ORDER BY A.SECUENCIA";
                    Cursor tcIN = manager.executeRawSql(sql1);
                    oki = tcIN.moveToFirst();
                    while (oki)
                    {
                        CD_SUCURSAL = tcIN.getString(tcIN.getColumnIndex("CD_SUCURSAL"));
                        // For p = 3, the text argument p+"-"+Column reads 3-P3.
                        SeatData DispReg = new SeatData(RODAMIENTO_NO,
                                tcIN.getInt(tcIN.getColumnIndex("SECUENCIA")),
                                CD_SUCURSAL,
                                tcPTO.getInt(tcPTO.getColumnIndex("FILA")),
                                tcPTO.getInt(tcPTO.getColumnIndex("PISO")),
                                Silla,
                                0,
                                p+"-"+Column,
                                0.0,
                                0,
                                false,
                                tcIN.getInt(tcIN.getColumnIndex("COLOR")),
                                TIPO,
                                null);
                        Log.d("carreta", "gallo silla " + Silla + " Piso " + tcPTO.getInt(tcPTO.getColumnIndex("PISO")));
                        dsp.add(DispReg);
                        oki = tcIN.moveToNext();
                    }
                    tcIN.close();
                }
                ok = tcPTO.moveToNext();
            }
            tcPTO.close();
            return dsp;
        }

        /**
         * Each ticket of the trip with NO_TIQUETE above 0 and ANULADO 'F' marks the entries of its
         * seat whose stop lies from the sale sequence up to, but not including, the destination
         * sequence. For example, a ticket sold at sequence 1 to a point at sequence 4 marks stops
         * 1, 2 and 3, and leaves the seat free from stop 4 on. Entries are changed in place in
         * dsp.
         */
        public void OcuparSillasBusTiquetes(ArrayList<SeatData> dsp,String RODAMIENTO_NO,String NO_RUTA)
        {
            Cursor tcTQ,tcINT,tcSV;
            boolean oktq;
            String sql,SUC_VENTA;
            Integer idx,PUESTO,SEC_VENTA=null,SEC_DEST,CD_PUNTO;
            String TIPO;
            Double NO_TIQUETE;

            sql = "SELECT A.* " +
                  "FROM TIQUETES A " +
                  "WHERE ((A.RODAMIENTO_NO = '" + RODAMIENTO_NO + "') AND " +
                  "       (A.NO_TIQUETE > 0) AND " +
                  "       (A.ANULADO = 'F'))" +
                  "ORDER BY A.PUESTO_ORIG;";
            tcTQ = manager.executeRawSql(sql);
            oktq = tcTQ.moveToFirst();
            while (oktq)
            {
                PUESTO = tcTQ.getInt(tcTQ.getColumnIndex("PUESTO_ORIG"));
                CD_PUNTO = tcTQ.getInt(tcTQ.getColumnIndex("CD_PUNTO"));
                TIPO = tcTQ.getString(tcTQ.getColumnIndex("TIPO"));
                SUC_VENTA = tcTQ.getString(tcTQ.getColumnIndex("CD_SUCURSAL_ORIG"));
                NO_TIQUETE = tcTQ.getDouble(tcTQ.getColumnIndex("NO_TIQUETE"));

                // Both sequences are reset for every ticket, so a lookup miss cannot reuse the
                // previous ticket's values.
                SEC_DEST = -1;
                SEC_VENTA = -1;
                sql = "SELECT A.SECUENCIA " +
                      "FROM INTERMED A " +
                      "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                      "       (A.CD_PUNTO = '" + CD_PUNTO + "')) " +
                      "ORDER BY A.SECUENCIA";

                tcINT = manager.executeRawSql(sql);
                if (tcINT.moveToFirst()) SEC_DEST = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
                tcINT.close();

                String sql1 = "SELECT A.SECUENCIA " +
                              "FROM INTERMED A " +
                              "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                                     "(A.CD_SUCURSAL = '" + SUC_VENTA + "'))" +
                              "ORDER BY A.SECUENCIA";
                tcSV = manager.executeRawSql(sql1);
                if (tcSV.moveToFirst()) SEC_VENTA = tcSV.getInt(tcSV.getColumnIndex("SECUENCIA"));
                tcSV.close();
                idx = 0;
                // A ticket whose sale branch is not on the route is skipped. A missing destination
                // leaves SEC_DEST at -1, so the range test below matches no entry with a
                // non-negative sequence.
                if (SEC_VENTA>=0)
                {
                    for (SeatData Ocu : dsp)
                    {
                        if (Ocu.getPUESTO_NO() == PUESTO)
                        {
                            Log.d("ratax", " puesto " + String.format("%03d", Ocu.getPUESTO_NO()) +
                                    " secpto:" + String.format("%03d", Ocu.getSECUENCIA()) +
                                    " secvta:" + String.format("%03d", SEC_VENTA) +
                                    " secdest:" + String.format("%03d", SEC_DEST) +
                                    " dest:" + tcTQ.getString(tcTQ.getColumnIndex("DESTINO")));

                            if (Ocu.getSECUENCIA() >= SEC_VENTA && SEC_DEST > Ocu.getSECUENCIA())
                            {
                                Ocu.setCD_PUNTO(CD_PUNTO);
                                Ocu.setNO_TIQUETE(NO_TIQUETE);
                                // This local path always writes 0.0 here, while the online path
                                // copies the server's value.
                                Ocu.setNO_DISPONIBILIDAD(0.0);
                                Ocu.setSECUENCIA_DEST(SEC_DEST);
                                Ocu.setOCUPADO(true);
                                Ocu.setTIPO(TIPO);
                                // This writes the same object back to its slot; idx counts every
                                // entry, matched or not, so it stays aligned with dsp.
                                dsp.set(idx,Ocu);
                            }
                            else Log.d("ratax", "Destino no existe "+tcTQ.getString(tcTQ.getColumnIndex("DESTINO")));
                        }
                        idx++;
                    }
                }
                oktq = tcTQ.moveToNext();
            }
            tcTQ.close();
        }

    /**
     * Sends the trip number and branch to the configured service and returns the result array from
     * the reply. Every failure path (no URL, an error status, or any exception, including a result
     * that is not an array) shows a Toast and returns null. A reply with no result field also
     * gives null. The call runs synchronously on the calling thread.
     */
    public ArrayNode GetSillasOcupdasOnLine(Context ctx,String RODAMIENTO_NO, String CD_SUCURSAL_ORIG)
    {
      if (Global.URL_WS_TOMCAT_DEFAULT == null)
      {
         Toast toast = Toast.makeText(ctx, "No tiene url configurada", Toast.LENGTH_LONG);
         toast.show();
         return null;
      }

      Log.e("galleta", "URL CARGADA " + Global.URL_WS_TOMCAT_DEFAULT);

      ObjectMapper mapper = new ObjectMapper();
      ObjectNode rootNode = mapper.createObjectNode();
      rootNode.put("RODAMIENTO_NO", RODAMIENTO_NO);
      rootNode.put("CD_SUCURSAL", CD_SUCURSAL_ORIG);
      JsonNode jsonNode = rootNode;
      Log.e("galleta","nodo de prueba:"+ jsonNode.toString());
      // The JSON text is sent with a text/plain media type.
      RequestBody body = RequestBody.create(jsonNode.toString(), MediaType.parse("text/plain"));

      Retrofit retrofit  = Global.GetRetrofit(Global.URL_WS_TOMCAT_DEFAULT);
      CRUDLoadSeats crudLoadSeat = retrofit.create(CRUDLoadSeats.class);
      Call<JsonObject> call = crudLoadSeat.create(Global.BaseDatos, body);
      try
      {
         Response<JsonObject> jso = call.execute();
         if (!jso.isSuccessful())
         {
             Log.e("galleta","Respuesta Errada");
             // On an error status, Retrofit's converter parses the error body as ErrorDTO so that
             // its message and HTTP status can be shown.
             Converter<ResponseBody, ErrorDTO> errorConverter = retrofit.responseBodyConverter(ErrorDTO.class, new Annotation[0]);
             ErrorDTO error =errorConverter.convert(jso.errorBody());
             Log.e("galleta", "Error Generado:" + error.toString());
             Toast toast = Toast.makeText(ctx,  error.getMESSAGE()+" HttpStatus:"+error.getHTTP_STATUS(), Toast.LENGTH_LONG);
             toast.show();
             return null;
         }
         Log.e("galleta", "Respuesta Jso:" + jso.toString());
         JsonObject res = jso.body();
         JsonNode rs = Global.toJsonNode(res);
         Log.e("galleta", "Respuesta JsonNode:" + rs.toString());
         return (ArrayNode)rs.get("result");

      }

      catch (Exception e)
      {
         String msg = "Error en el WebService:" + e.getMessage();
         Log.e("galleta",msg);
         Toast toast = Toast.makeText(ctx,msg, Toast.LENGTH_LONG);
         toast.show();
         return null;
      }
   }

   /**
    * Each row returned by the service marks the entries of its seat in the same half-open sequence
    * range as the local path, and also copies the server's NO_DISPONIBILIDAD. Nothing changes when
    * the service call returns null.
    */
   public void SetSillasOcupdasOnLine(Context ctx,ArrayList<SeatData> dsp, String RODAMIENTO_NO,  String CD_SUCURSAL, String NO_RUTA)
   {
      Cursor tcINT,tcSV;
      Integer idx,PUESTO,SEC_VENTA=null,SEC_DEST,CD_PUNTO;
      String TIPO,SUC_VENTA;
      Double NO_TIQUETE,NO_DISPONIBILIDAD;

      ArrayNode rs = GetSillasOcupdasOnLine(ctx, RODAMIENTO_NO,CD_SUCURSAL);
      if (rs==null) return;


      for(JsonNode objNode : rs)
      {
          // Missing fields fall back to defaults: seat 0, type T, point 0, branch '0', and 0 for
          // both numbers.
          PUESTO = objNode.path("PUESTO_NO").asInt(0);
          TIPO = objNode.path("TIPO").asText("T");
          CD_PUNTO = objNode.path("CD_PUNTO").asInt(0);
          SUC_VENTA = objNode.path("CD_SUCURSAL").asText("0");
          NO_TIQUETE = objNode.path("NO_TIQUETE").asDouble(0);
          NO_DISPONIBILIDAD = objNode.path("NO_DISPONIBILIDAD").asDouble(0);

          SEC_DEST = -1;
          SEC_VENTA = -1;
          String sql = "SELECT A.SECUENCIA " +
                       "FROM INTERMED A " +
                       "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                              "(A.CD_PUNTO = '" + CD_PUNTO + "')) " +
                       "ORDER BY A.SECUENCIA";

          tcINT = manager.executeRawSql(sql);
          if (tcINT.moveToFirst()) SEC_DEST = tcINT.getInt(tcINT.getColumnIndex("SECUENCIA"));
          tcINT.close();

          // sqlEscapeString adds the surrounding quotes itself, which is why this literal has none
          // of its own.
          String sql1 = "SELECT A.SECUENCIA " +
                        "FROM INTERMED A " +
                        "WHERE ((A.NO_RUTA = '" + NO_RUTA + "') AND " +
                        "(A.CD_SUCURSAL = " + DatabaseUtils.sqlEscapeString(SUC_VENTA) + "))" +
                        "ORDER BY A.SECUENCIA";
          tcSV = manager.executeRawSql(sql1);
          if (tcSV.moveToFirst()) SEC_VENTA = tcSV.getInt(tcSV.getColumnIndex("SECUENCIA"));
          tcSV.close();
          idx = 0;
          // A row whose sale branch is not on the route marks nothing.
          if (SEC_VENTA>=0)
          {
              for (SeatData Ocu : dsp)
              {
                  if (Ocu.getPUESTO_NO() == PUESTO)
                  {
                      Log.d("ratax", " puesto " + String.format("%03d", Ocu.getPUESTO_NO()) +
                              " secpto:" + String.format("%03d", Ocu.getSECUENCIA()) +
                              " secvta:" + String.format("%03d", SEC_VENTA) +
                              " secdest:" + String.format("%03d", SEC_DEST) +
                              " dest:" + CD_PUNTO);

                      if (Ocu.getSECUENCIA() >= SEC_VENTA && SEC_DEST > Ocu.getSECUENCIA())
                      {
                          Ocu.setCD_PUNTO(CD_PUNTO);
                          Ocu.setNO_TIQUETE(NO_TIQUETE);
                          Ocu.setNO_DISPONIBILIDAD(NO_DISPONIBILIDAD);
                          Ocu.setSECUENCIA_DEST(SEC_DEST);
                          Ocu.setOCUPADO(true);
                          Ocu.setTIPO(TIPO);
                          dsp.set(idx, Ocu);
                      } else Log.d("ratax", "Destino no existe " + CD_PUNTO);
                  }
                  idx++;
              }
          }
      }
   }


    /**
     * Occupancy comes from the service when Global.CONECTIVIDAD equals Global.CON_ON, and from
     * local tickets otherwise. CD_SUCURSAL is passed only to the service call; the totals use
     * Global.CD_SUCURSAL.
     */
    public void Disponibilidad(Context ctx,String RODAMIENTO_NO,String CD_SUCURSAL,String PLACA,String NO_RUTA, Integer PISO)
    {
        // clear empties the old list before Disp is pointed at the new list that CrearPLanoBus
        // returns.
        Disp.clear();
        Disp = CrearPLanoBus(RODAMIENTO_NO,PLACA,NO_RUTA, PISO);
        if (Global.CONECTIVIDAD.equals(Global.CON_ON))
        {
            SetSillasOcupdasOnLine(ctx,Disp, RODAMIENTO_NO,CD_SUCURSAL,NO_RUTA);
        }
        else OcuparSillasBusTiquetes(Disp,RODAMIENTO_NO,NO_RUTA);
        // Only the current branch's entries typed SEAT are counted, so a seat counts once for each
        // time that branch appears on the route. A seat is occupied when its ticket number is
        // above 0, regardless of its occupied flag. For example, 40 seats with 12 ticketed give 40
        // seats, 12 occupied and 28 free.
        TOTAL_SILLAS = 0;
        TOTAL_OCUPADAS = 0;
        for (SeatData Ocu : Disp)
        {
            if (Ocu.getCD_SUCURSAL().equals(Global.CD_SUCURSAL) && Ocu.getTIPO_SEAT().equals("SEAT"))
            {
                TOTAL_SILLAS++;
                if (Ocu.getNO_TIQUETE() > 0) TOTAL_OCUPADAS++;
                Log.i("ratay: ",Ocu.getRODAMIENTO_NO()+" "+String.format("%02d",Ocu.getSECUENCIA())+" "+Ocu.getCD_SUCURSAL()+" "+String.format("%02d",Ocu.getPUESTO_NO())+" "+Ocu.getPOSICION()+" "+String.format("%02d",Ocu.getFILA())+" "+String.format("%04d",Ocu.getCD_PUNTO())+" "+Global.FormatNumber("#########", Ocu.getNO_TIQUETE())+" "+Ocu.getTIPO_SEAT());
            }
        }

        TOTAL_LIBRES = TOTAL_SILLAS-TOTAL_OCUPADAS;
    }

}
