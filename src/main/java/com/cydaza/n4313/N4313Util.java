/*
 * Builds outgoing command frames for a scanning device, checks and parses the frames it sends
 * back, and holds tables of opcodes, parameter numbers, parameter values and two ready-made
 * parameter lists. A checksummed frame is a length byte, opcode, message source and status, then
 * data, then a two-byte checksum; getCmdPacket(int, int, int, byte[]) writes it through
 * fillChecksum, and isChecksumValid checks it on receipt. Both parsers first call getPacketOpcode,
 * which rejects short or corrupt frames, before cutting out their payload and converting it with
 * OdmUtil. Revision replies are split into fields by splitHexBytes and then read one field at a
 * time by the four getters. Every method is static and the class keeps no state apart from its
 * shared constant arrays.
 */
package com.cydaza.n4313;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

import com.cydaza.OdmUtil;

/**
 * This class is all for N4313 Imager
 */
public class N4313Util {
	private static final String TAG = "N4313Util";
	private final static boolean DEBUG = true;

	public static final int RET_SUCCESS = 0;
	public static final int RET_FAILED = -1;

	/**
	 * Frames shorter than this are rejected by isValidPacket and getPacketOpcode before any byte
	 * is read, which keeps isChecksumValid from indexing below zero at packetLength - 2.
	 */
	public static final int MIN_PACKET_LENGTH = 3;
	public static final int MAX_PACKET_LENGTH = 256;
	/**
	 * The checksum always takes the last two bytes, high byte first, and every payload length in
	 * getCmdPacket and the parsers subtracts it.
	 */
	public static final int PACKET_CHECKSUM_LENGTH = 2;
	public static final int READ_BUF_LENGTH = 256;

	/**
	 * final fixes only the array reference, so the contents of this and the other public byte[]
	 * constants must be treated as read-only: every caller shares the same arrays, and passing one
	 * to fillChecksum, for example, would overwrite its last two bytes.
	 */
	public static final byte[] RS232 = { 0x32, 0x33, 0x32 };
	public static final byte[] BaudRate = { 0x42, 0x41, 0x44 };
	/**
	 * ParamNumBaudRate is RS232 followed by BaudRate plus two more bytes, and SetBaudRate is
	 * exactly RS232 followed by BaudRate; editing one of the short arrays does not change the
	 * combined ones.
	 */
	public static final byte[] ParamNumBaudRate = { 0x32, 0x33, 0x32, 0x42, 0x41, 0x44, 0x3f, 0x2e };
	public static final byte[] SetBaudRate = { 0x32, 0x33, 0x32, 0x42, 0x41, 0x44 };

	public static final int MIN_COMMAND_LENGTH = 3;
	public static final int MAX_COMMAND_LENGTH = 256;

	/**
	 * Byte offsets within a frame built by getCmdPacket(int, int, int, byte[]). Data and revision
	 * fields both start at offset 4, just after the status byte, while decode data is read from
	 * offset 5, so parseDecodeData leaves out the byte at offset 4.
	 */
	public static final int PcktIdLength = 0x00;
	public static final int PcktIdOpcode = 0x01;
	public static final int PcktIdMsgSource = 0x02;
	public static final int PcktIdStatus = 0x03;
	public static final int PcktIdDataStart = 0x04;
	public static final int PcktIdReplyRvsnStart = 0x04;
	public static final int PcktIdDecodeDataStart = 0x05;

	/**
	 * Passed as protocolType and statusFlag to getCmdPacket(int, int, int, byte[]), which copies
	 * them unchanged into the message-source and status bytes.
	 */
	public static final int TYPE_DECODER = 0x00;
	public static final int TYPE_HOST = 0x04;

	public static final int STATUS_TEMPORARY = 0x00;
	public static final int STATUS_PERMANENT = 0x08;

	/**
	 * getPacketOpcode returns this for every frame it rejects, so a caller cannot tell a rejected
	 * frame from one whose opcode byte really is zero.
	 */
	public static final int OPCODE_UNKNOW = 0x00;

	public static final int REQUEST_REVISION = 0xA3;
	public static final int REPLY_REVISION = 0xA4;
	public static final int GET_SERIALNUM = 0x80;
	public static final int BEEP = 0xE6;
	public static final int CMD_ACK = 0xD0;
	/**
	 * The four revision getters demand exactly this many fields; any other count makes all of them
	 * return null.
	 */
	public static final int ReplyRevisionCount = 4;
	
	public static final int CMD_NAK = 0xD1;

	public static final int GET_PARAM_ACK_WAIT = 100;
	public static final int GET_ALL_PARAM_ACK_WAIT = 300;
	public static final int MIN_GET_PARAM_LENGTH = 9;
	
	public static final int NORMAL_CMD_ACK_WAIT = 100;
	public static final int MAX_CMD_ACK_WAIT = 1000;
	public static final int CMD_ACK_LENGTH = 3;
	
