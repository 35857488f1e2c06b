/*
 * Mutable row of the cash balance report: a builder creates it empty, sets only the fields that
 * suit the kind of line, and readers take them back through the getters.
 */
package co.com.evberia.despachos.Modelo;

/**
 * One line of the cash balance (cuadre): a ticket group, a company total, a non-ticket document
 * or a remesa, as Docs/BuildCuadre fills it. Fields not set stay null.
 */
public class ModeloCaja {
    private String Hora;
    private String NoInterno;
    private String CiudadDestino;
    private String Tipo;
    private String FormaPago;
    private String AsientosVendidos;
    private String CD_CIA;
    private String Empresa;
    private String NoDoc;
    private Integer Registros;
    /**
     * Boxed, so getValor returns null on a line whose amount was never set; adding it to a double
     * unboxes it and throws NullPointerException.
     */
    private Double Valor;

    /**
     * Every field starts null, and no constructor fills them, so each caller sets what its line
     * needs.
     */
    public ModeloCaja() {
    }

    public String getHora() {
        return Hora;
    }

    /**
     * Setters do no checks; null and empty strings are stored as given.
     */
    public void setHora(String hora) {
        Hora = hora;
    }

    public String getNoInterno() {
        return NoInterno;
    }

    public void setNoInterno(String noInterno) {
        NoInterno = noInterno;
    }

    public String getCiudadDestino() {
        return CiudadDestino;
    }

    public void setCiudadDestino(String ciudadDestino) {
        CiudadDestino = ciudadDestino;
    }

    public String getTipo() {
        return Tipo;
    }

    public void setTipo(String tipo) {
        Tipo = tipo;
    }

    public String getFormaPago() {
        return FormaPago;
    }

    public void setFormaPago(String formaPago) {
        FormaPago = formaPago;
    }

    public String getAsientosVendidos() {
        return AsientosVendidos;
    }

    public void setAsientosVendidos(String asientosVendidos) {
        AsientosVendidos = asientosVendidos;
    }

    public String getCD_CIA() {
        return CD_CIA;
    }

    public void setCD_CIA(String CD_CIA) {
        this.CD_CIA = CD_CIA;
    }

    public String getEmpresa() {
        return Empresa;
    }

    public void setEmpresa(String empresa) {
        Empresa = empresa;
    }

    public String getNoDoc() {
        return NoDoc;
    }

    public void setNoDoc(String noDoc) {
        NoDoc = noDoc;
    }

    public void setRegistros(Integer registros) {
        Registros = registros;
    }

    public Double getValor() {
        return Valor;
    }

    public void setValor(Double valor) {
        Valor = valor;
    }
}
