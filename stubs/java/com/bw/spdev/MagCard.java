// Stand-in for the OCOM/BW POS SDK (com.bw.spdev.MagCard), which no registry serves: the magnetic
// stripe reader, of which the app only takes the instance.
package com.bw.spdev;

public class MagCard {
    private static final MagCard INSTANCE = new MagCard();

    private MagCard() {
    }

    public static MagCard getInstance() {
        return INSTANCE;
    }
}
