package com.cydaza.se955;

import android.util.Log;

import com.cydaza.n4313.N4313Util;

import com.cydaza.OdmUtil;

public class SE955Util {
    private static final String TAG = "SE955Util";
    private static final boolean DEBUG = true;
    public static final int RET_SUCCESS = 0;
    public static final int RET_FAILED = -1;

    public static final int OPCODE_UNKNOW = 0x00;

    public static final int MAX_COMMAND_LENGTH = 256;
    public static final int MIN_COMMAND_LENGTH = 4;
    public static final int MIN_GET_PARAM_LENGTH = 9;
    public static final int MIN_PACKET_LENGTH = 6;
    /**
     * Adds 2 for the checksum bytes that follow the largest command.
     */
    public static final int MAX_PACKET_LENGTH = MAX_COMMAND_LENGTH + 2;
    /**
     * Sized to hold one whole packet of the largest size.
     */
    public static final int READ_BUF_LENGTH = MAX_PACKET_LENGTH;
    public static final int PACKET_CHECKSUM_LENGTH = 2;

    public static final int PcktIdLength = 0x00;
    public static final int PcktIdOpcode = 0x01;
    public static final int PcktIdMsgSource = 0x02;
    public static final int PcktIdStatus = 0x03;
    /**
     * These are byte offsets into a packet: length, opcode, message source, status, then data.
     */
    public static final int PcktIdDataStart = 0x04;

    /**
     * Decode data begins one byte later than PcktIdDataStart.
     */
    public static final int PcktIdDecodeDataStart = 0x05;

    public static final int PcktIdReplyRvsnStart = 0x04;
    public static final int ReplyRevisionCount = 4;

    public static final int TYPE_DECODER = 0;
    public static final int TYPE_HOST = 4;

    public static final int NORMAL_CMD_ACK_WAIT = 100; // mS
    public static final int MAX_CMD_ACK_WAIT = 1000; // mS
    public static final int GET_PARAM_ACK_WAIT = 100; // mS
    public static final int GET_ALL_PARAM_ACK_WAIT = 300; // mS

    public static final int STATUS_TEMPORARY = 0x00;
    public static final int STATUS_PERMANENT = 0x08;

    public static final int PowerMode_Continuous = 0x00;
    public static final int PowerMode_Low = 0x01;

    public static final int TiggerMode_Level = 0x00;
    public static final int TiggerMode_Pulse = 0x02;
    public static final int TiggerMode_Continuous = 0x04;
    public static final int TiggerMode_Blinking = 0x07;
    public static final int TiggerMode_Host = 0x08;

    public static final int BaudRate_300 = 0x01;
    public static final int BaudRate_600 = 0x02;
    public static final int BaudRate_1200 = 0x03;
    public static final int BaudRate_2400 = 0x04;
    public static final int BaudRate_4800 = 0x05;
    public static final int BaudRate_9600 = 0x06;
    public static final int BaudRate_19200 = 0x07;
    public static final int BaudRate_38400 = 0x08;

    public static final int REQUEST_REVISION = 0xa3;
    public static final int REPLY_REVISION = 0xa4;
    public static final int CMD_ACK = 0xd0;
    public static final int CMD_ACK_LENGTH = 6;
    public static final int CMD_NAK = 0xd1;

    //Scan DataCollection Commands
    public static final int AIM_OFF = 0xc4;
    public static final int AIM_ON = 0xc5;
    public static final int PARAM_SEND = 0xc6;
    public static final int PARAM_REQUEST = 0xc7;
    public static final int PARAM_DEFAULTS = 0xc8;
    public static final int CUSTOM_DEFAULTS = 0x12;
    public static final int GET_SERIALNUM = 0x80;
    public static final int START_DECODE = 0xe4;
    public static final int STOP_DECODE = 0xe5;
    public static final int SCAN_ENABLE = 0xe9;
    public static final int SCAN_DISABLE = 0xea;
    public static final int SLEEP = 0xeb;
    public static final int BEEP = 0xe6;
    public static final int LED_ON = 0xe7;
    public static final int LED_OFF = 0xe8;
    public static final int EVENT = 0xf6;
    public static final int DECODE_DATA = 0xf3;

    /**
     * This is the beep code value that means no beep is wanted.
     */
    public static final int NO_BEEP_REQUIRED = 0xff;