	public static final int LED_ON = 0xE7;
	public static final int LED_OFF = 0xE8;
	public static final int AIM_ON = 0xC5;
	public static final int AIM_OFF = 0xC4;
	public static final int SCAN_ENABLE = 0xE9;
	public static final int SCAN_DISABLE = 0xEA;
	public static final int SLEEP = 0xEB;
	public static final int CUSTOM_DEFAULTS = 0x12;
	public static final int PARAM_SEND = 0xC6;

	public static final int CONVERT_UPC_E1_TO_A = 0x26;
	public static final int CONVERT_UPC_E1_TO_A_DISABLE = 0x00;
	public static final int CONVERT_UPC_E1_TO_A_ENABLE = 0x01;

	public static final int PARAM_NUM_ALL = 0xFE;
	public static final int PARAM_DEFAULTS = 0xC8;
	public static final int PARAM_REQUEST = 0xC7;

	public static final int NO_BEEP_REQUIRED = 0xFF;
	public static final int STOP_DECODE = 0xE5;
	public static final int START_DECODE = 0xE4;
	public static final int DECODE_DATA = 0xF3;
	public static final int CODE32_PREFIX = 0xE7;
	public static final int CODE32_PREFIX_DISABLE = 0x00;
	public static final int CODE32_PREFIX_ENABLE = 0x01;
	public static final int EVENT = 0xF6;

	public static final int DECODE_UPC_EAN_SUPPLEMENTALS = 0x10;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_IGNORE = 0x00;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_DECODE = 0x01;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_AUTODISCRIMINATE = 0x02;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_SMART = 0x03;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_378_379 = 0x04;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_978_979 = 0x05;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_414_419_434_439 = 0x06;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_977 = 0x07;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_491 = 0x08;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1 = 0x09;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1_AND_2 = 0x0A;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1 = 0x0B;
	public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1_AND_2 = 0x0C;

	public static final int PacketFormat_RawDecodeData = 0x00;
	public static final int PacketFormat_PacketedDecodeData = 0x01;

	public static final int ParamNumPowerMode = 0x80;
	public static final int PowerMode_Continuous = 0x00;
	public static final int PowerMode_Low = 0x01;

	public static final int ParamNumLaserOnTime = 0x88;
	public static final int ParamNumSameSymbolTimeOut = 0x89;
	public static final int ParamNumTiggerMode = 0x8a;
	public static final int TiggerMode_Level = 0x00;
	public static final int TiggerMode_Pulse = 0x02;
	public static final int TiggerMode_Continuous = 0x04;
	public static final int TiggerMode_Blinking = 0x07;
	public static final int TiggerMode_Host = 0x08;
	public static final int ParamNumDecodeDataPacketFormat = 0xEE;
	public static final int ParamNumAimDuration = 0xED;

	/**
	 * From here most symbology settings are a decimal parameter number followed by its allowed
	 * values; settings whose number takes two bytes, such as CHINESE_2_OF_5 or GS1_DATABAR, are
	 * kept as byte arrays instead.
	 */
	public static final int CODE39 = 0;
	public static final int CODE39_DISABLE = 0x00;
	public static final int CODE39_ENABLE = 0x01;

	public static final int TRIOPTIC_CODE39 = 13;
	public static final int TRIOPTIC_CODE39_DISABLE = 0x00;
	public static final int TRIOPTIC_CODE39_ENABLE = 0x01;

	public static final int CONVERT_CODE39_TO_CODE32 = 86;
	public static final int CONVERT_CODE39_TO_CODE32_DISABLE = 0x00;
	public static final int CONVERT_CODE39_TO_CODE32_ENABLE = 0x01;

	public static final int CODE39_FULL_ASCII_CONVERSION = 17;
	public static final int CODE39_FULL_ASCII_CONVERSION_DISABLE = 0x00;
	public static final int CODE39_FULL_ASCII_CONVERSION_ENABLE = 0x01;

	public static final int TRANSMIT_CODE39_CHECK_DIGIT = 43;
	public static final int TRANSMIT_CODE39_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_CODE39_CHECK_DIGIT_ENABLE = 0x01;

	public static final int CODE39_CHECK_DIGIT_VERIFICATION = 48;
	public static final int CODE39_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
	public static final int CODE39_CHECK_DIGIT_VERIFICATION_ENABLE = 0x01;

	public static final int CODE39_MAX_LENGTH = 19;
	public static final int CODE39_MAX_LENGTH_DEF = 55;
	public static final int CODE39_MIN_LENGTH = 18;
	public static final int CODE39_MIN_LENGTH_DEF = 2;

	public static final int CODE93 = 9;
	public static final int CODE93_DISABLE = 0x00;
	public static final int CODE93_ENABLE = 0x01;

	public static final int CODE93_MAX_LENGTH = 27;
	public static final int CODE93_MAX_LENGTH_DEF = 55;
	public static final int CODE93_MIN_LENGTH = 26;
	public static final int CODE93_MIN_LENGTH_DEF = 4;

