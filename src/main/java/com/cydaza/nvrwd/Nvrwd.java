/*
 * Reads and writes numbered nonvolatile items through a local socket named nvrwd in Android's
 * reserved namespace, opening a new connection for each call. read sends an ASCII request;
 * doReadRec then checks a 4-byte big-endian status and decodes the rest of the reply according to
 * the item id. write sends a NUL-terminated header followed by the raw payload, and doWriteRec
 * turns the status into a boolean. IOExceptions are caught and dropped, so failures show up only
 * in the return values.
 */
package com.cydaza.nvrwd;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import com.cydaza.OdmUtil;

import java.io.IOException;

public class Nvrwd {
    private static final String TAG = "NvrwdJ";

    private static final String SOCKET_NAME_NVREAD = "nvrwd";

    /* read nv id */
    public static final int NV_SW_VERSION_INFO_I = 2808;

    public static final int NV_MEID_I = 1943;

    public static final int NV_FACTORY_DATA_1_I = 2497;

    /**
     * Size of the receive buffer. Each payload is fetched with a single read of at most this many
     * bytes, so anything beyond that is not read.
     */
    public static final int BYTES_MAX_I = 512;

    /**
     * Returns "" when nv_id is outside 0 to NV_MAX_I - 1 or the connection fails. Returns null
     * when the status word is short or -1. Otherwise it returns whatever doReadRec decoded, which
     * is still "" for ids that have no decoding case.
     */
    public static String read(int nv_id) {
        String ret = "";
        Log.d(TAG, "read nv_id=" + nv_id);
        if (nv_id >= NV_MAX_I || nv_id < 0) {
            Log.e(TAG, "read nv_id is not right");
            return ret;
        }

        LocalSocket localSocket = null;
        // The request is "r" followed by the decimal id with no terminator; for example, nv_id 550
        // sends the four bytes "r550".
        String nvid = "r" + nv_id;
        Log.d(TAG, "read nvid=" + nvid);

        try {
            localSocket = new LocalSocket();

            LocalSocketAddress socketAddress = new LocalSocketAddress(SOCKET_NAME_NVREAD,
                    LocalSocketAddress.Namespace.RESERVED);
            localSocket.connect(socketAddress);

            localSocket.getOutputStream().write(nvid.getBytes());

            /* read nv field */

            ret = doReadRec(localSocket, nv_id);

        } catch (IOException ex) {
        }

        // The close step runs whether or not an IOException was caught, so every call releases its
        // socket.
        if (localSocket != null) {
            try {
                localSocket.close();
            } catch (IOException ex) {
            }
        }
        Log.d(TAG, "read call ret: " + ret);
        return ret;
    }

    public static boolean write(int nv_id, byte[] buffer) {
        boolean ret = false;
        Log.d(TAG, "write nv_id=" + nv_id);
        Log.d(TAG, "write buffer.length=" + buffer.length);
        // A rejected id or an empty payload returns false before any socket is opened.
        if (nv_id >= NV_MAX_I || nv_id < 0 || buffer.length == 0) {
            Log.e(TAG, "nv_id or buffer.length is not right");
            return false;
        }

        LocalSocket localSocket = null;
        // The header is "w", the decimal id and one NUL char; for example, nv_id 2497 gives the
        // 6-byte header "w2497\0", and the payload follows it directly.
        String nvid = "w" + nv_id + (char)0;
        try {
            int lenWriteNvHeader = nvid.length();
            byte[] socketBuffer = new byte[lenWriteNvHeader+buffer.length];
            System.arraycopy(nvid.getBytes(), 0, socketBuffer, 0, lenWriteNvHeader);
            System.arraycopy(buffer, 0, socketBuffer, lenWriteNvHeader, buffer.length);
            Log.d(TAG, "doWriteRec buffer: " + OdmUtil.bytesToHexString(socketBuffer));

            localSocket = new LocalSocket();

            LocalSocketAddress socketAddress = new LocalSocketAddress(SOCKET_NAME_NVREAD,
                    LocalSocketAddress.Namespace.RESERVED);
            localSocket.connect(socketAddress);

            localSocket.getOutputStream().write(socketBuffer);

            ret = doWriteRec(localSocket, nv_id);

        } catch (IOException ex) {
        }

        if (localSocket != null) {
            try {
                localSocket.close();
            } catch (IOException ex) {
            }
        }
        Log.d(TAG, "read call ret: " + ret);
        return ret;
    }