    //Parameter numbers
    public static final int ParamNumPowerMode = 0x80;
    public static final int ParamNumLaserOnTime = 0x88;
    public static final int ParamNumSameSymbolTimeOut = 0x89;
    public static final int ParamNumTiggerMode = 0x8a;
    public static final int ParamNumBaudRate = 0x9c;
    public static final int ParamNumAimDuration = 0xed;

    public static final int ParamNumDecodeDataPacketFormat = 0xee; 

    public static final int PacketFormat_RawDecodeData = 0x00;
    public static final int PacketFormat_PacketedDecodeData = 0x01; 

    /**
     * Used as a parameter number to request all parameters at once, and paired with the longer
     * GET_ALL_PARAM_ACK_WAIT.
     */
    public static final int PARAM_NUM_ALL = 0xfe;

    /**Default parameter value mapping: After CMD_CUSTOM_DEFAULT
         PARAMETER DESCRIPTION                        	OPCODE		PARAM NUM		PARAM LENGTH	PARAM VALUE											Default Value after Custom Default
        ==================================================================================================================================================*/
    public static final int CODE39 = 0x00;//				0xc6		0x00			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int CODE39_DISABLE = 0x00;
    public static final int CODE39_ENABLE = 0x01;
    public static final int CODE39_MIN_LENGTH = 0x12;
    public static final int CODE39_MIN_LENGTH_DEF = 2;
    public static final int CODE39_MAX_LENGTH = 0x13;
    public static final int CODE39_MAX_LENGTH_DEF = 55;
    public static final int CODE39_CHECK_DIGIT_VERIFICATION = 0x30;
    public static final int CODE39_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
    public static final int CODE39_CHECK_DIGIT_VERIFICATION_ENABLE = 0x01;
    public static final int CODE39_FULL_ASCII_CONVERSION = 0x11;
    public static final int CODE39_FULL_ASCII_CONVERSION_DISABLE = 0x00;
    public static final int CODE39_FULL_ASCII_CONVERSION_ENABLE = 0x01;
    public static final int UPC_A = 0x01;//				0xc6    	0x01			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int UPC_A_DISABLE = 0x00;
    public static final int UPC_A_ENABLE = 0x01;
    public static final int UPC_E = 0x02;//				0xc6    	0x02			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int UPC_E_DISABLE = 0x00;
    public static final int UPC_E_ENABLE = 0x01;
    public static final int EAN_13 = 0x03;//				0xc6    	0x03			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int EAN_13_DISABLE = 0x00;
    public static final int EAN_13_ENABLE = 0x01;
    public static final int EAN_8 = 0x04;//				0xc6    	0x04			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int EAN_8_DISABLE = 0x00;
    public static final int EAN_8_ENABLE = 0x01;
    public static final int DISCRETE_2_OF_5 = 0x05;//	0xc6    	0x05			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int DISCRETE_2_OF_5_DISABLE = 0x00;
    public static final int DISCRETE_2_OF_5_ENABLE = 0x01;
    public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH = 0x14;//	0xc7 0x14	0x03	2	MIN. CHARACTER. (xx)	0x0C (DEC. 12)
    public static final int DISCRETE_2_OF_5_LOW_BYTE_LENGTH_DEF = 12;
    public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH = 0x15;//0xc7		0x15	0x03	2	MAX. CHARACTER. (xx)	0x00 (DEC 0 DOES NOT SET LIMIT)
    public static final int DISCRETE_2_OF_5_HIGH_BYTE_LENGTH_DEF = 0;
    
    public static final int CHINESE_2_OF_5_DISABLE = 0x00;
    public static final int CHINESE_2_OF_5_ENABLE = 0x01;

