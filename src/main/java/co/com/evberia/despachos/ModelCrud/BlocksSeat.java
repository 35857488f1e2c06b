/*
 * Reserves the seats chosen for a run by posting their data to the block service and turning the
 * reply into one number. execBloquear first checks for a configured REST address, then packs its
 * arguments into a map under the server's key names and calls the service synchronously. Every
 * failure path goes through fail, which logs and shows the message and yields -1. Success yields
 * the NO_BLOQUEO value read from the JSON reply.
 */
package co.com.evberia.despachos.ModelCrud;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import co.com.evberia.despachos.Global;
import co.com.evberia.despachos.InterfaceCrud.CRUDBlockSeat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/** Blocks the chosen seats of a run on the server before the sale (online mode only). */
public class BlocksSeat {

    /**
     * Sends the block through CRUDBlockSeat and waits for the answer. Returns the block number
     * (NO_BLOQUEO, >= 0) or -1 when there is no REST URL, the server refuses (the ErrorDTO message
     * is shown) or cannot be reached.
     */
    public Double execBloquear(Context ctx, String RODAMIENTO_NO, String CD_SUCURSAL_ORIG, String CD_SUCURSAL,
                               Integer CD_DESTINO, String CD_USUARIO, String PREFIJO, String Sillas,
                               Integer NO_SELECCIONADOS) {
        if (Global.URL_WS_TOMCAT_DEFAULT == null) {
            Toast.makeText(ctx, "No tiene url configurada", Toast.LENGTH_LONG).show();
            return -1.0;
        }
        // The map keys are the JSON names the server reads, so they must keep this exact spelling;
        // the Sillas argument travels as SILLAS.
        Map<String, Object> datos = new HashMap<>();
        datos.put("RODAMIENTO_NO", RODAMIENTO_NO);
        datos.put("CD_SUCURSAL_ORIG", CD_SUCURSAL_ORIG);
        datos.put("CD_SUCURSAL", CD_SUCURSAL);
        datos.put("CD_DESTINO", CD_DESTINO);
        datos.put("CD_USUARIO", CD_USUARIO);
        datos.put("PREFIJO", PREFIJO);
        datos.put("SILLAS", Sillas);
        datos.put("NO_SELECCIONADOS", NO_SELECCIONADOS);

        Retrofit retrofit = Global.GetRetrofit(Global.URL_WS_TOMCAT_DEFAULT);
        Call<JsonObject> call = retrofit.create(CRUDBlockSeat.class).bloquear(Global.BaseDatos, datos);
        try {
            // execute blocks the calling thread until the reply arrives or the connection fails.
            Response<JsonObject> resp = call.execute();
            if (!resp.isSuccessful()) {
                // The error body is parsed with the same Retrofit instance's converter; if it
                // cannot be parsed, the exception ends in the catch below with -1.
                Converter<ResponseBody, ErrorDTO> conv = retrofit.responseBodyConverter(ErrorDTO.class, new Annotation[0]);
                ErrorDTO error = conv.convert(resp.errorBody());
                Log.e("galleta", "Error Generado:" + error);
                return fail(ctx, error.getMESSAGE() + " HttpStatus:" + error.getHTTP_STATUS());
            }
            JsonElement no = resp.body().get("NO_BLOQUEO");
            if (no == null || no.isJsonNull()) return fail(ctx, "Respuesta sin NO_BLOQUEO");
            // A number or a numeric string both convert, e.g. 1523 or "1523" gives 1523.0; a
            // non-numeric string throws and the catch returns -1.
            return no.getAsDouble();
        } catch (Exception e) {
            return fail(ctx, "Error en el WebService:" + e.getMessage());
        }
    }

    /**
     * Single failure exit, so every path logs and shows its message the same way before returning
     * -1.
     */
    private static Double fail(Context ctx, String msg) {
        Log.e("galleta", msg);
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
        return -1.0;
    }
}