	public static final int CODE11 = 10;
	public static final int CODE11_DISABLE = 0x00;
	public static final int CODE11_ENABLE = 0x01;

	public static final int CODE11_MAX_LENGTH = 29;
	public static final int CODE11_MAX_LENGTH_DEF = 55;
	public static final int CODE11_MIN_LENGTH = 28;
	public static final int CODE11_MIN_LENGTH_DEF = 4;

	public static final int CODE11_CHECK_DIGIT_VERIFICATION = 52;
	public static final int CODE11_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
	public static final int CODE11_CHECK_DIGIT_VERIFICATION_ENABLE = 0x01;

	public static final int TRANSMIT_CODE11_CHECK_DIGIT = 47;
	public static final int TRANSMIT_CODE11_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_CODE11_CHECK_DIGIT_ENABLE = 0x01;

	public static final int INTERLEAVED_2_OF_5 = 6;
	public static final int INTERLEAVED_2_OF_5_DISABLE = 0x00;
	public static final int INTERLEAVED_2_OF_5_ENABLE = 0x01;

	public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH = 0x16;
	public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH_DEF = 14;
	public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH = 0x17;
	public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH_DEF = 0x00;

	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION = 49;
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_USS_CHECK_DIGIT = 0x01;
	public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_OPCC_CHECK_DIGIT = 0x02;

	public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT = 44;
	public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_ENABLE = 0x01;

	public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN = 82;
	public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_DISABLE = 0x00;
	public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_ENABLE = 0x01;

	public static final int DISCRETE_2_OF_5 = 5;
	public static final int DISCRETE_2_OF_5_DISABLE = 0x00;
	public static final int DISCRETE_2_OF_5_ENABLE = 0x01;

	public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH = 0x14;
	public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH_DEF = 12;
	public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH = 0x15;
	public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH_DEF = 0x00;

	public static final byte[] CHINESE_2_OF_5 = { (byte) 0xF0, (byte) 0x98 };
	public static final int CHINESE_2_OF_5_DISABLE = 0x00;
	public static final int CHINESE_2_OF_5_ENABLE = 0x01;

	public static final int CODABAR = 7;
	public static final int CODABAR_DISABLE = 0x00;
	public static final int CODABAR_ENABLE = 0x01;

	public static final int CODABAR_MIN_LENGTH = 24;
	public static final int CODABAR_MIN_LENGTH_DEF = 5;
	public static final int CODABAR_MAX_LENGTH = 25;
	public static final int CODABAR_MAX_LENGTH_DEF = 55;

	public static final int CLSI_EDITING = 54;
	public static final int CLSI_EDITING_DISABLE = 0x00;
	public static final int CLSI_EDITING_ENABLE = 0x01;

	public static final int NOTIS_EDITING = 55;
	public static final int NOTIS_EDITING_DISABLE = 0x00;
	public static final int NOTIS_EDITING_ENABLE = 0x01;

	public static final int MSI = 11;
	public static final int MSI_DISABLE = 0x00;
	public static final int MSI_ENABLE = 0x01;

	public static final int MSI_MIN_LENGTH = 30;
	public static final int MSI_MIN_LENGTH_DEF = 6;
	public static final int MSI_MAX_LENGTH = 31;
	public static final int MSI_MAX_LENGTH_DEF = 55;

	public static final int MSI_CHECK_DIGITS = 50;
	public static final int MSI_CHECK_DIGITS_ONE = 0x00;
	public static final int MSI_CHECK_DIGITS_TWO = 0x01;

	public static final int TRANSMIT_MSI_CHECK_DIGIT = 46;
	public static final int TRANSMIT_MSI_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_MSI_CHECK_DIGIT_ENABLE = 0x01;

	public static final int MSI_CHECK_DIGIT_ALGORITHM = 51;
	public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD11 = 0x00;
	public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD10 = 0x01;

	public static final byte[] GS1_DATABAR = { (byte) 0xF0, (byte) 0x52 };
	public static final int GS1_DATABAR_DISABLE = 0x00;
	public static final int GS1_DATABAR_ENABLE = 0x01;

	public static final byte[] GS1_DATABAR_LIMITED = { (byte) 0xF0, (byte) 0x53 };
	public static final int GS1_DATABAR_LIMITED_DISABLE = 0x00;
	public static final int GS1_DATABAR_LIMITED_ENABLE = 0x01;

	public static final byte[] GS1_DATABAR_EXPANDED = { (byte) 0xF0, (byte) 0x54 };
	public static final int GS1_DATABAR_EXPANDED_DISABLE = 0x00;
	public static final int GS1_DATABAR_EXPANDED_ENABLE = 0x01;

	public static final byte[] CONVERT_GS1_DATABAR_TO_UPC_EAN = { (byte) 0xF0, (byte) 0x8D };
	public static final int CONVERT_GS1_DATABAR_TO_UPC_EAN_DISABLE = 0x00;
	public static final int CONVERT_GS1_DATABAR_TO_UPC_EAN_ENABLE = 0x01;