    public static final int CODABAR = 0x07;//				0xc6		0x07			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int CODABAR_DISABLE = 0x00;
    public static final int CODABAR_ENABLE = 0x01;
    public static final int CODABAR_MIN_LENGTH = 0x18;//				0xc7		0x18		0x03	2	MIN. CHARACTER. (xx)	0x05 (DEC 5)
    public static final int CODABAR_MIN_LENGTH_DEF = 5;
    public static final int CODABAR_MAX_LENGTH = 0x19;//				0xc7		0x19		0x03	2	MAX. CHARACTER. (xx)	0x37 (DEC 55)
    public static final int CODABAR_MAX_LENGTH_DEF = 55;
    public static final int CLSI_EDITING = 0x36;//				0xc6		0x36			0x01				ENABLE(0x01), DISABLE(0x00)				0
    public static final int CLSI_EDITING_DISABLE = 0x00;
    public static final int CLSI_EDITING_ENABLE = 0x01;
    public static final int NOTIS_EDITING = 0x37;//				0xc6		0x37			0x01				ENABLE(0x01), DISABLE(0x00)						0
    public static final int NOTIS_EDITING_DISABLE = 0x00;
    public static final int NOTIS_EDITING_ENABLE = 0x01;
    public static final int MSI = 0x0b;//				0xc6		0x0b			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int MSI_DISABLE = 0x00;
    public static final int MSI_ENABLE = 0x01;
    public static final int MSI_MIN_LENGTH = 0x1e;//				0xc7		0x1e		0x03	2	MIN. CHARACTER. (xx)	0x06 (DEC 6)
    public static final int MSI_MIN_LENGTH_DEF = 6;
    public static final int MSI_MAX_LENGTH = 0x1f;//				0xc7		0x1f		0x03	2	MAX. CHARACTER. (xx)	0x37 (DEC 55)
    public static final int MSI_MAX_LENGTH_DEF = 55;
    public static final int MSI_CHECK_DIGITS = 0x32;//	0xc6		0x32			0x01				ONE(0x00) TWO(0x01)					1
    public static final int MSI_CHECK_DIGITS_ONE = 0x00;
    public static final int MSI_CHECK_DIGITS_TWO = 0x01;
    public static final int MSI_CHECK_DIGIT_ALGORITHM = 0x33;//0xc6		0x33			0x01				MOD10/MOD10 (0x01),  MOD10/MOD11 (0x00)			1
    public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD11 = 0x00;
    public static final int MSI_CHECK_DIGIT_ALGORITHM_MOD10_MOD10 = 0x01;

    public static final int GS1_DATABAR_DISABLE = 0x00;
    public static final int GS1_DATABAR_ENABLE = 0x01;
    public static final int GS1_DATABAR_LIMITED_DISABLE = 0x00;
    public static final int GS1_DATABAR_LIMITED_ENABLE = 0x01;
    public static final int GS1_DATABAR_EXPANDED_DISABLE = 0x00;
    public static final int GS1_DATABAR_EXPANDED_ENABLE = 0x01;
    public static final int CONVERT_GS1_DATABAR_TO_UPC_EAN_DISABLE = 0x00;
    public static final int CONVERT_GS1_DATABAR_TO_UPC_EAN_ENABLE = 0x01;

    public static final int TRANSMIT_UPC_A_CHECK_DIGIT = 0x28;//				0xc6		0x28			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int TRANSMIT_UPC_A_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_UPC_A_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT = 0x29;//				0xc6		0x29			0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_UPC_E_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT = 0x2a;//				0xc6		0x2a			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_UPC_E1_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_CODE39_CHECK_DIGIT = 0x2b;//				0xc6		0x2b// "43"		0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int TRANSMIT_CODE39_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_CODE39_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT = 0x2c;//	0xc6		0x2c// "44"		0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_INTERLEAVED_2_OF_5_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_MSI_CHECK_DIGIT = 0x2e;//				0xc6		0x2e// "46"		0x01				ENABLE(0x01), DISABLE(0x00)					1
    public static final int TRANSMIT_MSI_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_MSI_CHECK_DIGIT_ENABLE = 0x01;
    public static final int TRANSMIT_CODE11_CHECK_DIGIT = 0x2f;//				0xc6		0x2f// "47"		0x01				ENABLE(0x01), DISABLE(0x00)				0
    public static final int TRANSMIT_CODE11_CHECK_DIGIT_DISABLE = 0x00;
    public static final int TRANSMIT_CODE11_CHECK_DIGIT_ENABLE = 0x01;
    public static final int UPC_E1 = 0x0c;
    public static final int UPC_E1_DISABLE = 0x00;
    public static final int UPC_E1_ENABLE = 0x01;

    public static final int UPC_EAN_SECURITY_LEVEL = 0x4d;//				0xc6		0x4d			0x01				UPC EAN SECURITY LEVEL  0,1,2,3	1
    public static final int UPC_EAN_SECURITY_LEVEL_0 = 0x00;
    public static final int UPC_EAN_SECURITY_LEVEL_1 = 0x01;
    public static final int UPC_EAN_SECURITY_LEVEL_2 = 0x02;
    public static final int UPC_EAN_SECURITY_LEVEL_3 = 0x03;

