/*
 * Retrofit declaration of one POST call. baseDatos goes as the BD query parameter, and the caller
 * reads the JsonObject itself.
 */
package co.com.evberia.despachos.InterfaceCrud;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Routes of the company (REST, relative to URL_WS_TOMCAT). The filter map, e.g. {"CD_SUCURSAL":"%"},
 * goes as the JSON body; the answer holds the routes in the array "result".
 * Global.PrepararCrudGenerico finds getRutas by reflection with (String, Map).
 */
public interface CRUDLoadRutas {
    /**
     * Changing this method's name or parameter types breaks the reflective lookup.
     */
    @POST("rutas")
    Call<JsonObject> getRutas(@Query("BD") String baseDatos, @Body Map<String, Object> datos);
}
