/*
 * Identity of a company in the cash balance: a code paired with a display name that plays no part
 * in comparisons.
 */
package co.com.evberia.despachos.Modelo;

import java.util.Objects;

/**
 * A company in the cash balance. Equality and hashing depend only on CD_CIA, so
 * BuildCuadre's Cias.indexOf finds a company whatever name it was built with.
 */
public class ModeloCia {
    private String CD_CIA;
    private String NOMBRE_CIA;

    public ModeloCia(String CD_CIA, String NOMBRE_CIA) {
        this.CD_CIA = CD_CIA;
        this.NOMBRE_CIA = NOMBRE_CIA;
    }

    public String getCD_CIA() {
        return CD_CIA;
    }

    public String getNOMBRE_CIA() {
        return NOMBRE_CIA;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ModeloCia that = (ModeloCia) obj;
        // Two companies without a code (a plate with no VEHICULO/EMPRESA row) are the same entry.
        return Objects.equals(CD_CIA, that.CD_CIA);
    }

    @Override
    public int hashCode() {
        // Hashes only CD_CIA to agree with equals, so the object also works as a HashMap or
        // HashSet key; a null code hashes to 31, the same for every company without a code.
        return Objects.hash(CD_CIA);
    }
}
