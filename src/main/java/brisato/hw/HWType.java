package brisato.hw;

/**
 * Kind of link behind a HardwareInterface; Reader only knows how to check a USB reader.
 */
public enum HWType {
    eUSB
}