	public static final int CODE128 = 8;
	public static final int CODE128_DISABLE = 0x00;
	public static final int CODE128_ENABLE = 0x01;

	public static final int UCC_EAN128 = 14;
	public static final int UCC_EAN128_DISABLE = 0x00;
	public static final int UCC_EAN128_ENABLE = 0x01;

	public static final int ISBT128 = 84;
	public static final int ISBT128_DISABLE = 0x00;
	public static final int ISBT128_ENABLE = 0x01;

	public static final int UPC_E1 = 12;
	public static final int UPC_E1_DISABLE = 0x00;
	public static final int UPC_E1_ENABLE = 0x01;

	public static final int CONVERT_UPC_E_TO_A = 37;
	public static final int CONVERT_UPC_E_TO_A_DISABLE = 0x00;
	public static final int CONVERT_UPC_E_TO_A_ENABLE = 0x01;

	public static final int EAN_8 = 4;
	public static final int EAN_8_DISABLE = 0x00;
	public static final int EAN_8_ENABLE = 0x01;

	public static final int EAN_8_ZERO_EXTEND = 39;
	public static final int EAN_8_ZERO_EXTEND_DISABLE = 0x00;
	public static final int EAN_8_ZERO_EXTEND_ENABLE = 0x01;

	public static final int CONVERT_EAN_8_TO_EAN_13 = 0xE0;
	public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_13 = 0x00;
	public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_8 = 0x01;

	public static final int UPC_A = 1;
	public static final int UPC_A_DISABLE = 0x00;
	public static final int UPC_A_ENABLE = 0x01;

	public static final int TRANSMIT_UPC_A_CHECK_DIGIT = 40;
	public static final int TRANSMIT_UPC_A_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_UPC_A_CHECK_DIGIT_ENABLE = 0x01;

	public static final int TRANSMIT_UPC_E_CHECK_DIGIT = 41;
	public static final int TRANSMIT_UPC_E_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_UPC_E_CHECK_DIGIT_ENABLE = 0x01;

	public static final int TRANSMIT_UPC_E1_CHECK_DIGIT = 42;
	public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_DISABLE = 0x00;
	public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_ENABLE = 0x01;

	public static final byte[] BOOKLAND_ISBN_FORMAT = { (byte) 0xF1, (byte) 0x40 };
	public static final int BOOKLAND_ISBN_FORMAT_10 = 0x00;
	public static final int BOOKLAND_ISBN_FORMAT_13 = 0x01;

	public static final int BOOKLAND_EAN = 83;
	public static final int BOOKLAND_EAN_DISABLE = 0x00;
	public static final int BOOKLAND_EAN_ENABLE = 0x01;

	public static final int EAN_13 = 3;
	public static final int EAN_13_DISABLE = 0x00;
	public static final int EAN_13_ENABLE = 0x01;

	public static final int UPC_E = 2;
	public static final int UPC_E_DISABLE = 0x00;
	public static final int UPC_E_ENABLE = 0x01;

	public static final int UPC_EAN_SECURITY_LEVEL = 77;
	public static final int UPC_EAN_SECURITY_LEVEL_0 = 0x00;
	public static final int UPC_EAN_SECURITY_LEVEL_1 = 0x01;
	public static final int UPC_EAN_SECURITY_LEVEL_2 = 0x02;
	public static final int UPC_EAN_SECURITY_LEVEL_3 = 0x03;

	public static final int UCC_COUPON_EXTENDED_CODE = 85;
	public static final int UCC_COUPON_EXTENDED_CODE_DISABLE = 0x00;
	public static final int UCC_COUPON_EXTENDED_CODE_ENABLE = 0x01;

	public static final int NUMBERTOASCII = 48;

	/**
	 * Baud rates are given as consecutive indices 0 to 9, not as the rate itself.
	 */
	public static final int BaudRate_300 = 0x00;
	public static final int BaudRate_600 = 0x01;
	public static final int BaudRate_1200 = 0x02;
	public static final int BaudRate_2400 = 0x03;
	public static final int BaudRate_4800 = 0x04;
	public static final int BaudRate_9600 = 0x05;
	public static final int BaudRate_19200 = 0x06;
	public static final int BaudRate_38400 = 0x07;
	public static final int BaudRate_57600 = 0x08;
	public static final int BaudRate_115200 = 0x09;