    public static final int CODE11 = 0x0a;//				0xc6	 	0x0a			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int CODE11_DISABLE = 0x00;
    public static final int CODE11_ENABLE = 0x01;
    public static final int CODE11_MIN_LENGTH = 0x1c;//				0xc7		0x1c		0x03	2	MIN. CHARACTER. (xx)	0x04 (DEC 4)
    public static final int CODE11_MIN_LENGTH_DEF = 4;
    public static final int CODE11_MAX_LENGTH = 0x1d;//				0xc7		0x1d		0x03	2	MAX. CHARACTER. (xx)	0x37
    public static final int CODE11_MAX_LENGTH_DEF = 55;
    public static final int CODE11_CHECK_DIGIT_VERIFICATION = 0x34;//	0xc6		0x34			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int CODE11_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
    public static final int CODE11_CHECK_DIGIT_VERIFICATION_ENABLE = 0x01;
    public static final int INTERLEAVED_2_OF_5 = 0x06;//				0xc6	 	0x06			0x01				ENABLE(0x01), DISABLE(0x00)					0
    public static final int INTERLEAVED_2_OF_5_DISABLE = 0x00;
    public static final int INTERLEAVED_2_OF_5_ENABLE = 0x01;
    public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH = 0x16;//0xc7		0x16		0x03	2	MIN. CHARACTER. (xx)	0x0E
    public static final int INTERLEAVED_2_OF_5_LOW_BYTE_LENGTH_DEF = 14;
    public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH = 0x17;//0xc7		0x17		0x03	2	MAX. CHARACTER. (xx)	0x00 (DEC 0, DOES NOT SET LIMIT)	
    public static final int INTERLEAVED_2_OF_5_HIGH_BYTE_LENGTH_DEF = 0;

    public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION = 0x31;//	0xc6	0x31	0x01			DISABLE = 0x00, USS CHECK DIGIT = 0x01 , OPCC CHECK DIGIT = 0x02	0
    public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_DISABLE = 0x00;
    public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_USS_CHECK_DIGIT = 0x01;
    public static final int INTERLEAVED_2_OF_5_CHECK_DIGIT_VERIFICATION_OPCC_CHECK_DIGIT = 0x02;
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN = 0x52;//	0xc6	0x52	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_DISABLE = 0x00;
    public static final int CONVERT_INTERLEAVED_2_OF_5_TO_EAN_ENABLE = 0x01;

    public static final int CODE128 = 0x08;
    public static final int CODE128_DISABLE = 0x00;
    public static final int CODE128_ENABLE = 0x01;
    public static final int UCC_EAN128 = 0x0e;//	0xc6	0x0e	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int UCC_EAN128_DISABLE = 0x00;
    public static final int UCC_EAN128_ENABLE = 0x01;
    public static final int ISBT128 = 0x54;//	0xc6	0x54	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int ISBT128_DISABLE = 0x00;
    public static final int ISBT128_ENABLE = 0x01;
    public static final int BOOKLAND_EAN = 0x53;//	0xc6	0x53	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int BOOKLAND_EAN_DISABLE = 0x00;
    public static final int BOOKLAND_EAN_ENABLE = 0x01;
    public static final int UCC_COUPON_EXTENDED_CODE = 0x55;//	0xc6	0x55	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int UCC_COUPON_EXTENDED_CODE_DISABLE = 0x00;
    public static final int UCC_COUPON_EXTENDED_CODE_ENABLE = 0x01;

    public static final int BOOKLAND_ISBN_FORMAT_10 = 0x00;//	0x0001 - 0xC6 01 01 ISBN-10 = 0x00; ISBN-13 = 0x01	0x01	
    public static final int BOOKLAND_ISBN_FORMAT_13 = 0x01;

    public static final int TRIOPTIC_CODE39 = 0x0d;//	0xc6	0x0D	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int TRIOPTIC_CODE39_DISABLE = 0x00;
    public static final int TRIOPTIC_CODE39_ENABLE = 0x01;

