/*
 * Accumulator for the cash balance, one entry per company, document type and payment form,
 * together with their descriptions. Only VALOR can change after construction, and it takes no part
 * in equals or hashCode, so an entry held in a list, set or map stays findable while its total
 * grows.
 */
package co.com.evberia.despachos.Modelo;

import java.util.Objects;

/**
 * Running total of one company, document type and payment form in the cash balance.
 * Equality ignores REG and VALOR: BuildCuadre looks an entry up with a fresh key whose VALOR is
 * 0.0 and then adds onto the VALOR of the entry found.
 */
public class ModeloCiaFp {
    private String CD_CIA;
    private String TIPO;
    private String DESC_TIPO;
    private String FORMA_PAGO;
    private String DESC_FORMA_PAGO;
    private Integer REG;
    /**
     * Boxed running total, e.g. an entry holding 150000.0 that receives a 20000.0 sale is found
     * with a fresh key and set to 170000.0.
     */
    private Double VALOR;

    public ModeloCiaFp(String CD_CIA, String TIPO, String DESC_TIPO, String FORMA_PAGO, String DESC_FORMA_PAGO, Integer REG, Double VALOR) {
        this.CD_CIA = CD_CIA;
        this.TIPO = TIPO;
        this.DESC_TIPO = DESC_TIPO;
        this.FORMA_PAGO = FORMA_PAGO;
        this.DESC_FORMA_PAGO = DESC_FORMA_PAGO;
        this.REG = REG;
        this.VALOR = VALOR;
    }

    public String getCD_CIA() {
        return CD_CIA;
    }

    public String getTIPO() {
        return TIPO;
    }

    public String getDESC_TIPO() {
        return DESC_TIPO;
    }

    public String getFORMA_PAGO() {
        return FORMA_PAGO;
    }

    public String getDESC_FORMA_PAGO() {
        return DESC_FORMA_PAGO;
    }

    public Double getVALOR() {
        return VALOR;
    }

    public void setVALOR(Double VALOR) {
        this.VALOR = VALOR;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ModeloCiaFp that = (ModeloCiaFp) obj;
        // Objects.equals because CD_CIA (and the descriptions) can be null.
        return Objects.equals(CD_CIA, that.CD_CIA)
                && Objects.equals(TIPO, that.TIPO)
                && Objects.equals(DESC_TIPO, that.DESC_TIPO)
                && Objects.equals(FORMA_PAGO, that.FORMA_PAGO)
                && Objects.equals(DESC_FORMA_PAGO, that.DESC_FORMA_PAGO);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal entries always share a hash code.
        return Objects.hash(CD_CIA, TIPO, DESC_TIPO, FORMA_PAGO, DESC_FORMA_PAGO);
    }
}