    /**
     * The first read must return all 4 status bytes at once. A short read leaves ret1 at -1, so it
     * returns null just as a real -1 status does. Otherwise a second read fetches the payload, and
     * the switch on nv_id picks its decoding. An IOException during decoding returns whatever ret
     * held at that point.
     */
    private static String doReadRec(LocalSocket localSocket, int nv_id) {
        byte[] buffer = new byte[BYTES_MAX_I];
        String ret = "";
        int ret1 = -1;
        try {
            int countRead1 = localSocket.getInputStream().read(buffer, 0, 4);
            if (countRead1 == 4) {
                // The status is big-endian: bytes 00 00 00 05 give 5, and FF FF FF FF gives -1.
                ret1 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
                        | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
            }
            // Math.max stops an end-of-stream result of -1 from becoming a negative array size.
            byte[] buffer1 = new byte[Math.max(countRead1, 0)];
            System.arraycopy(buffer, 0, buffer1, 0, buffer1.length);
            Log.d(TAG, "doReadRec buffer: " + OdmUtil.bytesToHexString(buffer1));
            Log.d(TAG, "doReadRec countRead1: " + countRead1);
            Log.d(TAG, "doReadRec ret1: " + ret1);
            if (ret1 == -1) {
                return null;
            }

            switch (nv_id) {
                // Byte 0 counts the BCD bytes that follow; it must be at most 8 and less than the
                // number of bytes received. Digits are taken low nibble first, then high nibble,
                // except that byte 1's low nibble is skipped. The first nibble above 9 ends the
                // loop. For example, 08 3A 21 F5 gives "3", then "12", then "5", and stops at F,
                // for "3125".
                case NV_UE_IMEI_I: {
                    int countRead = localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I);
                    byte[] nvValues = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, nvValues, 0, nvValues.length);
                    int imeiBcdLen = nvValues.length > 0 ? nvValues[0] : 0;
                    if (imeiBcdLen > 8 || imeiBcdLen >= nvValues.length) {
                        break;
                    }
                    for (int i = 1; i <= imeiBcdLen ; i++) {
                        int digit;

                        digit = nvValues[i] & 0x0F;
                        if (i != 1) {
                            if (digit > 9) {
                                // This break leaves the for loop, not the switch, so the digits
                                // already collected are kept.
                                break;
                            } else {
                                ret += "0123456789abcdef".charAt((nvValues[i]&0x0F));
                            }
                        }

                        digit = (nvValues[i] & 0xF0) >> 4;
                        if (digit > 9) {
                            break;
                        } else {
                            ret += "0123456789abcdef".charAt((nvValues[i]&0xF0)>>4);
                        }
                    }
                }
                    break;

                case NV_BD_ADDR_I:
                case NV_WLAN_MAC_ADDRESS_I: {
                    // Reads up to 6 bytes and prints them last byte first, so 01 02 03 04 05 06
                    // becomes "06:05:04:03:02:01". A shorter read gives fewer groups.
                    int countRead = localSocket.getInputStream().read(buffer, 0, 6);
                    byte[] addr = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, addr, 0, addr.length);
                    ret = bytesToMacAddrString(addr, true);
                }
                    break;