    public static final int CODE32_PREFIX = 0xe7;
    public static final int CODE32_PREFIX_DISABLE = 0x00;
    public static final int CODE32_PREFIX_ENABLE = 0x01;
    public static final int CONVERT_CODE39_TO_CODE32 = 0x56;//				0xc6		0x56			0x01				ENABLE(0x01), DISABLE(0x00)				0
    public static final int CONVERT_CODE39_TO_CODE32_DISABLE = 0x00;
    public static final int CONVERT_CODE39_TO_CODE32_ENABLE = 0x01;
    public static final int EAN_8_ZERO_EXTEND = 0x27;//	0xc6	0x27	0x01	ENABLE(0x01), DISABLE(0x00)		0
    public static final int EAN_8_ZERO_EXTEND_DISABLE = 0x00;
    public static final int EAN_8_ZERO_EXTEND_ENABLE = 0x01;
    public static final int CODE93 = 0x09;//	0xc6	0x09	0x01	ENABLE(0x01), DISABLE(0x00)		0 
    public static final int CODE93_DISABLE = 0x00;
    public static final int CODE93_ENABLE = 0x01;
    public static final int CODE93_MIN_LENGTH = 0x1a;//				0xc7		0x1a		0x03	2	MIN. CHARACTER. (xx)	0x04 (DEC 4)
    public static final int CODE93_MIN_LENGTH_DEF = 4;
    public static final int CODE93_MAX_LENGTH = 0x1b;//				0xc7		0x1b		0x03	2	MAX. CHARACTER. (xx)	0x37 (DEC 55)
    public static final int CODE93_MAX_LENGTH_DEF = 55;
    public static final int CONVERT_UPC_E_TO_A = 0x25;//				0xc6		0x25			0x01				ENABLE(0x01), DISABLE(0x00)				0
    public static final int CONVERT_UPC_E_TO_A_DISABLE = 0x00;
    public static final int CONVERT_UPC_E_TO_A_ENABLE = 0x01;
    public static final int CONVERT_UPC_E1_TO_A = 0x26;//				0xc6		0x26			0x01				ENABLE(0x01), DISABLE(0x00)				0
    public static final int CONVERT_UPC_E1_TO_A_DISABLE = 0x00;
    public static final int CONVERT_UPC_E1_TO_A_ENABLE = 0x01;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS = 0x10;//				0xc6		0x10			0x01				SEE BELOW					0
    
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_IGNORE = 0;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_DECODE = 1;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_AUTODISCRIMINATE = 2;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_SMART = 3;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_378_379 = 4;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_978_979 = 5;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_414_419_434_439 = 6;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_977 = 7;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_ENABLE_491 = 8;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1 = 9;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_USER_PROGRAMMABLE_TYPE_1_AND_2 = 10;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1 = 11;
    public static final int DECODE_UPC_EAN_SUPPLEMENTALS_SMART_PLUS_USER_1_AND_2 = 12;

    public static final int CONVERT_EAN_8_TO_EAN_13 = 0xe0;//				0xc6		0xe0			0x01				EAN-13(0x00) EAN-8(0x01)				0
    public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_13 = 0x00;
    public static final int CONVERT_EAN_8_TO_EAN_13_TYPE_IS_EAN_8 = 0x01;

    // Two-byte parameter numbers
    public final static byte[] BOOKLAND_ISBN_FORMAT = {(byte) 0xF1, 0x40};
    public final static byte[] CHINESE_2_OF_5 = {(byte) 0xF0, (byte) 0x98};
    public final static byte[] GS1_DATABAR = {(byte) 0xF0, 0x52};
    public final static byte[] GS1_DATABAR_LIMITED = {(byte) 0xF0, 0x53};
    public final static byte[] GS1_DATABAR_EXPANDED = {(byte) 0xF0, 0x54};
    public final static byte[] CONVERT_GS1_DATABAR_TO_UPC_EAN = {(byte) 0xF0, (byte) 0x8D};

