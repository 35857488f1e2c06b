package co.com.evberia.despachos.InterfaceCrud;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Releases a seat block made with CRUDBlockSeat.bloquear. */
public interface CRUDUnblockSeat {
    @DELETE("bloqueos/{NO_BLOQUEO}")
    Call<JsonObject> desbloquear(@Path("NO_BLOQUEO") long noBloqueo, @Query("BD") String baseDatos);
}
