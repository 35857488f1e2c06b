/*
 * Builds frames with a 10-byte header, sends them over a UsbTransport or a HardwareInterface, and
 * checks the reply's type byte and its status byte at offset 7. Every hardware path takes the
 * instance lock with tryLock, so a call made while another thread holds it returns 3 at once; the
 * USB path takes no lock. Hardware frames are numbered from the static gCommandSequence, which all
 * instances share and each constructor resets to 0. Results are 0 for success, 1 for a transport,
 * format or exception failure, 2 for an error status, and 5 or 17 for other status patterns.
 */
package brisato.ccid;

import brisato.hw.HardwareInterface;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class CcidCommandChannel {
    /**
     * Shared by every instance and wraps from 127 to -128 as a byte.
     */
    private static byte gCommandSequence;
    /**
     * Holds the status byte in the high 8 bits plus the byte after it. Each hardware call that
     * gets the lock resets it to 0, and it is written only on non-success statuses, so 0 follows a
     * success.
     */
    private int statusCode;
    public byte mode;
    public byte[] buffer;
    public byte slot;
    private Lock lock;
    /**
     * Used only by the USB path.
     */
    private byte sequence;

    public CcidCommandChannel() {
        gCommandSequence = (byte) 0;
        this.mode = (byte) 0;
        this.buffer = new byte[2];
        this.slot = (byte) 0;
        this.lock = new ReentrantLock();
        this.sequence = (byte) 0;
    }

    /**
     * Sends a 10-byte frame with no payload and slot byte 0, and reads a 10-byte reply. Returns 0
     * when the reply type is 129 and the status high nibble is clear, after copying the status to
     * slotStatus[0] and reply byte 9 to extra[0]. Returns 2 when the high nibble is set, after
     * still copying the status. Returns 1 for a send, receive or type failure and for any
     * exception, such as params shorter than 3.
     */
    private int transceiveUsb(UsbTransport usbTransport, byte command, byte[] params, byte[] slotStatus, byte[] extra) throws NullPointerException {
        byte[] request = new byte[10];
        byte[] response = new byte[10];
        int result = 1;
        int[] responseLength = new int[1];
        try {
            request[0] = command;
            request[1] = (byte) 0;
            request[2] = (byte) 0;
            request[3] = (byte) 0;
            request[4] = (byte) 0;
            request[5] = (byte) 0;
            byte seq = this.sequence;
            // The value before the increment goes into the frame.
            this.sequence = (byte) (seq + 1);
            request[6] = seq;
            request[7] = params[0];
            request[8] = params[1];
            request[9] = params[2];
            responseLength[0] = 10;
            if (!usbTransport.transmit(request, 10)) {
                return 1;
            }
            if (!usbTransport.receive(response, responseLength)) {
                return 1;
            }
            if ((response[0] & 255) != 129) {
                return 1;
            }
            int status = response[7] & 255;
            slotStatus[0] = response[7];
            // Status 0x40 returns 2, while 0x02 returns 0.
            if ((status & 0xF0) == 0) {
                extra[0] = response[9];
                return 0;
            }
            result = 2;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Sends length payload bytes after the header, with (byte) length in byte 1, the slot in byte
     * 5 and parameter[0] in byte 7. It expects reply type 130 in a 271-byte buffer, which is 10
     * header bytes plus 261 data bytes. On success it copies the bytes past the header into
     * responseData, sets responseLength to that count and replaces parameter[0] with reply byte 9.
     */
    private int transceiveChained(HardwareInterface hardwareInterface, byte command, byte slotNumber, byte[] data, int length, byte[] responseData, int[] responseLength, byte[] parameter) throws NullPointerException {
        byte[] request = new byte[(length + 10)];
        byte[] response = new byte[271];
        int result = 1;
        int[] receivedLength = new int[1];
        Integer.toHexString(command);
        // Every return after this point unlocks exactly once. An exception inside the try falls
        // through to the unlock at the end and returns 1.
        if (!this.lock.tryLock()) {
            return 3;
        }
        this.statusCode = 0;
        try {
            request[0] = command;
            request[1] = (byte) length;
            request[2] = (byte) 0;
            request[3] = (byte) 0;
            request[4] = (byte) 0;
            request[5] = slotNumber;
            byte seq = gCommandSequence;
            gCommandSequence = (byte) (seq + 1);
            request[6] = seq;
            request[7] = parameter[0];
            request[8] = (byte) 0;
            request[9] = (byte) 0;
            receivedLength[0] = 271;
            for (int index = 0; index < length; index++) {
                request[index + 10] = data[index];
            }
            if (!hardwareInterface.Tx(request, request.length)) {
                this.lock.unlock();
                return 1;
            } else if (!hardwareInterface.Rx(response, receivedLength)) {
                this.lock.unlock();
                return 1;
            } else if ((response[0] & 255) != 130) {
                this.lock.unlock();
                return 1;
            } else if ((response[7] & 240) != 0) {
                // Status 0x40 followed by byte 0xFE gives 0x40FE.
                this.statusCode = ((response[8] & 255) + ((response[7] & 255) << 8));
                Integer.toHexString(this.statusCode);
                this.lock.unlock();
                return 2;
            } else if ((response[7] & 3) == 1) {
                this.statusCode = ((response[8] & 255) + ((response[7] & 255) << 8));
                this.lock.unlock();
                return 17;
            } else if ((response[7] & 3) != 2) {
                responseLength[0] = receivedLength[0] - 10;
                parameter[0] = response[9];
                for (int index = 0; index < receivedLength[0] - 10; index++) {
                    responseData[index] = response[index + 10];
                }
                this.lock.unlock();
                return 0;
            } else {
                this.statusCode = ((response[8] & 255) + ((response[7] & 255) << 8));
                this.lock.unlock();
                return 5;
            }
        } catch (Exception ignored) {
            Integer.toHexString(command);
        }
        this.lock.unlock();
        return result;
    }

    /**
     * Does the same 10-byte exchange as transceiveUsb but over the HardwareInterface, using the
     * slot byte, the shared counter and the lock. The reply type must be 129. A status high nibble
     * returns 2 with statusCode set; otherwise extra[0] gets reply byte 9 and the result is 0,
     * with no check of the low status bits.
     */
    private int transceiveShort(HardwareInterface hardwareInterface, byte command, byte slotNumber, byte[] params, byte[] slotStatus, byte[] extra) throws NullPointerException {
        byte[] request = new byte[10];
        byte[] response = new byte[10];
        int result = 1;
        int[] responseLength = new int[1];
        Integer.toHexString(command);
        if (!this.lock.tryLock()) {
            return 3;
        }
        this.statusCode = 0;
        try {
            request[0] = command;
            request[1] = (byte) 0;
            request[2] = (byte) 0;
            request[3] = (byte) 0;
            request[4] = (byte) 0;
            request[5] = slotNumber;
            byte seq = gCommandSequence;
            gCommandSequence = (byte) (seq + 1);
            request[6] = seq;
            request[7] = params[0];
            request[8] = params[1];
            request[9] = params[2];
            responseLength[0] = 10;
            if (!hardwareInterface.Tx(request, 10)) {
                this.lock.unlock();
                return 1;
            } else if (hardwareInterface.Rx(response, responseLength)) {
                if ((response[0] & 255) != 129) {
                    this.lock.unlock();
                    return 1;
                }
                slotStatus[0] = response[7];
                if ((response[7] & 240) != 0) {
                    this.statusCode = ((response[8] & 255) + ((response[7] & 255) << 8));
                    Integer.toHexString(this.statusCode);
                    this.lock.unlock();
                    return 2;
                } else {
                    extra[0] = response[9];
                    this.lock.unlock();
                    return 0;
                }
            } else {
                this.lock.unlock();
                return 1;
            }
        } catch (Exception ignored) {
            Integer.toHexString(command);
        }
        this.lock.unlock();
        return result;
    }

    /**
     * Reads replies until one has a status byte other than 128, sleeping 80 ms between reads and
     * resetting the capacity to 271 before each retry, so it keeps waiting as long as 128 keeps
     * coming. Returns 1 for a receive failure or exception, a length over 271, or a type other
     * than 128. Returns 0 with the final reply left in response. An interrupt during the sleep is
     * swallowed.
     */
    private static int receiveResponse(HardwareInterface hardwareInterface, byte[] response, int[] responseLength) throws NullPointerException {
        while (true) {
            boolean received;
            try {
                received = hardwareInterface.Rx(response, responseLength);
            } catch (Exception e) {
                return 1;
            }
            if (!received) {
                return 1;
            }
            if (responseLength[0] > 271 || (response[0] & 255) != 128) {
                return 1;
            }
            // 0x80 in the status byte means the reader asks for more time
            if ((response[7] & 255) != 128) {
                return 0;
            }
            try {
                Thread.sleep(80);
            } catch (InterruptedException ignored) {
            }
            responseLength[0] = 271;
        }
    }

    /**
     * The header carries length little-endian in bytes 1 and 2, so 300 gives 44 and 1, followed by
     * the slot, the sequence byte and three params. The reply goes through receiveResponse, so
     * replies with status 128 are waited out and the type must be 128. On success the bytes past
     * the header are copied into responseData.
     */
    int transceiveWrite(HardwareInterface hardwareInterface, byte command, byte slotNumber, byte[] params, byte[] data, int length, byte[] responseData, int[] responseLength) throws NullPointerException {
        byte[] request = new byte[(length + 10)];
        byte[] response = new byte[271];
        int result = 1;
        int[] receivedLength = new int[1];
        Integer.toHexString(command);
        if (!this.lock.tryLock()) {
            return 3;
        }
        this.statusCode = 0;
        try {
            request[0] = command;
            request[1] = (byte) (length % 256);
            request[2] = (byte) (length / 256);
            request[3] = (byte) 0;
            request[4] = (byte) 0;
            request[5] = slotNumber;
            byte seq = gCommandSequence;
            gCommandSequence = (byte) (seq + 1);
            request[6] = seq;
            request[7] = params[0];
            request[8] = params[1];
            request[9] = params[2];
            // With length 0, as readBlock sends, data is never read, so null is accepted.
            for (int index = 0; index < length; index++) {
                request[index + 10] = data[index];
            }
            receivedLength[0] = 271;
            if (!hardwareInterface.Tx(request, request.length)) {
                this.lock.unlock();
                return 1;
            }
            int received = receiveResponse(hardwareInterface, response, receivedLength);
            if (received != 0) {
                this.lock.unlock();
                return received;
            }
            int status = response[7] & 255;
            // Only the top two bits count as an error here, so a status of 0x20 goes on to the
            // low-bit checks that give 17, 5 or success.
            if ((status & 0xC0) != 0) {
                this.statusCode = (status << 8) + (response[8] & 255);
                Integer.toHexString(this.statusCode);
                result = 2;
            } else if ((status & 3) == 1) {
                this.statusCode = (status << 8) + (response[8] & 255);
                result = 17;
            } else if ((status & 3) != 2) {
                responseLength[0] = receivedLength[0] - 10;
                for (int index = 0; index < receivedLength[0] - 10; index++) {
                    responseData[index] = response[index + 10];
                }
                this.lock.unlock();
                return 0;
            } else {
                this.statusCode = (status << 8) + (response[8] & 255);
                result = 5;
            }
        } catch (Exception ignored) {
            Integer.toHexString(command);
        }
        this.lock.unlock();
        return result;
    }

    /**
     * Calls that return 3 and the USB path leave this value unchanged.
     */
    public final int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Passes fresh zeroed params and throwaway output buffers, so only the return code reaches the
     * caller.
     */
    public final int queryMode(UsbTransport usbTransport) {
        return transceiveUsb(usbTransport, (byte) 99, new byte[3], new byte[1], new byte[2]);
    }

    /**
     * slotStatus and extra each need one element. slotStatus is written once the reply type
     * matches; extra is written only on success.
     */
    public final int queryModeInto(UsbTransport usbTransport, byte[] slotStatus, byte[] extra) {
        return transceiveUsb(usbTransport, (byte) 101, new byte[3], slotStatus, extra);
    }

    public final int queryModeHw(HardwareInterface hardwareInterface, byte slotNumber) {
        return transceiveShort(hardwareInterface, (byte) 99, slotNumber, new byte[3], new byte[1], new byte[2]);
    }

    /**
     * levelParameter needs two elements; together with blockWait it fills header bytes 7 to 9.
     */
    public final int writeBlock(HardwareInterface hardwareInterface, byte slotNumber, byte blockWait, byte[] levelParameter, byte[] data, int length, byte[] responseData, int[] responseLength) {
        return transceiveWrite(hardwareInterface, (byte) 111, slotNumber, new byte[]{blockWait, levelParameter[0], levelParameter[1]}, data, length, responseData, responseLength);
    }

    public final int readBlock(HardwareInterface hardwareInterface, byte slotNumber, byte powerSelect, byte[] responseData, int[] responseLength) {
        return transceiveWrite(hardwareInterface, (byte) 98, slotNumber, new byte[]{powerSelect, 0, 0}, null, 0, responseData, responseLength);
    }

    /**
     * Works like transceiveWrite with fixed command 107 and zero params, but reads once with Rx
     * instead of through receiveResponse, so a status-128 reply is not waited out. It expects
     * reply type 131, and only the status high nibble counts as an error.
     */
    public final int sendRaw(HardwareInterface hardwareInterface, byte slotNumber, byte[] data, int length, byte[] responseData, int[] responseLength) {
        byte[] request = new byte[(length + 10)];
        byte[] response = new byte[271];
        int result = 1;
        int[] receivedLength = new int[1];
        if (!this.lock.tryLock()) {
            return 3;
        }
        this.statusCode = 0;
        try {
            request[0] = (byte) 107;
            request[1] = (byte) (length % 256);
            request[2] = (byte) (length / 256);
            request[3] = (byte) 0;
            request[4] = (byte) 0;
            request[5] = slotNumber;
            byte seq = gCommandSequence;
            gCommandSequence = (byte) (seq + 1);
            request[6] = seq;
            request[7] = (byte) 0;
            request[8] = (byte) 0;
            request[9] = (byte) 0;
            for (int index = 0; index < length; index++) {
                request[index + 10] = data[index];
            }
            receivedLength[0] = 271;
            if (!hardwareInterface.Tx(request, request.length)) {
                this.lock.unlock();
                return 1;
            } else if (!hardwareInterface.Rx(response, receivedLength)) {
                this.lock.unlock();
                return 1;
            } else if ((response[0] & 255) != 131) {
                this.lock.unlock();
                return 1;
            } else if ((response[7] & 240) == 0) {
                for (int index = 0; index < receivedLength[0] - 10; index++) {
                    responseData[index] = response[index + 10];
                }
                responseLength[0] = receivedLength[0] - 10;
                this.lock.unlock();
                return 0;
            } else {
                this.statusCode = ((response[8] & 255) + ((response[7] & 255) << 8));
                Integer.toHexString(this.statusCode);
                this.lock.unlock();
                return 2;
            }
        } catch (Exception ignored) {
        }
        this.lock.unlock();
        return result;
    }

    /**
     * parameter[0] goes out in byte 7 and is replaced on success by reply byte 9.
     */
    public final int sendRawChecked(HardwareInterface hardwareInterface, byte slotNumber, byte[] data, int length, byte[] responseData, int[] responseLength, byte[] parameter) {
        return transceiveChained(hardwareInterface, (byte) 97, slotNumber, data, length, responseData, responseLength, parameter);
    }

    public final int transmitPlain(HardwareInterface hardwareInterface, byte slotNumber, byte[] slotStatus, byte[] extra) {
        return transceiveShort(hardwareInterface, (byte) 101, slotNumber, new byte[3], slotStatus, extra);
    }

    /**
     * Clears parameter[0] first, so byte 7 always goes out as 0, and sends no payload.
     */
    public final int receiveRaw(HardwareInterface hardwareInterface, byte slotNumber, byte[] responseData, int[] responseLength, byte[] parameter) {
        parameter[0] = (byte) 0;
        return transceiveChained(hardwareInterface, (byte) 108, slotNumber, null, 0, responseData, responseLength, parameter);
    }
}