    /**
     * This uses the same number and value layout as INIT_PARAMS. Keep the pairs intact when
     * editing.
     */
    public final static byte[] FACTORY_DEFAULT_PARAMS = {-1, -116, 1, -111, 1, -16, -111, 0, -120, 30, -19, 0, -128, 1,
            -118, 0, -119, 10, 56, 1, 94, 0, -20, 1, 78, 1, 67, 0, 1, 1, 2, 1, 12, 0, 4, 1, 3, 1, 83, 0, 16, 0, -12,
            -15, 67, -1, -1, -12, -15, 68, -1, -1, 80, 7, 40, 1, 41, 1, 42, 1, 34, 1, 35, 1, 36, 1, 37, 0, 38, 0, 39, 0,
            -15, 64, 0, -32, 0, 77, 0, 85, 0, 8, 1, 14, 1, 84, 1, 0, 0, 13, 0, 86, 0, -25, 0, 18, 2, 19, 55, 48, 0, 43,
            0, 17, 0, 9, 0, 26, 4, 27, 55, 10, 0, 28, 4, 29, 55, 52, 0, 47, 0, 6, 1, 22, 14, 23, 0, 49, 0, 44, 0, 82, 0,
            5, 0, 20, 12, 21, 0, -16, -104, 1, 7, 0, 24, 5, 25, 55, 54, 0, 55, 0, 11, 0, 30, 6, 31, 55, 50, 0, 46, 0,
            51, 1, -16, 82, 0, -16, 83, 0, -16, 84, 0, -16, -115, 0, 45, 0, 105, 0, 104, 10, 106, 13, -21, 0, -100, 6,
            -98, 4, -97, 1, -18, 0, -101, 20, -99, 1, 110, 0, -17, 20, -16, 0, 0, -16, 2, 0, -16, 3, 0};
    /**
     * This parameter list is sent as is. It holds parameter number and value pairs, where a 0xF0
     * or 0xF1 byte starts a two-byte parameter number. The bytes must stay paired, or every later
     * pair shifts.
     */
    public final static byte[] INIT_PARAMS = {-1, -120, 30, -19, 0, -128, 0, -118, 8, -119, 5, 56, 1, 1, 1, 2, 1, 12, 1,
            4, 1, 3, 1, 83, 1, 16, 2, 8, 1, 14, 1, 84, 1, 0, 1, 13, 1, 9, 1, 10, 1, 6, 1, 5, 1, -16, -104, 1, 7, 1, 11,
            1, -16, 82, 1, -98, 4, -97, 1, -18, 1, -101, 20, -99, 1};

    /**
     * Check if data is valid by checksum correctness.
     * @param packet one full packet
     * @param plen packet length
     * @return true if data is valid, false otherwise
     */
    public static boolean isChecksumValid(final byte[] packet, int plen) {
        boolean ret;
        int check_sum = 0x00;

        // Sums every byte except the last two, which hold the checksum. Callers must pass plen of
        // at least 2 and no larger than packet.length, or the indexing below throws.
        for (int i = 0; i < (plen - 2); i++)
            check_sum += packet[i] & 0xFF;

        // Checksum is the two's complement of the byte sum, modulo 0x10000: adding the header and
        // payload bytes to the two checksum bytes gives zero in 16 bits. Example: bytes
        // 0x04,0xE4,0x04,0x00 sum to 0xEC, so the checksum is 0x10000 - 0xEC = 0xFF14, sent as
        // 0xFF then 0x14.
        check_sum = 0x10000 - check_sum;

        // The high byte comes first, then the low byte. If the summed bytes add to zero, check_sum
        // stays 0x10000 and its high part is 256, which no byte can match, so such a packet is
        // always rejected.
        ret = ((packet[plen - 2] & 0xFF) == (check_sum / 256))
                && ((packet[plen - 1] & 0xFF) == (check_sum % 256));

        if (!ret && DEBUG)
            Log.w(TAG, "Data check sum invalid!");
        return ret;
    }

    /**
     * Check if data is valid by checksum correctness.
     * @param packet one full packet
     * @return true if data is valid, false otherwise
     */
    public static boolean isChecksumValid(final byte[] packet) {
        return isChecksumValid(packet, packet.length);
    }

    /**
     * fill checksum
     */
    public static byte[] fillChecksum(final byte[] pkt, int dlen) {
        // The last two bytes of pkt are overwritten. dlen must be at least 2 and no larger than
        // pkt.length.
        int sum = 0x00;

        for (int n = 0; n < (dlen - 2); n++)
            sum = sum + (pkt[n] & 0xFF);

        // Same two's complement rule as isChecksumValid, so a packet built here always passes that
        // check. With a zero sum the (byte) casts turn 0x10000 into 0x00,0x00.
        sum = 0x10000 - sum;

        // The high byte goes at dlen-2 and the low byte at dlen-1. The array is changed in place
        // and returned for chaining.
        pkt[dlen - 2] = (byte) (sum / 256);
        pkt[dlen - 1] = (byte) (sum % 256);

        return pkt;
    }