	// Parameter list restoring the factory defaults: parameter number followed by its value
	public static final byte[] FACTORY_DEFAULT_PARAMS = { (byte) 0xFF,
			(byte) 0x8C, 0x01, (byte) 0x91, 0x01, (byte) 0xF0, (byte) 0x91, 0x00,
			(byte) 0x88, 0x1E, (byte) 0xED, 0x00, (byte) 0x80, 0x01, (byte) 0x8A, 0x00,
			(byte) 0x89, 0x0A, 0x38, 0x01, 0x5E, 0x00, (byte) 0xEC, 0x01, 0x4E, 0x01,
			0x43, 0x00, 0x01, 0x01, 0x02, 0x01, 0x0C, 0x00, 0x04, 0x01, 0x03, 0x01,
			0x53, 0x00, 0x10, 0x00,
			(byte) 0xF4, (byte) 0xF1, 0x43, (byte) 0xFF, (byte) 0xFF,
			(byte) 0xF4, (byte) 0xF1, 0x44, (byte) 0xFF, (byte) 0xFF,
			0x50, 0x07, 0x28, 0x01, 0x29, 0x01, 0x2A, 0x01, 0x22, 0x01, 0x23, 0x01,
			0x24, 0x01, 0x25, 0x00, 0x26, 0x00, 0x27, 0x00, (byte) 0xF1, 0x40, 0x00,
			(byte) 0xE0, 0x00, 0x4D, 0x00, 0x55, 0x00, 0x08, 0x01, 0x0E, 0x01,
			0x54, 0x01, 0x00, 0x00, 0x0D, 0x00, 0x56, 0x00, (byte) 0xE7, 0x00,
			0x12, 0x02, 0x13, 0x37, 0x30, 0x00, 0x2B, 0x00, 0x11, 0x00, 0x09, 0x00,
			0x1A, 0x04, 0x1B, 0x37, 0x0A, 0x00, 0x1C, 0x04, 0x1D, 0x37, 0x34, 0x00,
			0x2F, 0x00, 0x06, 0x01, 0x16, 0x0E, 0x17, 0x00, 0x31, 0x00, 0x2C, 0x00,
			0x52, 0x00, 0x05, 0x00, 0x14, 0x0C, 0x15, 0x00, (byte) 0xF0, (byte) 0x98, 0x01,
			0x07, 0x00, 0x18, 0x05, 0x19, 0x37, 0x36, 0x00, 0x37, 0x00, 0x0B, 0x00,
			0x1E, 0x06, 0x1F, 0x37, 0x32, 0x00, 0x2E, 0x00, 0x33, 0x01,
			(byte) 0xF0, 0x52, 0x00, (byte) 0xF0, 0x53, 0x00, (byte) 0xF0, 0x54, 0x00,
			(byte) 0xF0, (byte) 0x8D, 0x00, 0x2D, 0x00, 0x69, 0x00, 0x68, 0x0A, 0x6A, 0x0D,
			(byte) 0xEB, 0x00, (byte) 0x9C, 0x06, (byte) 0x9E, 0x04, (byte) 0x9F, 0x01,
			(byte) 0xEE, 0x00, (byte) 0x9B, 0x14, (byte) 0x9D, 0x01, 0x6E, 0x00,
			(byte) 0xEF, 0x14, (byte) 0xF0, 0x00, 0x00, (byte) 0xF0, 0x02, 0x00,
			(byte) 0xF0, 0x03, 0x00 };

	// Parameter list sent at initialization: parameter number followed by its value
	public static final byte[] INIT_PARAMS = { (byte) 0xFF,
			(byte) 0x88, 0x1E, (byte) 0xED, 0x00, (byte) 0x80, 0x00, (byte) 0x8A, 0x08,
			(byte) 0x89, 0x05, 0x38, 0x01, 0x01, 0x01, 0x02, 0x01, 0x0C, 0x01,
			0x04, 0x01, 0x03, 0x01, 0x53, 0x01, 0x10, 0x02, 0x08, 0x01, 0x0E, 0x01,
			0x54, 0x01, 0x00, 0x01, 0x0D, 0x01, 0x09, 0x01, 0x0A, 0x01, 0x06, 0x01,
			0x05, 0x01, (byte) 0xF0, (byte) 0x98, 0x01, 0x07, 0x01, 0x0B, 0x01,
			(byte) 0xF0, 0x52, 0x01, (byte) 0x9E, 0x04, (byte) 0x9F, 0x01,
			(byte) 0xEE, 0x01, (byte) 0x9B, 0x14, (byte) 0x9D, 0x01 };

	/**
	 * This function verifies the integrity of a packet.
	 *
	 * @param packet
	 * @param packetLength
	 * @return true if valid.
	 */
	public static boolean isChecksumValid(byte[] packet, int packetLength) {
		// packetLength must be at least 2 and no larger than packet.length, or the indexing
		// throws; isValidPacket and getPacketOpcode enforce a lower bound of 3 before calling
		// here.
		boolean ret = false;
		int shortSum, crcCheckSum;

		// Sums every byte before the last two as unsigned values and takes 65536 minus that sum.
		// Example: header bytes 0x04, 0xE4, 0x04, 0x00 sum to 236, and 65536 - 236 = 65300 =
		// 0xFF14, so the frame must end with 0xFF then 0x14.
		shortSum = 0;
		for (int i = 0; i < packetLength - 2; i++)
			shortSum += (packet[i] & 0xff);

		crcCheckSum = 65536 - shortSum;
		// The & 0xff is needed because Java bytes are signed: a stored 0xFF reads as -1 and would
		// never equal the 255 from the division.
		if (((packet[packetLength - 2] & 0xff) == (crcCheckSum / 256))
				&& ((packet[packetLength - 1] & 0xff) == (crcCheckSum % 256)))
			ret = true;

		if (false == ret) {
			Log.w(TAG, "Data check sum invalid!");
		}

		return ret;
	}

