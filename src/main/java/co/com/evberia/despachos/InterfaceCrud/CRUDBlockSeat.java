/*
 * Retrofit declaration of the seat block calls; the caller builds the service and reads the
 * returned objects.
 */
package co.com.evberia.despachos.InterfaceCrud;

import co.com.evberia.despachos.ModelCrud.SeatCrud;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Seat blocks: the live blocks (one element per seat) and the creation of a block. */
public interface CRUDBlockSeat {
    /**
     * Lists the blocks with no parameters at all, not even BD.
     */
    @GET("bloqueos")
    Call<List<SeatCrud>> getAll();

    /** Answers {"NO_BLOQUEO":n,...}; a seat already taken on that stretch gives HTTP 409 with an ErrorDTO. */
    @POST("bloqueos")
    Call<JsonObject> bloquear(@Query("BD") String baseDatos, @Body Map<String, Object> datos);
}