    /**
     * fill checksum
     */
    public static byte[] fillChecksum(final byte[] pkt) {
        return fillChecksum(pkt, pkt.length);
    }

    public static boolean isValidPacket(final byte[] pkt, int len) {
        // A packet shorter than MIN_PACKET_LENGTH (4 header bytes plus 2 checksum bytes) is
        // rejected before the checksum is read, so the checksum code never indexes below zero
        // here.
        if (pkt == null || len < MIN_PACKET_LENGTH)
            return false;

        return isChecksumValid(pkt, len);
    }

    public static boolean isValidPacket(final byte[] pkt) {
        // pkt must not be null here, because its length is read before the null check in the
        // overload it calls.
        return isValidPacket(pkt, pkt.length);
    }

    /**
     * Generate command packet.
     * 
     * @param opcode operation code
     * @param dtyp message source type
     * @param stsp status
     * @param param parameters, or null if no any.
     * @return the generated byte array
     */
    public static byte[] getCmdPacket(int opcode, int dtyp, int stsp, final byte[] param) {
        // A packet is 4 header bytes, then the optional parameters, then 2 checksum bytes. An
        // empty param array is treated like null.
        int cmdLength = MIN_PACKET_LENGTH;
        if (param != null && param.length > 0)
            cmdLength += param.length;

        byte[] pkt = new byte[cmdLength];
        int n = 0;
        // The length byte counts everything except the checksum. Example: with 3 parameter bytes,
        // cmdLength is 9 and this byte is 7. Any length over 255 is cut to its low 8 bits by the
        // cast, so param should keep the packet within MAX_PACKET_LENGTH.
        pkt[n++] = (byte) (cmdLength - PACKET_CHECKSUM_LENGTH); // length
        pkt[n++] = (byte) opcode; // opcode
        pkt[n++] = (byte) dtyp; // message source
        pkt[n++] = (byte) stsp; // status
        if (param != null && param.length > 0) {
            System.arraycopy(param, 0, pkt, n, param.length);
        }

        // The checksum is filled last, after every other byte is in place, because it is computed
        // over them.
        fillChecksum(pkt, pkt.length);
        return pkt;
    }

    /**
     * Get packet opcode
     * 
     * @param pkt packet buffer
     * @param len packet length
     * @return opcode, or OPCODE_UNKNOW if the packet is invalid
     */
    public static int getPacketOpcode(final byte[] pkt, int len) {
        // OPCODE_UNKNOW (0) is returned for a short, null or corrupt packet, so callers can
        // compare the result against real opcodes without a separate validity check.
        if (pkt == null || len < MIN_PACKET_LENGTH) {
            return OPCODE_UNKNOW;
        }

        if (!isChecksumValid(pkt, len)) {
            return OPCODE_UNKNOW;
        }

        // Masked so opcodes at 0x80 and above come back as the positive values used by the
        // constants in this class.
        return pkt[PcktIdOpcode] & 0xFF;
    }

    public static int getPacketOpcode(final byte[] pkt) {
        return getPacketOpcode(pkt, pkt.length);
    }

    public static String parseDecodeData(final byte[] buf, int len) {
        // Returns null when the packet is not a valid DECODE_DATA packet.
        String decByteStr = null;
        String snStr = null;

        if (getPacketOpcode(buf, len) == DECODE_DATA) {
            // The decode payload starts at index 5, one byte after the usual data start, and the 2
            // checksum bytes are excluded. Example: with a 12-byte packet, 12 - 5 - 2 = 5 payload
            // bytes are converted.
            decByteStr = OdmUtil.bytesToAscii(buf, PcktIdDecodeDataStart, len
                    - PcktIdDecodeDataStart - PACKET_CHECKSUM_LENGTH);
            snStr = decByteStr;
        }

        Log.d(TAG, "parseDecodeData snStr=" + snStr);
        return snStr;
    }

    public static String parseDecodeData(final byte[] buf) {
        return parseDecodeData(buf, buf.length);
    }

