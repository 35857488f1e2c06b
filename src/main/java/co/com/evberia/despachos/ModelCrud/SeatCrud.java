/*
 * Gson fills the private fields by reflection from JSON keys of the same names, so renaming a
 * field breaks the mapping; with no getters, toString is the only way the values are read.
 */
package co.com.evberia.despachos.ModelCrud;

/** One blocked seat as listed by CRUDBlockSeat.getAll (filled by Gson from the field names). */
public class SeatCrud {
    private long NO_BLOQUEO;
    private String RODAMIENTO_NO;
    private int PUESTO_NO;
    private String CD_SUCURSAL;
    private int CD_PUNTO;
    private String CD_USUARIO;
    private String HORA;

    @Override
    public String toString() {
        return "SeatCrud{NO_BLOQUEO=" + NO_BLOQUEO + ", RODAMIENTO_NO=" + RODAMIENTO_NO + ", PUESTO_NO=" + PUESTO_NO
                + ", CD_SUCURSAL=" + CD_SUCURSAL + ", CD_PUNTO=" + CD_PUNTO + ", CD_USUARIO=" + CD_USUARIO
                + ", HORA=" + HORA + "}";
    }
}