                case NV_SW_VERSION_INFO_I:
                case NV_OEM_ITEM_1_I:
                case NV_OEM_ITEM_2_I:
                case NV_OEM_ITEM_3_I:
                case NV_OEM_ITEM_4_I:
                case NV_OEM_ITEM_5_I:
                case NV_OEM_ITEM_6_I:
                case NV_OEM_ITEM_7_I:
                case NV_OEM_ITEM_8_I:
                case NV_HS_USB_CURRENT_COMPOSITION_I:
                case NV_FACTORY_DATA_1_I:
                case NV_FACTORY_DATA_2_I:
                case NV_FACTORY_DATA_3_I:
                case NV_SYS_SW_VER_I: {
                    int countRead = localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I);
                    byte[] nvValues = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, nvValues, 0, nvValues.length);
                    // Decoded with the platform default charset; every received byte, including
                    // any trailing zero bytes, becomes part of the string.
                    ret = new String(nvValues);
                }
                    break;

                case NV_FACTORY_DATA_4_I: {
                    int countRead = localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I);
                    byte[] nvValues = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, nvValues, 0, nvValues.length);
                    ret = OdmUtil.bytesToHexString(nvValues);
                }
                    break;

                case NV_HDR_AN_AUTH_NAI_I: {
                    int countRead = localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I);
                    byte[] nvValues = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, nvValues, 0, nvValues.length);
                    // The reply needs at least 65 bytes, a length byte plus a 64-byte field, and
                    // the length must be 1 to 64; otherwise ret stays "". Each byte maps to the
                    // char with the same code, so 0x61 becomes 'a'.
                    if (nvValues.length >= 65) {
                        int nai_len = nvValues[0] & 0xFF;
                        if (nai_len > 0 && nai_len <= 64) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 1; i <= nai_len; i++) {
                                sb.append((char) (nvValues[i] & 0xFF));
                            }
                            String nai = new String(sb);
                            ret = nai;
                        }
                    }
                }
                    break;

                case NV_MEID_I: {
                    int countRead = localSocket.getInputStream().read(buffer, 0, BYTES_MAX_I);
                    byte[] nvValues = new byte[Math.max(countRead, 0)];
                    System.arraycopy(buffer, 0, nvValues, 0, nvValues.length);
                    byte[] tmp = null;
                    byte[] meid = null;
                    // The first 7 bytes are reversed before hex encoding, so 11 22 33 44 55 66 77
                    // is encoded as 77 66 55 44 33 22 11. Fewer than 7 bytes leaves ret as "".
                    if (nvValues.length >= 7) {
                        tmp = new byte[7];
                        meid = new byte[7] ;
                        System.arraycopy(nvValues, 0, tmp, 0, 7);
                        for (int i = 0; i < 7; i ++) {
                            meid[i] = tmp[7 - i - 1];
                        }
                        ret = OdmUtil.bytesToHexString(meid);
                    }
                }
                    break;

                // Ids in range that have no case here, such as the NV_OEM_PRI_ items, return ""
                // after the status is accepted, and their payload is never read.
                default:
                    break;
            }
        } catch (IOException ex) {
        }

        Log.d(TAG, "doReadRec nv_id: " + nv_id + ", ret: " + ret);
        return ret;
    }

    /**
     * Reads only the 4-byte status, decoded as in doReadRec. It returns true when all 4 bytes
     * arrive in one read and the value is not -1; an IOException leaves it false.
     */
    private static boolean doWriteRec(LocalSocket localSocket, int nv_id) {
        byte[] buffer = new byte[BYTES_MAX_I];
        boolean ret = false;
        int ret1 = -1;
        try {
            int countRead1 = localSocket.getInputStream().read(buffer, 0, 4);
            if (countRead1 == 4) {
                ret1 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16)
                        | ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
            }
            byte[] buffer1 = new byte[Math.max(countRead1, 0)];
            System.arraycopy(buffer, 0, buffer1, 0, buffer1.length);
            Log.d(TAG, "doWriteRec buffer: " + OdmUtil.bytesToHexString(buffer1));
            Log.d(TAG, "doWriteRec countRead1: " + countRead1);
            Log.d(TAG, "doWriteRec ret1: " + ret1);
            if (ret1 == -1) {
               ret = false;
            } else {
               ret = true;
            }
        } catch (IOException ex) {
        }

        Log.d(TAG, "doWriteRec nv_id: " + nv_id + ", ret: " + ret);
        return ret;
    }

    /**
     * Formats each byte as two lowercase hex digits joined by colons, last byte first when
     * reverseAddr is set. Shifting a negative byte sets the upper bits, so the 0x0F mask keeps
     * only the high nibble: 0xAB gives "ab". An empty array gives "", and null gives null.
     */
    public static String bytesToMacAddrString(byte[] bytes, boolean reverseAddr) {
        if (bytes == null) return null;

        StringBuilder ret = new StringBuilder(2 * bytes.length);
        int b;
        if (reverseAddr) {
            for (int i = bytes.length - 1; i >= 0; i--) {
                b = 0x0F & (bytes[i] >> 4);
                ret.append("0123456789abcdef".charAt(b));
                b = 0x0F & bytes[i];
                ret.append("0123456789abcdef".charAt(b));
                if (i > 0) ret.append(":");
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                b = 0x0F & (bytes[i] >> 4);
                ret.append("0123456789abcdef".charAt(b));
                b = 0x0F & bytes[i];
                ret.append("0123456789abcdef".charAt(b));
                if (i < (bytes.length - 1)) ret.append(":");
            }
        }
        return ret.toString();
    }

    /**
     * Splits an int into 4 bytes, least significant first: 0x01020304 gives 04 03 02 01.
     */
    private static byte[] intToByteArray(final int iSource) {
        byte[] bLocalArr = new byte[4];
        for (int i = 0; i < 4; i++) {
            bLocalArr[i] = (byte) ((iSource >> 8 * i) & 0xff);
        }
        return bLocalArr;
    }

    public static final int NV_UE_IMEI_I = 550;

    public static final int NV_BD_ADDR_I = 447;

    public static final int NV_WLAN_MAC_ADDRESS_I = 4678;

    public static final int NV_HDR_AN_AUTH_NAI_I = 579;

    public static final int NV_OEM_ITEM_1_I = 6853;

    public static final int NV_OEM_ITEM_2_I = 6854;

    public static final int NV_OEM_ITEM_3_I = 6855;

    public static final int NV_OEM_ITEM_4_I = 6856;

    public static final int NV_OEM_ITEM_5_I = 6857;

    public static final int NV_OEM_ITEM_6_I = 6858;

    public static final int NV_OEM_ITEM_7_I = 6859;

    public static final int NV_OEM_ITEM_8_I = 6860;

    public static final int NV_SYS_SW_VER_I = 568;

    public static final int NV_HS_USB_CURRENT_COMPOSITION_I = 4526;

    public static final int NV_FACTORY_DATA_2_I = 2498;

    public static final int NV_FACTORY_DATA_3_I = 2499;

    public static final int NV_FACTORY_DATA_4_I = 2500;

    public static final int NV_OEM_PRI_00_64BYTE = 30000;

    public static final int NV_OEM_PRI_01_64BYTE = 30001;

    public static final int NV_OEM_PRI_02_64BYTE = 30002;

    public static final int NV_OEM_PRI_03_64BYTE = 30003;

    public static final int NV_OEM_PRI_04_64BYTE = 30004;

    public static final int NV_OEM_PRI_05_64BYTE = 30005;

    public static final int NV_OEM_PRI_06_64BYTE = 30006;

    public static final int NV_OEM_PRI_07_64BYTE = 30007;

    public static final int NV_OEM_PRI_08_64BYTE = 30008;

    public static final int NV_OEM_PRI_09_64BYTE = 30009;

    public static final int NV_OEM_PRI_10_64BYTE = 30010;

    public static final int NV_OEM_PRI_11_64BYTE = 30011;

    public static final int NV_OEM_PRI_12_64BYTE = 30012;

    public static final int NV_OEM_PRI_13_64BYTE = 30013;

    public static final int NV_OEM_PRI_14_64BYTE = 30014;

    public static final int NV_OEM_PRI_15_64BYTE = 30015;

    public static final int NV_OEM_PRI_16_64BYTE = 30016;

    public static final int NV_OEM_PRI_17_64BYTE = 30017;

    public static final int NV_OEM_PRI_18_64BYTE = 30018;

    public static final int NV_OEM_PRI_19_64BYTE = 30019;

    /**
     * This is the first rejected id: read and write accept 0 to 30019, which covers
     * NV_OEM_PRI_19_64BYTE but nothing above it.
     */
    public static final int NV_MAX_I = 30020; /* max nv id */

}