    /**
     * Parse reply revision data
     * 
     * @param buf the replied packet buffer
     * @param len the length of the replied packet buffer
     * @return an array of string, including sw revision, board type, scanner id,
     *         pgmchksum, respectively.
     */
    public static String[] parseReplyRevision(final byte[] buf, int len) {
        String rvsnHex = null;
        String[] rvsnStr = null;

        if (getPacketOpcode(buf, len) == REPLY_REVISION) {
            // The revision payload runs from index 4 up to the checksum and is turned into a hex
            // string so it can be split on the byte 0x20 (space).
            rvsnHex = OdmUtil.bytesToHexString(buf, PcktIdReplyRvsnStart, len
                    - PcktIdReplyRvsnStart - PACKET_CHECKSUM_LENGTH);
        }
        Log.d(TAG, "parseReplyRevision rvsnStrHex=" + rvsnHex);
        if (rvsnHex != null) {
            // The split looks only at whole bytes in the hex text, so a "20" that spans two bytes,
            // such as "12 05" written as "1205", does not split. Only the first two fields are
            // turned back into ASCII; the scanner id and program checksum stay in hex form.
            rvsnStr = N4313Util.splitHexBytes(rvsnHex, "20");
            // If the hex text holds no "20", the split gives one element, which the getters
            // reject.
            rvsnStr[0] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[0]));
            if (rvsnStr.length > 1)
                rvsnStr[1] = OdmUtil.bytesToAscii(OdmUtil.hexStringToBytes(rvsnStr[1]));
        }

        return rvsnStr;
    }

    public static String[] parseReplyRevision(final byte[] buf) {
        return parseReplyRevision(buf, buf.length);
    }

    public static String getSwRevision(final String[] reply_rvsn) {
        String revision = null;
        // Each getter returns a field only when exactly ReplyRevisionCount (4) fields were parsed,
        // and returns null otherwise.
        if (reply_rvsn != null && ReplyRevisionCount == reply_rvsn.length) {
            revision = reply_rvsn[0];
        }
        Log.d(TAG, "getSwRevision: " + revision);
        return revision;
    }

    public static String getBoardType(final String[] reply_rvsn) {
        String type = null;
        if (reply_rvsn != null && ReplyRevisionCount == reply_rvsn.length) {
            type = reply_rvsn[1];
        }
        Log.d(TAG, "getBoardType: " + type);
        return type;
    }

    public static String getScannerId(final String[] reply_rvsn) {
        String id = null;
        if (reply_rvsn != null && ReplyRevisionCount == reply_rvsn.length) {
            id = reply_rvsn[2];
        }
        Log.d(TAG, "getScannerId: " + id);
        return id;
    }

    public static String getPgmChksum(final String[] reply_rvsn) {
        String chksum = null;
        if (reply_rvsn != null && ReplyRevisionCount == reply_rvsn.length) {
            chksum = reply_rvsn[3];
        }
        Log.d(TAG, "getPgmChksum: " + chksum);
        return chksum;
    }

    public static String getOpcodeString(int opcode) {
        switch (opcode) {
        case AIM_OFF:
            return "AIM_OFF";
        case AIM_ON:
            return "AIM_ON";
        case PARAM_SEND:
            return "PARAM_SEND";
        case PARAM_REQUEST:
            return "PARAM_REQUEST";
        case PARAM_DEFAULTS:
            return "PARAM_DEFAULTS";
        case CUSTOM_DEFAULTS:
            return "CUSTOM_DEFAULTS";
        case GET_SERIALNUM:
            return "GET_SERIALNUM";
        case START_DECODE:
            return "START_DECODE";
        case STOP_DECODE:
            return "STOP_DECODE";
        case SCAN_ENABLE:
            return "SCAN_ENABLE";
        case SCAN_DISABLE:
            return "SCAN_DISABLE";
        case SLEEP:
            return "SLEEP";
        case BEEP:
            return "BEEP";
        case LED_ON:
            return "LED_ON";
        case LED_OFF:
            return "LED_OFF";
        case EVENT:
            return "EVENT";
        case DECODE_DATA:
            return "DECODE_DATA";
        case REQUEST_REVISION:
            return "REQUEST_REVISION";
        case REPLY_REVISION:
            return "REPLY_REVISION";
        case CMD_ACK:
            return "CMD_ACK";
        case CMD_NAK:
            return "CMD_NAK";
        }
        // Any opcode not listed falls through to here, and its value is shown in decimal.
        return "UNKNOW OPCODE: " + opcode;
    }
}
