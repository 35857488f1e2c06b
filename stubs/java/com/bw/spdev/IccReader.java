// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.IccReader), which no registry serves: the contact
// chip card reader, of which the app only takes the instance.
package com.bw.spdev;

public class IccReader {
    private static final IccReader INSTANCE = new IccReader();

    private IccReader() {
    }

    public static IccReader getInstance() {
        return INSTANCE;
    }
}
