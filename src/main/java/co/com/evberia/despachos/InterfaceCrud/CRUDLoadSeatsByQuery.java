/*
 * Retrofit GET variant with no body: all three values travel in the query string, with baseDatos
 * sent as BD.
 */
package co.com.evberia.despachos.InterfaceCrud;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Same answer as CRUDLoadSeats, with the run and the branch passed as query parameters. */
public interface CRUDLoadSeatsByQuery {
    @GET("sillas/ocupadas")
    Call<JsonObject> create(@Query("BD") String baseDatos, @Query("RODAMIENTO_NO") String rodamientoNo,
                            @Query("CD_SUCURSAL") String cdSucursalOrig);
}
