/*
 * Data holder for the error reply of the REST services, turned into readable text for logs and
 * user messages.
 */
package co.com.evberia.despachos.ModelCrud;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Error body of the REST services: {"CODE":..,"MESSAGE":..,"HTTP_STATUS":..}. Read by Gson (field
 * names) and by Jackson (the @JsonProperty names).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorDTO {
    /**
     * Each JSON name equals the field name, so Gson and Jackson map the same keys; a key missing
     * from the reply leaves its int at 0 and MESSAGE at null.
     */
    @JsonProperty("CODE")
    private int CODE;
    @JsonProperty("MESSAGE")
    private String MESSAGE;
    @JsonProperty("HTTP_STATUS")
    private int HTTP_STATUS;

    public ErrorDTO() {
    }

    public ErrorDTO(int code, String message, int httpStatus) {
        this.CODE = code;
        this.MESSAGE = message;
        this.HTTP_STATUS = httpStatus;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public int getHTTP_STATUS() {
        return HTTP_STATUS;
    }

    @Override
    public String toString() {
        return "ErrorDTO{CODE=" + CODE + ", MESSAGE=" + MESSAGE + ", HTTP_STATUS=" + HTTP_STATUS + "}";
    }
}