	/**
	 * Checks the whole array, so the checksum must sit in its last two bytes; a null array throws
	 * NullPointerException when its length is read.
	 */
	public static boolean isChecksumValid(byte[] packet) {
		return isChecksumValid(packet, packet.length);
	}

	/**
	 * Writes the checksum into the last two slots of the given array and returns that same array,
	 * so the caller's array is changed. It uses the same sum as isChecksumValid, and the old
	 * contents of those two slots never count because the loop stops before them.
	 */
	public static byte[] fillChecksum(byte[] packet, int packetLength) {

		int shortSum, crcCheckSum;

		shortSum = 0;
		for (int i = 0; i < packetLength - 2; i++)
			shortSum += (packet[i] & 0xff);
		crcCheckSum = 65536 - shortSum;
		// The high byte goes first, the order isChecksumValid expects; the byte casts keep the low
		// 8 bits of each half.
		packet[packetLength - 2] = (byte) (crcCheckSum / 256);
		packet[packetLength - 1] = (byte) (crcCheckSum % 256);

		return packet;
	}

	public static byte[] fillChecksum(byte[] packet) {
		return fillChecksum(packet, packet.length);
	}

	public static boolean isValidPacket(byte[] data, int dataLen) {
		// Rejects null and frames shorter than MIN_PACKET_LENGTH, so the checksum test never sees
		// an array it cannot index.
		if (null == data || dataLen < N4313Util.MIN_PACKET_LENGTH)
			return false;

		if (!N4313Util.isChecksumValid(data, dataLen)) {
			return false;
		}

		return true;
	}

	public static boolean isValidPacket(byte[] packet) {
		// Uses the full array length; a null array throws here, before the null check in the
		// two-argument form is reached.
		return isValidPacket(packet, packet.length);
	}

	/**
	 * Builds a plain packet: the three fixed bytes 0x16, 0x4d, 0x0d followed by data, with no
	 * length byte and no checksum. Null or empty data gives only the three fixed bytes, and 5
	 * bytes of data give an 8-byte packet.
	 */
	public static byte[] getCmdPacket(byte[] data) {
		Log.e(TAG, "data.length = " + (null == data ? 0 : data.length));
		byte[] cmdPackat = null;
		// The length test keeps data[0] from throwing on an empty array.
		if (null != data && data.length > 0)
			Log.e(TAG, "data[0] = " + data[0]);
		// 3-byte header followed by the command data
		int cmdPackatLength = N4313Util.PcktIdDataStart - 1;
		if (null != data)
			if (data.length > 0) {
				cmdPackatLength = cmdPackatLength + data.length;
			}

		cmdPackat = new byte[cmdPackatLength];

		// The fixed bytes fill offsets 0 to 2, which is why data is copied in from PcktIdDataStart
		// - 1, that is offset 3.
		cmdPackat[0] = 0x16;
		cmdPackat[1] = 0x4d;
		cmdPackat[2] = 0x0d;

		// if cmd has parameters
		if (null != data)
			if (data.length > 0) {
				System.arraycopy(data, 0, cmdPackat,
						N4313Util.PcktIdDataStart - 1,
						data.length);
			}

		return cmdPackat;
	}
	
	/**
	 * Builds a frame laid out as length, opcode, message source, status, then the data from index
	 * PcktIdDataStart (4), and finishes with fillChecksum. With no data the frame is 6 bytes long.
	 */
	public static byte[] getCmdPacket(int opCode, int protocolType,
			int statusFlag, byte[] data) {
		byte[] cmdPackat = null;
		// Starts at 6 bytes, four header bytes plus two checksum bytes, and grows by the data
		// length.
		int cmdPackatLength = N4313Util.PcktIdDataStart + N4313Util.PACKET_CHECKSUM_LENGTH;
		if (null != data)
			if (data.length > 0) {
				cmdPackatLength = cmdPackatLength + data.length;
			}

		cmdPackat = new byte[cmdPackatLength];

		// The length byte counts every byte before the two checksum bytes. The cast
		// keeps only the low 8 bits, so a frame longer than 255 bytes stores a wrapped length.
		cmdPackat[N4313Util.PcktIdLength] = (byte) (cmdPackatLength - N4313Util.PACKET_CHECKSUM_LENGTH);
		// The int arguments are cast to byte, so only their low 8 bits are sent; a value such as
		// 0xE4 becomes a negative Java byte but keeps the same bit pattern.
		cmdPackat[N4313Util.PcktIdOpcode] = (byte) opCode;
		cmdPackat[N4313Util.PcktIdMsgSource] = (byte) protocolType;
		cmdPackat[N4313Util.PcktIdStatus] = (byte) statusFlag;

		// if cmd has parameters
		if (null != data)
			if (data.length > 0) {
				System.arraycopy(data, 0, cmdPackat,
						N4313Util.PcktIdDataStart, data.length);
			}

		// fillChecksum must run last because the checksum covers every header and data byte.
		// Example: START_DECODE (0xE4), TYPE_HOST (0x04), STATUS_TEMPORARY (0x00) and no data give
		// 0x04, 0xE4, 0x04, 0x00, then 0xFF, 0x14.
		N4313Util.fillChecksum(cmdPackat);
		return cmdPackat;
	}

