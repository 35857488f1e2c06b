package brisato.ccid;

/**
 * Thrown by the card-specific readers when the reader cannot be switched to their card mode.
 */
public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }
}
