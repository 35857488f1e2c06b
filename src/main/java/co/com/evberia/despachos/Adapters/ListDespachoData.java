/*
 * Groups the data of one dispatch record: a logo Bitmap, company, vehicle, driver, schedule and
 * route strings, numeric amounts, and a list of DetDespacho entries. Its fields are public and
 * each has a setter, but only ListTicket also has a getter, so other code reads the scalar values
 * straight from the fields. An instance is filled either all at once by the 24-argument
 * constructor or step by step through the setters after the no-argument constructor.
 */
package co.com.evberia.despachos.Adapters;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ListDespachoData {
    /**
     * The Bitmap is held by reference, so this object keeps the image in memory for as long as it
     * lives.
     */
    public Bitmap LOGO;
    public String DESPACHO;
    public String RAZON_SOCIAL;
    public String NIT;
    public String PLACA;
    public String NO_INTERNO;
    public Double ID_PROPIETARIO;
    public Double LIBRO_V;
    public Integer NO_PASAJEROS;
    public String RODAMIENTO;
    public String HORA;
    public String FECHA;
    public String ID_CONDUCTOR;
    public String CONDUCTOR;
    public String CD_USUARIO;
    public Double NO_APERTURA;
    public String ORIGEN;
    public String DESTINO;
    public String CD_SUCURSAL;
    public String DESC_SUCURSAL;
    public String VIA;
    public Double TOTAL;
    public String SERVICIO;
    /**
     * Starts as an empty list, so an instance from the no-argument constructor can take entries
     * right away; the full constructor and setListTicket replace it with the caller's list, which
     * may be null.
     */
    public ArrayList<DetDespacho> ListTicket = new ArrayList<>();

    /**
     * Every field except ListTicket stays null until its setter is called or it is assigned
     * directly.
     */
    public ListDespachoData(){

    }

    /**
     * Fills all 24 fields in declaration order; several neighbouring parameters share a type
     * (String, Double), so a misplaced argument still compiles.
     */
    public ListDespachoData(Bitmap LOGO, String DESPACHO, String RAZON_SOCIAL, String NIT, String PLACA, String NO_INTERNO, Double ID_PROPIETARIO, Double LIBRO_V, Integer NO_PASAJEROS, String RODAMIENTO,
                            String HORA, String FECHA, String ID_CONDUCTOR, String CONDUCTOR, String CD_USUARIO, Double NO_APERTURA, String ORIGEN, String DESTINO, String CD_SUCURSAL, String DESC_SUCURSAL, String VIA, Double TOTAL,
                            String SERVICIO, ArrayList<DetDespacho> ListTicket){
        this.LOGO = LOGO;
        this.DESPACHO = DESPACHO;
        this.RAZON_SOCIAL = RAZON_SOCIAL;
        this.NIT = NIT;
        this.PLACA = PLACA;
        this.NO_INTERNO = NO_INTERNO;
        this.ID_PROPIETARIO = ID_PROPIETARIO;
        this.LIBRO_V = LIBRO_V;
        this.NO_PASAJEROS = NO_PASAJEROS;
        this.RODAMIENTO = RODAMIENTO;
        this.HORA = HORA;
        this.FECHA = FECHA;
        this.ID_CONDUCTOR = ID_CONDUCTOR;
        this.CONDUCTOR = CONDUCTOR;
        this.CD_USUARIO = CD_USUARIO;
        this.NO_APERTURA = NO_APERTURA;
        this.ORIGEN = ORIGEN;
        this.DESTINO = DESTINO;
        this.CD_SUCURSAL = CD_SUCURSAL;
        this.DESC_SUCURSAL = DESC_SUCURSAL;
        this.VIA = VIA;
        this.TOTAL = TOTAL;
        this.SERVICIO = SERVICIO;
        this.ListTicket = ListTicket;
    }

    /**
     * Stores the given reference itself, so later changes the caller makes to that list show up
     * here too.
     */
    public void setListTicket(ArrayList<DetDespacho> listTicket) {
        ListTicket = listTicket;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this record.
     */
    public ArrayList<DetDespacho> getListTicket() {
        return ListTicket;
    }

    public void setDESPACHO(String DESPACHO) {
        this.DESPACHO = DESPACHO;
    }

    public void setRAZON_SOCIAL(String RAZON_SOCIAL) {
        this.RAZON_SOCIAL = RAZON_SOCIAL;
    }

    public void setNIT(String NIT) {
        this.NIT = NIT;
    }

    public void setPLACA(String PLACA) {
        this.PLACA = PLACA;
    }

    public void setNO_INTERNO(String NO_INTERNO) {
        this.NO_INTERNO = NO_INTERNO;
    }

    public void setLOGO(Bitmap LOGO) {
        this.LOGO = LOGO;
    }

    public void setID_PROPIETARIO(Double ID_PROPIETARIO) {
        this.ID_PROPIETARIO = ID_PROPIETARIO;
    }

    public void setLIBRO_V(Double LIBRO_V) {
        this.LIBRO_V = LIBRO_V;
    }

    public void setNO_PASAJEROS(Integer NO_PASAJEROS) {
        this.NO_PASAJEROS = NO_PASAJEROS;
    }

    public void setRODAMIENTO(String RODAMIENTO) {
        this.RODAMIENTO = RODAMIENTO;
    }

    public void setHORA(String HORA) {
        this.HORA = HORA;
    }

    public void setFECHA(String FECHA) {
        this.FECHA = FECHA;
    }

    public void setID_CONDUCTOR(String ID_CONDUCTOR) {
        this.ID_CONDUCTOR = ID_CONDUCTOR;
    }

    public void setCONDUCTOR(String CONDUCTOR) {
        this.CONDUCTOR = CONDUCTOR;
    }

    public void setCD_USUARIO(String CD_USUARIO) {
        this.CD_USUARIO = CD_USUARIO;
    }

    public void setNO_APERTURA(Double NO_APERTURA) {
        this.NO_APERTURA = NO_APERTURA;
    }

    public void setORIGEN(String ORIGEN) {
        this.ORIGEN = ORIGEN;
    }

    public void setDESTINO(String DESTINO) {
        this.DESTINO = DESTINO;
    }

    public void setCD_SUCURSAL(String CD_SUCURSAL) {
        this.CD_SUCURSAL = CD_SUCURSAL;
    }

    public void setDESC_SUCURSAL(String DESC_SUCURSAL) {
        this.DESC_SUCURSAL = DESC_SUCURSAL;
    }

    public void setVIA(String VIA) {
        this.VIA = VIA;
    }

    public void setTOTAL(Double TOTAL) {
        this.TOTAL = TOTAL;
    }

    public void setSERVICIO(String SERVICIO) {
        this.SERVICIO = SERVICIO;
    }
}