	/**
	 * Rejects null, too-short and checksum-failing frames by returning OPCODE_UNKNOW, so callers
	 * can compare the result straight against an opcode without validating first.
	 */
	public static int getPacketOpcode(byte[] packet, int dataLength) {
		if (null == packet || dataLength < N4313Util.MIN_PACKET_LENGTH)
			return N4313Util.OPCODE_UNKNOW;

		if (!isChecksumValid(packet, dataLength))
			return N4313Util.OPCODE_UNKNOW;

		// & 0xff turns the signed byte back into 0 to 255, so it matches constants such as
		// DECODE_DATA (0xF3), which as a raw byte would read as -13.
		return (packet[N4313Util.PcktIdOpcode] & 0xff);
	}

	public static int getPacketOpcode(byte[] packet) {
		// A null array throws here, before the null check in the two-argument form runs.
		return getPacketOpcode(packet, packet.length);
	}

	/**
	 * Returns null unless the packet passes the checksum and carries the DECODE_DATA opcode.
	 * Otherwise the bytes from PcktIdDecodeDataStart (5) up to the checksum are converted to
	 * text.
	 */
	public static String parseDecodeData(byte[] dataBuf, int dataLength) {
		String snStr = null;
		if (N4313Util.getPacketOpcode(dataBuf, dataLength) == N4313Util.DECODE_DATA) {
			// The count is dataLength - 5 - 2. For a 12-byte packet, 5 bytes starting at index 5
			// are converted.
			snStr = OdmUtil.bytesToAscii(dataBuf, N4313Util.PcktIdDecodeDataStart, dataLength
					- N4313Util.PcktIdDecodeDataStart - N4313Util.PACKET_CHECKSUM_LENGTH);
		}
		// Logs the result whether or not the packet matched, so a null in the log means a rejected
		// or non-decode packet.
		Log.d(TAG, "parseDecodeData snStr=" + snStr);
		return snStr;
	}

	public static String parseDecodeData(byte[] dataBuf) {
		return parseDecodeData(dataBuf, dataBuf.length);
	}

