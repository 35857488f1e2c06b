/*
 * Retrofit declaration of one call. The caller serializes the body into a RequestBody and reads
 * the JsonObject answer.
 */
package co.com.evberia.despachos.InterfaceCrud;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Occupied seats of a run. The body is {"RODAMIENTO_NO":"..","CD_SUCURSAL":".."}; the answer holds
 * one element per taken seat in "result" (PUESTO_NO, TIPO, CD_PUNTO, CD_SUCURSAL, NO_TIQUETE,
 * NO_DISPONIBILIDAD).
 */
public interface CRUDLoadSeats {
    /**
     * baseDatos travels as the BD query parameter alongside the body.
     */
    @POST("sillas/ocupadas")
    Call<JsonObject> create(@Query("BD") String baseDatos, @Body RequestBody body);
}
