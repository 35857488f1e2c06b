package co.com.evberia.despachos.InterfaceCrud;

/** Seat unblocking service; SeatsActivity only declares a field of this type. */
public interface CRUDUnblockSeat {
}