	/**
	 * return null if failed else return string array: [0]=swRevision,
	 * [1]=boardType, [2]=scannerId, [3]=pgmChksum
	 */
	public static String[] parseReplyRevision(byte[] dataBuf, int dataLength) {
		// Returns null unless the packet is a checksum-valid REPLY_REVISION. Otherwise the bytes
		// from index 4 up to the checksum are converted to a hex string.
		String rvsnStrHex = null;
		if (N4313Util.getPacketOpcode(dataBuf, dataLength) == N4313Util.REPLY_REVISION) {
			rvsnStrHex = OdmUtil.bytesToHexString(dataBuf,
					N4313Util.PcktIdReplyRvsnStart, dataLength
							- N4313Util.PcktIdReplyRvsnStart
							- N4313Util.PACKET_CHECKSUM_LENGTH);
		}
		Log.d(TAG, "parseReplyRevision rvsnStrHex=" + rvsnStrHex);
		if (null != rvsnStrHex) {
			// Splits at the byte 0x20 on byte boundaries. Only the first two fields are turned
			// back into text; any third and fourth fields stay as hex digits.
			String[] rvsnStr = splitHexBytes(rvsnStrHex, "20");
			rvsnStr[0] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[0]));
			// A reply with no separator byte gives a single field, which this check allows for;
			// the getters still return null unless there are exactly four fields.
			if (rvsnStr.length > 1)
				rvsnStr[1] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[1]));

			return rvsnStr;
		} else {
			return null;
		}
	}

	public static String[] parseReplyRevision(byte[] dataBuf) {
		return parseReplyRevision(dataBuf, dataBuf.length);
	}

	/**
	 * Splits at each place where sep starts on an even offset, that is on a byte boundary, because
	 * i steps by two: "1202" is not split although "20" appears at offset 1. start always skips
	 * exactly two characters, so sep must be two characters long.
	 */
	public static String[] splitHexBytes(String hex, String sep) {
		List<String> parts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i + 1 < hex.length(); i += 2) {
			if (hex.startsWith(sep, i)) {
				parts.add(hex.substring(start, i));
				start = i + 2;
			}
		}
		// The text after the last match is always added, so n matches give n + 1 parts before
		// trimming; with an odd length the last character is never tested and ends up in this
		// final part.
		parts.add(hex.substring(start));
		int n = parts.size();
		// Drops trailing empty parts but keeps at least one; leading and inner empty parts stay.
		// Example: "41422043442020" matches at offsets 4, 10 and 12, giving "4142", "4344", "" and
		// a final "", which trim to ["4142", "4344"]. An empty hex string returns [""].
		while (n > 1 && parts.get(n - 1).length() == 0)
			n--;
		return parts.subList(0, n).toArray(new String[n]);
	}

	/**
	 * return swRevision if replyRevision format right, else return null;
	 */
	public static String getSwRevision(String[] replyRevision) {
		String swRevision = null;
		// Requires exactly ReplyRevisionCount (4) fields, so a reply split into 3 or 5 fields
		// gives null here even though index 0 exists.
		if (null != replyRevision && N4313Util.ReplyRevisionCount == replyRevision.length) {
			swRevision = replyRevision[0];
		}
		Log.d(TAG, "getSwRevision: " + swRevision);
		return swRevision;
	}

	/**
	 * return boardType if replyRevision format right, else return null;
	 */
	public static String getBoardType(String[] replyRevision) {
		String boardType = null;
		// Index 1 is the second field, which parseReplyRevision has already converted from hex to
		// text.
		if (null != replyRevision && N4313Util.ReplyRevisionCount == replyRevision.length) {
			boardType = replyRevision[1];
		}
		Log.d(TAG, "getBoardType: " + boardType);
		return boardType;
	}

	/**
	 * return scannerId if replyRevision format right, else return null;
	 */
	public static String getScannerId(String[] replyRevision) {
		String scannerId = null;
		// Index 2 is still raw hex digits, because parseReplyRevision converts only the first two
		// fields.
		if (null != replyRevision && N4313Util.ReplyRevisionCount == replyRevision.length) {
			scannerId = replyRevision[2];
		}
		Log.d(TAG, "getScannerId: " + scannerId);
		return scannerId;
	}

	/**
	 * return pgmChksum if replyRevision format right, else return null;
	 */
	public static String getPgmChksum(String[] replyRevision) {
		String pgmChksum = null;
		// Like the scanner id, this field comes back as hex digits, not converted text.
		if (null != replyRevision && N4313Util.ReplyRevisionCount == replyRevision.length) {
			pgmChksum = replyRevision[3];
		}
		Log.d(TAG, "getPgmChksum: " + pgmChksum);
		return pgmChksum;
	}

	/**
	 * return opcode string
	 */
	public static String getOpcodeString(int opcode) {
		// Lists only opcodes. Case labels must be distinct constants, so a constant that shares a
		// value with a listed one, such as CODE32_PREFIX with LED_ON (both 0xE7), cannot be added
		// as another case.
		switch (opcode) {
		case N4313Util.GET_SERIALNUM:
			return "GET_SERIALNUM";
		case N4313Util.REQUEST_REVISION:
			return "REQUEST_REVISION";
		case N4313Util.REPLY_REVISION:
			return "REPLY_REVISION";
		case N4313Util.BEEP:
			return "BEEP";
		case N4313Util.CMD_ACK:
			return "CMD_ACK";
		case N4313Util.CMD_NAK:
			return "CMD_NAK";
		case N4313Util.LED_ON:
			return "LED_ON";
		case N4313Util.LED_OFF:
			return "LED_OFF";
		case N4313Util.AIM_ON:
			return "AIM_ON";
		case N4313Util.AIM_OFF:
			return "AIM_OFF";
		case N4313Util.SCAN_ENABLE:
			return "SCAN_ENABLE";
		case N4313Util.SCAN_DISABLE:
			return "SCAN_DISABLE";
		case N4313Util.SLEEP:
			return "SLEEP";
		case N4313Util.CUSTOM_DEFAULTS:
			return "CUSTOM_DEFAULTS";
		case N4313Util.PARAM_SEND:
			return "PARAM_SEND";
		case N4313Util.PARAM_DEFAULTS:
			return "PARAM_DEFAULTS";
		case N4313Util.PARAM_REQUEST:
			return "PARAM_REQUEST";
		case N4313Util.STOP_DECODE:
			return "STOP_DECODE";
		case N4313Util.START_DECODE:
			return "START_DECODE";
		case N4313Util.DECODE_DATA:
			return "DECODE_DATA";
		case N4313Util.EVENT:
			return "EVENT";
		}
		// Any other value, OPCODE_UNKNOW included, is reported with its decimal number: 0xF6
		// matches EVENT, but 0x99 gives "UNKNOW OPCODE: 153".
		return "UNKNOW OPCODE: " + opcode;
	}
}
