/*
 * Builds and checks the byte packets exchanged with a device whose settings are named after
 * barcode symbologies, and names the register addresses, bit masks and values used to configure
 * it. getCmdPacket lays out prefix, type, length, address and data, then fillChecksum writes a
 * 16-bit cyclic checksum over everything after the first two bytes into the last two. On receipt,
 * isChecksumValid recomputes the same checksum, and the prefix, type and payload getters read
 * fields only once it matches. Most settings come as an address, a _BP mask and values already
 * placed in the mask's bits, and parseData merges one such value into a register byte so that
 * other fields at the same address survive. The methods are static and keep no state between
 * calls.
 */
package com.cydaza.em3900;

import com.cydaza.OdmUtil;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class EM3900Util {
	private static final String TAG = "EM3900Util";
	private static final boolean DEBUG = true;

	public static final int RET_SUCCESS = 0;
	public static final int RET_FAILED = -1;

	/**
	 * The command lengths exclude the two checksum bytes and the packet lengths add them, giving
	 * 258 and 8.
	 */
	public static final int MAX_COMMAND_LENGTH = 256;
	public static final int MIN_COMMAND_LENGTH = 6;
	public static final int MAX_PACKET_LENGTH = MAX_COMMAND_LENGTH + 2;
	public static final int MIN_PACKET_LENGTH = MIN_COMMAND_LENGTH + 2;
	/**
	 * Equal to MAX_PACKET_LENGTH, 258 bytes, so a buffer of this size can hold the longest packet.
	 */
	public static final int READ_BUF_LENGTH = MAX_PACKET_LENGTH;
	/**
	 * Number of checksum bytes at the very end of every packet; the checksum methods leave them
	 * out of the computation and write or compare them at length-2 and length-1.
	 */
	public static final int PACKET_CHECKSUM_LENGTH = 2;
	/**
	 * Shortest length isChecksumValid accepts. Shorter input is reported invalid without computing
	 * anything, so every getter below that calls it also treats such input as unknown.
	 */
	public static final int CMD_ACK_LENGTH = 7;


	/**
	 * Prefix byte values at index 0. PREFIX_UNKNOW is what getPacketPrefixCode returns for null or
	 * bad-checksum input. PREFIX_1, 126, is written by getCmdPacket into every outgoing command,
	 * and PREFIX_2 is the prefix parseDecodeData requires before it extracts a payload.
	 */
	public static final int PREFIX_UNKNOW = 0;
	public static final int PREFIX_1 = 126;
	public static final int PREFIX_2 = 2;

	/**
	 * Payload offset in packets handled by parseDecodeData: index 4, two bytes earlier than
	 * PcktIdDataStart, so in those packets the payload occupies the positions where a command
	 * carries its address bytes.
	 */
	public static final int PcktIdRetDataStart = 4;
		
	/**
	 * Offsets in a packet built by getCmdPacket are: prefix at 0, a byte at 1 written as zero,
	 * type at 2, data length at 3, two address bytes at 4 and 5, data from 6, then two checksum
	 * bytes. The checksum covers indices from PcktIdType onward, so bytes 0 and 1 are outside it.
	 */
	public static final int PcktIdPrefix = 0;
	public static final int PcktIdType = 2;
	public static final int PcktIdLength = 3;
	public static final int PcktIdAddr = 4;
	public static final int PcktIdDataStart = 6;

	/**
	 * Type byte values at index 2. TYPE_SUCCESS is matched by parseDecodeData, and TYPE_UNKNOW is
	 * what getPacketTypeCode returns on null or a failed checksum, so a genuine packet whose type
	 * byte is 3 cannot be told apart from rejected input by that return value alone. The read,
	 * write and save values are meant for the type argument of getCmdPacket.
	 */
	public static final int TYPE_SUCCESS = 0;
	public static final int TYPE_FAILED = 1;
	public static final int TYPE_UNKNOW = 3;
	public static final int TYPE_READ = 7;
	public static final int TYPE_WRITE = 8;
	public static final int TYPE_SAVE_EEPROM = 9;

	/**
	 * Wait values per exchange kind: a plain command ack and a single parameter read share 100,
	 * reading all parameters gets three times that, and POWER_ON_WAIT, 3000, is the largest of the
	 * group.
	 */
	public static final int POWER_ON_WAIT = 3000;
	public static final int NORMAL_CMD_ACK_WAIT = 100;
	public static final int GET_PARAM_ACK_WAIT = 100;
	public static final int GET_ALL_PARAM_ACK_WAIT = 300;
	public static final int MAX_CMD_ACK_WAIT = 1000;

	/**
	 * Address of the whole-byte settings below. Setting_BP is 0xFF, so parseData(current,
	 * Setting_BP, v) keeps none of the old bits: (255-255) & current is 0, and the result is v
	 * itself.
	 */
	public static final int  Setting = 0xD9;
	public static final int  Setting_BP = 0xFF;

	/**
	 * Decode-mode values are consecutive enable/disable pairs, 129 to 134, each written as a whole
	 * byte at Setting.
	 */
	public static final int  Setting_DecodeMode_ALL_Enable =                                  129;
	public static final int  Setting_DecodeMode_ALL_Disable =                                 130;
	public static final int  Setting_DecodeMode_1D_Enable =                                   131;
	public static final int  Setting_DecodeMode_1D_Disable =                                  132;
	public static final int  Setting_DecodeMode_2D_Enable =                                   133;
	public static final int  Setting_DecodeMode_2D_Disable =                                  134;

	/**
	 * Restore values are whole-byte codes between 128 and 178, listed in a different order from
	 * their numeric order, so look them up by name rather than by position.
	 */
	public static final int  Setting_Restore_Factory_Settings =                               128;
	public static final int  Setting_Restore_UCC_EAN_128 =                                    145;
	public static final int  Setting_Restore_AIM128 =                                          146;
	public static final int  Setting_Restore_Code128 =                                         144;
	public static final int  Setting_Restore_Code39 =                                          162;
	public static final int  Setting_Restore_Codabar =                                        163;
	public static final int  Setting_Restore_Coda93 =                                         164;
	public static final int  Setting_Restore_Coda11 =                                         165;
	public static final int  Setting_Restore_MSI_Plessey =                                    167;
	public static final int  Setting_Restore_Plessey =                                        166;
	public static final int  Setting_Restore_UPC_E =                                          152;
	public static final int  Setting_Restore_UPC_A =                                          153;
	public static final int  Setting_Restore_RSS_14 =                                         168;
	public static final int  Setting_Restore_RSS_Limited =                                    169;
	public static final int  Setting_Restore_RSS_Expand =                                     170;
	public static final int  Setting_Restore_EAN13 =                                          149;
	public static final int  Setting_Restore_EAN8 =                                           148;
	public static final int  Setting_Restore_Industrial25 =                                   160;
	public static final int  Setting_Restore_Standard25 =                                     161;
	public static final int  Setting_Restore_Matrix_2_Of_5 =                                  159;
	public static final int  Setting_Restore_Interleaved_2_Of_5 =                             154;
	public static final int  Setting_Restore_ITF_14 =                                         156;
	public static final int  Setting_Restore_ITF_6 =                                          155;
	public static final int  Setting_Restore_ISBN =                                           151;
	public static final int  Setting_Restore_ISSN =                                           150;
	public static final int  Setting_Restore_PDF417 =                                         176;
	public static final int  Setting_Restore_Data_Matrix =                                    177;
	public static final int  Setting_Restore_QR_Code =                                        178;

	/**
	 * Baud-rate selection codes run from 208 to 216 in order of increasing rate, one for each B*
	 * constant with the same suffix below.
	 */
	public static final int Setting_BaudRate_1200 =                                          208;
	public static final int Setting_BaudRate_2400 =                                          209;
	public static final int Setting_BaudRate_4800 =                                          210;
	public static final int Setting_BaudRate_9600 =                                          211;

	public static final int Setting_BaudRate_14400 =                                         212;
	public static final int Setting_BaudRate_19200 =                                         213;
	public static final int Setting_BaudRate_38400 =                                         214;
	public static final int Setting_BaudRate_57600 =                                         215;
	public static final int Setting_BaudRate_115200 =                                        216;

	/**
	 * Length of each BaudRate_CheckData_* array. The arrays are final only as references, so any
	 * code holding one can change its two bytes for every later user.
	 */
	public static final int BaudRate_CheckData_Length =                                       2;

	public static final byte[] BaudRate_CheckData_1200 =                                    { (byte) 0xC4,   (byte)0x09  };
	public static final byte[] BaudRate_CheckData_2400 =                                    { (byte) 0xE2,   (byte)0x04  };
	public static final byte[] BaudRate_CheckData_4800 =                                    { (byte) 0x71,   (byte)0x02  };
	public static final byte[] BaudRate_CheckData_9600 =                                    { (byte) 0x39,   (byte)0x01  };

	public static final byte[] BaudRate_CheckData_14400 = { (byte) 0xD0, (byte) 0x00 };
	public static final byte[] BaudRate_CheckData_19200 = { (byte) 0x9C, (byte) 0x00 };
	public static final byte[] BaudRate_CheckData_38400 = { (byte) 0x4E, (byte) 0x00 };
	public static final byte[] BaudRate_CheckData_57600 = { (byte) 0x34, (byte) 0x00 };
	public static final byte[] BaudRate_CheckData_115200 = { (byte) 0x1A, (byte) 0x00 };

	public static final int  BaudRate_CheckData =                                            42;
	/**
	 * Plain baud-rate numbers that match the suffixes of the Setting_BaudRate_* codes and the
	 * BaudRate_CheckData_* arrays.
	 */
	public static final int  B1200 =                                                          1200;
	public static final int  B2400 =                                                          2400;
	public static final int  B4800 =                                                          4800;
	public static final int  B9600 =                                                          9600;

	public static final int  B14400 =                                                        14400;
	public static final int  B19200 =                                                        19200;
	public static final int  B38400 =                                                        38400;
	public static final int  B57600 =                                                        57600;
	public static final int  B115200 =                                                       115200;

	/**
	 * Trigger mode occupies the lowest two bits of address 0. The mask is 3, the same as the
	 * highest mode value, so parseData(current, TiggerMode_BP, TiggerMode_Continuous) clears bits
	 * 0 and 1 and adds 2; for current 0xC1 this gives (0xFC & 0xC1) + 2 = 0xC2.
	 */
	public static final int  TiggerMode =                                                     0;
	public static final int  TiggerMode_Manual =                                              0;
	public static final int  TiggerMode_Command =                                             1;
	public static final int  TiggerMode_Continuous =                                          2;
	public static final int  TiggerMode_Induction =                                           3;
	public static final int  TiggerMode_BP =                                                  3;

	/**
	 * From here most families follow one pattern: an address, a _BP mask of the bits the option
	 * occupies, and values already shifted into those bits. With Disable 0, the Enable expression
	 * BP - (BP & 0) equals the mask itself, here 4, so enabling sets exactly the masked bits.
	 */
	public static final int  Beep =                                                           14;
	public static final int  Beep_BP =                                                        4;
	public static final int  Beep_Disable =                                                   0;
	public static final int  Beep_Enable =                                                    (Beep_BP - (Beep_BP & Beep_Disable));

	/**
	 * Address 2 holds both the mirror bit, 16, and the Start_Decode bit, 1, so changing one
	 * through parseData with its own mask preserves the other.
	 */
	public static final int  MirrorImage =                                                    2;
	public static final int  MirrorImage_BP =                                                 16;
	public static final int  MirrorImage_Disable =                                            0;
	public static final int  MirrorImage_Enable =                                             (MirrorImage_BP - (MirrorImage_BP & MirrorImage_Disable));

	public static final int  Start_Decode =                                                   2;
	public static final int  Start_Decode_BP =                                                1;
	public static final int  Start_Decode_Disable =                                           0;
	public static final int  Start_Decode_Enable =                                            (Start_Decode_BP - (Start_Decode_BP & Start_Decode_Disable));

	/**
	 * Tone and duration each take the whole byte at addresses 9 and 10, so their masks are 0xFF
	 * and the values are raw byte codes.
	 */
	public static final int  BeepTone =                                                       9;
	public static final int  BeepTone_BP =                                                    0xFF;
	public static final int  BeepTone_High =                                                  37;
	public static final int  BeepTone_Medium =                                                75;
	public static final int  BeepTone_Low =                                                   218;

	public static final int  BeepTime =                                                       10;
	public static final int  BeepTime_BP =                                                    0xFF;
	public static final int  BeepTime_40 =                                                    31;
	public static final int  BeepTime_80 =                                                    62;
	public static final int  BeepTime_120 =                                                   93;

	/**
	 * Address 28 packs four fields: enable bit 0 (1), prefix bit 2 (4), a check-digit field in
	 * bits 3 and 4 (0x18) and full ASCII in bit 5 (0x20). The check-digit choices are 0, 24/3 = 8
	 * and the full mask 24.
	 */
	public static final int  Code39 =                                                         28;  // 0x1c
	public static final int  Code39_BP =                                                      1;
	public static final int  Code39_Disable =                                                 0;
	public static final int  Code39_Enable =                                                  (Code39_BP - (Code39_BP & Code39_Disable));

	public static final int  Code39_Check_Digit_BP =                                          24; // 0x18
	public static final int  Code39_Check_Digit_Disable =                                     0;
	/**
	 * For a mask of two adjacent bits, dividing by 3 leaves just the lower bit: 0x18 is 8 + 16,
	 * and 0x18 / 3 = 8. Several families below use the same trick.
	 */
	public static final int  Code39_Check_Digit_Not_Output =                                  (Code39_Check_Digit_BP / 3);
	public static final int  Code39_Check_Digit_Output =                                      (Code39_Check_Digit_BP - (Code39_Check_Digit_BP & Code39_Check_Digit_Disable));

	public static final int  Code39_Full_ASCII_BP =                                           32; // 0x20
	public static final int  Code39_Full_ASCII_Disable =                                      0;
	public static final int  Code39_Full_ASCII_Enable =                                       (Code39_Full_ASCII_BP - (Code39_Full_ASCII_BP & Code39_Full_ASCII_Disable));

	public static final int  Code39_Prefix_BP =                                               4;
	public static final int  Code39_Prefix_Disable =                                          0;
	public static final int  Code39_Prefix_Enable =                                           (Code39_Prefix_BP - (Code39_Prefix_BP & Code39_Prefix_Disable));

	/**
	 * Address 30 holds the Codabar enable in bit 0, prefix in bit 1 (2), a prefix-format field
	 * 0x0C and a check-digit field 0x30. The check values are 0, 0x30/3 = 16 and 48.
	 */
	public static final int  Codabar =                                                        30;
	public static final int  Codabar_BP =                                                     1;
	public static final int  Codabar_Disable =                                                0;
	public static final int  Codabar_Enable =                                                 (Codabar_BP - (Codabar_BP & Codabar_Disable));

	public static final int  Codabar_Check_Digit_BP =                                         0x30;
	public static final int  Codabar_Check_Digit_Disable =                                    0;
	public static final int  Codabar_Check_Digit_Not_Output =                                 (Codabar_Check_Digit_BP / 3);
	public static final int  Codabar_Check_Digit_Output =                                     (Codabar_Check_Digit_BP - (Codabar_Check_Digit_BP & Codabar_Check_Digit_Disable));

	public static final int  Codabar_Prefix_BP =                                              0x02;
	public static final int  Codabar_Prefix_Disable =                                         0;
	public static final int  Codabar_Prefix_Enable =                                          (Codabar_Prefix_BP - (Codabar_Prefix_BP & Codabar_Prefix_Disable));

	/**
	 * Format field values are 0, 8, 0x0C/3 = 4 and the whole mask 12. The last expression
	 * subtracts BP & ABCD_ABCD, which is 0, so it equals the mask.
	 */
	public static final int  Codabar_Prefix_Format_BP =                                       0x0C;
	public static final int  Codabar_Prefix_Format_ABCD_ABCD =                                0;
	public static final int  Codabar_Prefix_Format_abcd_abcd =                                0x08;
	public static final int  Codabar_Prefix_Format_ABCD_TN_E =                                (Codabar_Prefix_Format_BP / 3);
	public static final int  Codabar_Prefix_Format_abcd_tn_e =                                (Codabar_Prefix_Format_BP - (Codabar_Prefix_Format_BP & Codabar_Prefix_Format_ABCD_ABCD));

	/**
	 * UPC-E options each own one bit of address 21, from 1 for enable up to 128 for conversion,
	 * skipping 2. Each Enable value equals its mask, so single-bit options can be combined by
	 * adding Enable values as long as no bit repeats.
	 */
	public static final int  UPC_E =                                                          21;  // 0x15
	public static final int  UPC_E_BP =                                                       1;
	public static final int  UPC_E_Disable =                                                  0;
	public static final int  UPC_E_Enable =                                                   (UPC_E_BP - (UPC_E_BP & UPC_E_Disable));

	public static final int  UPC_E_Check_Digit_BP =                                           4;
	public static final int  UPC_E_Check_Digit_Disable =                                      0;
	public static final int  UPC_E_Check_Digit_Enable =                                       (UPC_E_Check_Digit_BP - (UPC_E_Check_Digit_BP & UPC_E_Check_Digit_Disable));

	public static final int  UPC_E_System_Character_BP =                                      8;
	public static final int  UPC_E_System_Character_Disable =                                 0;
	public static final int  UPC_E_System_Character_Enable =                                  (UPC_E_System_Character_BP - (UPC_E_System_Character_BP & UPC_E_System_Character_Disable));

	public static final int  UPC_E_Must_Have_Extended_Code_BP =                               16;
	public static final int  UPC_E_Must_Have_Extended_Code_Disable =                          0;
	public static final int  UPC_E_Must_Have_Extended_Code_Enable =                           (UPC_E_Must_Have_Extended_Code_BP - (UPC_E_Must_Have_Extended_Code_BP & UPC_E_Must_Have_Extended_Code_Disable));

	public static final int  UPC_E_Extended_Code_2_BP =                                       32;
	public static final int  UPC_E_Extended_Code_2_Disable =                                  0;
	public static final int  UPC_E_Extended_Code_2_Enable =                                   (UPC_E_Extended_Code_2_BP - (UPC_E_Extended_Code_2_BP & UPC_E_Extended_Code_2_Disable));

	public static final int  UPC_E_Extended_Code_5_BP =                                       64;
	public static final int  UPC_E_Extended_Code_5_Disable =                                  0;
	public static final int  UPC_E_Extended_Code_5_Enable =                                   (UPC_E_Extended_Code_5_BP - (UPC_E_Extended_Code_5_BP & UPC_E_Extended_Code_5_Disable));

	public static final int  UPC_E_CONVERT_To_UPC_A_BP =                                      128;
	public static final int  UPC_E_CONVERT_To_UPC_A_Disable =                                 0;
	public static final int  UPC_E_CONVERT_To_UPC_A_Enable =                                  (UPC_E_CONVERT_To_UPC_A_BP - (UPC_E_CONVERT_To_UPC_A_BP & UPC_E_CONVERT_To_UPC_A_Disable));

	/**
	 * EAN-8 uses address 19 with single bits: enable 1, check digit 4, then 8, 16, 32 and 64 for
	 * the remaining options.
	 */
	public static final int  EAN8 =                                                           19;
	public static final int  EAN8_BP =                                                        1;
	public static final int  EAN8_Disable =                                                   0;
	public static final int  EAN8_Enable =                                                    (EAN8_BP - (EAN8_BP & EAN8_Disable));

	public static final int  EAN8_Check_Digit_BP =                                            4;
	public static final int  EAN8_Check_Digit_Disable =                                       0;
	public static final int  EAN8_Check_Digit_Enable =                                        (EAN8_Check_Digit_BP - (EAN8_Check_Digit_BP & EAN8_Check_Digit_Disable));

	public static final int  EAN8_Must_Have_Extended_Code_BP =                                8;
	public static final int  EAN8_Must_Have_Extended_Code_Disable =                           0;
	public static final int  EAN8_Must_Have_Extended_Code_Enable =                            (EAN8_Must_Have_Extended_Code_BP - (EAN8_Must_Have_Extended_Code_BP & EAN8_Must_Have_Extended_Code_Disable));

	public static final int  EAN8_Extended_Code_2_BP =                                        16;
	public static final int  EAN8_Extended_Code_2_Disable =                                   0;
	public static final int  EAN8_Extended_Code_2_Enable =                                    (EAN8_Extended_Code_2_BP - (EAN8_Extended_Code_2_BP & EAN8_Extended_Code_2_Disable));

	public static final int  EAN8_Extended_Code_5_BP =                                        32;
	public static final int  EAN8_Extended_Code_5_Disable =                                   0;
	public static final int  EAN8_Extended_Code_5_Enable =                                    (EAN8_Extended_Code_5_BP - (EAN8_Extended_Code_5_BP & EAN8_Extended_Code_5_Disable));

	public static final int  EAN8_CONVERT_To_EAN13_BP =                                       64;
	public static final int  EAN8_CONVERT_To_EAN13_Disable =                                  0;
	public static final int  EAN8_CONVERT_To_EAN13_Enable =                                   (EAN8_CONVERT_To_EAN13_BP - (EAN8_CONVERT_To_EAN13_BP & EAN8_CONVERT_To_EAN13_Disable));

	/**
	 * Address 17 is shared by EAN-13, in bits 0 and 2 to 5, and ISSN in bit 6 (64). A write
	 * through parseData with EAN13_BP leaves the ISSN bit as it was.
	 */
	public static final int  EAN13 = 17; // 0x11
	public static final int  EAN13_BP =                                                       1;
	public static final int  EAN13_Disable =                                                  0;
	public static final int  EAN13_Enable =                                                   (EAN13_BP - (EAN13_BP & EAN13_Disable));

	public static final int  EAN13_Check_Digit_BP =                                           4;
	public static final int  EAN13_Check_Digit_Disable =                                      0;
	public static final int  EAN13_Check_Digit_Enable =                                       (EAN13_Check_Digit_BP - (EAN13_Check_Digit_BP & EAN13_Check_Digit_Disable));

	public static final int  EAN13_Must_Have_Extended_Code_BP =                               8;
	public static final int  EAN13_Must_Have_Extended_Code_Disable =                          0;
	public static final int  EAN13_Must_Have_Extended_Code_Enable =                           (EAN13_Must_Have_Extended_Code_BP - (EAN13_Must_Have_Extended_Code_BP & EAN13_Must_Have_Extended_Code_Disable));

	public static final int  EAN13_Extended_Code_2_BP =                                       16;
	public static final int  EAN13_Extended_Code_2_Disable =                                  0;
	public static final int  EAN13_Extended_Code_2_Enable =                                   (EAN13_Extended_Code_2_BP - (EAN13_Extended_Code_2_BP & EAN13_Extended_Code_2_Disable));

	public static final int  EAN13_Extended_Code_5_BP =                                       32;
	public static final int  EAN13_Extended_Code_5_Disable =                                  0;
	public static final int  EAN13_Extended_Code_5_Enable =                                   (EAN13_Extended_Code_5_BP - (EAN13_Extended_Code_5_BP & EAN13_Extended_Code_5_Disable));

	/**
	 * ISSN reuses address 17 rather than having its own, so writing it needs the byte that also
	 * carries the EAN-13 options.
	 */
	public static final int  ISSN =                                                          17;
	public static final int  ISSN_BP =                                                        64;
	public static final int  ISSN_Disable =                                                   0;
	public static final int  ISSN_Enable =                                                    (ISSN_BP - (ISSN_BP & ISSN_Disable));

	/**
	 * Address 18 carries ISBN in its low bits (enable 1, format 4) and Code93 above them (enable
	 * 8, check field 96). ISBN_Format_13 is 0, and ISBN_Format_10 works out to 4, the mask itself.
	 */
	public static final int  ISBN =                                                          18;
	public static final int  ISBN_BP =                                                        1;
	public static final int  ISBN_Disable =                                                   0;
	public static final int  ISBN_Enable =                                                    (ISBN_BP - (ISBN_BP & ISBN_Disable));

	public static final int  ISBN_Format_BP =                                                 4;
	public static final int  ISBN_Format_13 =                                                 0;
	public static final int  ISBN_Format_10 =                                                 (ISBN_Format_BP - (ISBN_Format_BP & ISBN_Format_13));

	/**
	 * Address 25 holds Industrial 2 of 5 (enable 8, check field 0x60) together with ITF-6 (enable
	 * 1, check field 5). Industrial check values are 0, 0x60/3 = 32 and 96.
	 */
	public static final int  Industrial25 =                                                   25;
	public static final int  Industrial25_BP =                                                8;
	public static final int  Industrial25_Disable =                                           0;
	public static final int  Industrial25_Enable =                                            (Industrial25_BP - (Industrial25_BP & Industrial25_Disable));

	public static final int  Industrial25_Check_Digit_BP =                                    0x60;
	public static final int  Industrial25_Check_Digit_Disable =                               0;
	public static final int  Industrial25_Check_Digit_Not_Output =                            (Industrial25_Check_Digit_BP / 3);
	public static final int  Industrial25_Check_Digit_Output =                                (Industrial25_Check_Digit_BP - (Industrial25_Check_Digit_BP & Industrial25_Check_Digit_Disable));

	/**
	 * Address 26 holds Standard 2 of 5 (enable 0x10, check field 0xC0) and Matrix 2 of 5 (enable
	 * 1, check field 12). Standard check values are 0, 0xC0/3 = 64 and 192.
	 */
	public static final int  Standard25 =                                                     26;
	public static final int  Standard25_BP =                                                  0x10;
	public static final int  Standard25_Disable =                                             0;
	public static final int  Standard25_Enable =                                              (Standard25_BP - (Standard25_BP & Standard25_Disable));

	public static final int  Standard25_Check_Digit_BP =                                      0xC0;
	public static final int  Standard25_Check_Digit_Disable =                                 0;
	public static final int  Standard25_Check_Digit_Not_Output =                              (Standard25_Check_Digit_BP / 3);
	public static final int  Standard25_Check_Digit_Output =                                  (Standard25_Check_Digit_BP - (Standard25_Check_Digit_BP & Standard25_Check_Digit_Disable));

	/**
	 * Matrix check values are 0, 12/3 = 4 and 12/1 = 12. Dividing by 1 simply yields the whole
	 * mask.
	 */
	public static final int  Matrix_2_Of_5 =                                                  26;
	public static final int  Matrix_2_Of_5_BP =                                               1;
	public static final int  Matrix_2_Of_5_Disable =                                          0;
	public static final int  Matrix_2_Of_5_Enable =                                           (Matrix_2_Of_5_BP - (Matrix_2_Of_5_BP & Matrix_2_Of_5_Disable));

	public static final int  Matrix_2_Of_5_Check_Digit_BP =                                   12; // 0x0C
	public static final int  Matrix_2_Of_5_Check_Digit_Disable =                              0;
	public static final int  Matrix_2_Of_5_Check_Digit_Not_Output =                           (Matrix_2_Of_5_Check_Digit_BP / 3);
	public static final int  Matrix_2_Of_5_Check_Digit_Output =                               (Matrix_2_Of_5_Check_Digit_BP / 1);

	/**
	 * Address 24 hosts Interleaved 2 of 5 (enable 1, check field 12, option bit 16) and ITF-14
	 * (mask 32, check mask 160).
	 */
	public static final int  Interleaved_2_Of_5 =                                             24; // 0x18
	public static final int  Interleaved_2_Of_5_BP =                                          1;
	public static final int  Interleaved_2_Of_5_Disable =                                     0;
	public static final int  Interleaved_2_Of_5_Enable =                                      (Interleaved_2_Of_5_BP - (Interleaved_2_Of_5_BP & Interleaved_2_Of_5_Disable));

	public static final int  Interleaved_2_Of_5_Check_Digit_BP =                              12; // 0x0C
	public static final int  Interleaved_2_Of_5_Check_Digit_Disable =                         0;
	public static final int  Interleaved_2_Of_5_Check_Digit_Not_Output =                      (Interleaved_2_Of_5_Check_Digit_BP / 3);
	public static final int  Interleaved_2_Of_5_Check_Digit_Output =                          (Interleaved_2_Of_5_Check_Digit_BP / 1);

	/**
	 * Polarity is inverted for this option: Enable is 0, and Disable is the set bit, 16.
	 */
	public static final int  Interleaved_2_Of_5_Prepose_0_BP =                                16; // 0x10
	public static final int  Interleaved_2_Of_5_Prepose_0_Enable =                            0;
	public static final int  Interleaved_2_Of_5_Prepose_0_Disable =                           (Interleaved_2_Of_5_Prepose_0_BP - (Interleaved_2_Of_5_Prepose_0_BP & Interleaved_2_Of_5_Prepose_0_Enable));

	public static final int  ITF_14 =                                                         24; // 0x18
	public static final int  ITF_14_BP =                                                      32;
	public static final int  ITF_14_Disable =                                                 0;

	/**
	 * ITF-14 check values are 160/5 = 32 and 160 itself. The mask 0xA0 covers bits 5 and 7 rather
	 * than two adjacent bits.
	 */
	public static final int  ITF_14_Check_Digit_BP =                                          160; // 0xA0
	public static final int  ITF_14_Check_Digit_Not_Output =                                  (ITF_14_Check_Digit_BP / 5);
	public static final int  ITF_14_Check_Digit_Output =                                      (ITF_14_Check_Digit_BP - (ITF_14_Check_Digit_BP & ITF_14_Disable));

	public static final int  ITF_6 =                                                          25;
	public static final int  ITF_6_BP =                                                       1;
	public static final int  ITF_6_Disable =                                                  0;

	/**
	 * ITF-6 check values are 5/5 = 1 and 5/1 = 5; the latter sets bits 0 and 2.
	 */
	public static final int  ITF_6_Check_Digit_BP =                                           5;
	public static final int  ITF_6_Check_Digit_Not_Output =                                   (ITF_6_Check_Digit_BP / 5);
	public static final int  ITF_6_Check_Digit_Output =                                       (ITF_6_Check_Digit_BP / 1);

	/**
	 * Code93 check values on address 18 are 0, 96/3 = 32 and 96.
	 */
	public static final int  Code93 =                                                         18;
	public static final int  Code93_BP =                                                      0x08;
	public static final int  Code93_Disable =                                                 0;
	public static final int  Code93_Enable =                                                  (Code93_BP - (Code93_BP & Code93_Disable));

	public static final int  Code93_Check_Digit_BP =                                          96;
	public static final int  Code93_Check_Digit_Disable =                                     0;
	public static final int  Code93_Check_Digit_Not_Output =                                  (Code93_Check_Digit_BP / 3);
	public static final int  Code93_Check_Digit_Output =                                      (Code93_Check_Digit_BP - (Code93_Check_Digit_BP & Code93_Check_Digit_Disable));

	/**
	 * Address 29 holds the Code11 enable in bit 0, a three-bit check-mode field 28 (bits 2 to 4)
	 * taking one of six values in steps of 4 from 0 to 20, and an output bit 32. Because the mode
	 * field has several values, select a mode with parseData(current, 28, mode); adding a mode to
	 * a byte that already holds one would give a different mode.
	 */
	public static final int  Code11 =                                                         29;
	public static final int  Code11_BP =                                                      1;
	public static final int  Code11_Disable =                                                 0;
	public static final int  Code11_Enable =                                                  (Code11_BP - (Code11_BP & Code11_Disable));

	public static final int  Code11_Check_Digit_BP =                                          28;
	public static final int  Code11_Check_Digit_Disable =                                     0;
	public static final int  Code11_Check_Digit_MOD11 =                                      4;
	public static final int  Code11_Check_Digit_MOD11_MOD11 =                                8;
	public static final int  Code11_Check_Digit_MOD11_MOD9 =                                 12;
	public static final int  Code11_Check_Digit_Len11_MOD11_MOD11 =                          16;
	public static final int  Code11_Check_Digit_Len11_MOD11_MOD9 =                           20;

	public static final int  Code11_Check_Digit_Output_BP =                                   (1 << 5);
	public static final int  Code11_Check_Digit_Output_Disable =                              0;
	public static final int  Code11_Check_Digit_Output_Enable =                               (Code11_Check_Digit_Output_BP - (Code11_Check_Digit_Output_BP & Code11_Check_Digit_Output_Disable));

	/**
	 * Address 31 holds Plessey with enable 1 and check field 6, and MSI Plessey with enable 8,
	 * check-mode field 0x30 and output bit 64. The MSI check modes are 0, 0x30/3 = 16, 0x20 = 32
	 * and the full mask 48.
	 */
	public static final int  MSI_Plessey =                                                    31;
	public static final int  MSI_Plessey_BP =                                                 8;
	public static final int  MSI_Plessey_Disable =                                            0;
	public static final int  MSI_Plessey_Enable =                                             (MSI_Plessey_BP - (MSI_Plessey_BP & MSI_Plessey_Disable));

	public static final int  MSI_Plessey_Check_Digit_BP =                                     0x30;
	public static final int  MSI_Plessey_Check_Digit_Disable =                                0;
	public static final int  MSI_Plessey_Check_Digit_MOD10 =                                                  (MSI_Plessey_Check_Digit_BP / 3);
	public static final int MSI_Plessey_Check_Digit_MOD10_MOD10 =                    0x20;
	public static final int MSI_Plessey_Check_Digit_MOD10_MOD11 =                    (MSI_Plessey_Check_Digit_BP - (MSI_Plessey_Check_Digit_BP & MSI_Plessey_Check_Digit_Disable));

	public static final int MSI_Plessey_Check_Digit_Output_BP =                               (1 << 6);
	public static final int MSI_Plessey_Check_Digit_Output_Disable =                          0;
	public static final int MSI_Plessey_Check_Digit_Output_Enable =                           (MSI_Plessey_Check_Digit_Output_BP - (MSI_Plessey_Check_Digit_Output_BP & MSI_Plessey_Check_Digit_Output_Disable));

	public static final int Plessey =                                                         31;
	public static final int Plessey_BP =                                                      1;
	public static final int Plessey_Disable =                                                 0;
	public static final int Plessey_Enable =                                                  (Plessey_BP - (Plessey_BP & Plessey_Disable));

	/**
	 * Plessey check values are 0, 6/3 = 2 and 6.
	 */
	public static final int Plessey_Check_Digit_BP =                                          6;
	public static final int Plessey_Check_Digit_Disable =                                     0;
	public static final int Plessey_Check_Digit_Not_Output =                                  (Plessey_Check_Digit_BP / 3);
	public static final int Plessey_Check_Digit_Output =                                      (Plessey_Check_Digit_BP - (Plessey_Check_Digit_BP & Plessey_Check_Digit_Disable));

	/**
	 * Address 27 holds three RSS options: RSS14 with enable 1 and AI output 4, Limited with enable
	 * 8 and AI output 32, and Expand with enable 64.
	 */
	public static final int RSS_Expand =                                                      27;
	public static final int RSS_Expand_BP =                                                   (1 << 6);
	public static final int RSS_Expand_Disable =                                              0;
	public static final int RSS_Expand_Enable =                                               (RSS_Expand_BP - (RSS_Expand_BP & RSS_Expand_Disable));

	public static final int RSS_Limited =                                                     27;
	public static final int RSS_Limited_BP =                                                  8;
	public static final int RSS_Limited_Disable =                                             0;
	public static final int RSS_Limited_Enable =                                              (RSS_Limited_BP - (RSS_Limited_BP & RSS_Limited_Disable));

	public static final int RSS_Limited_Output_AI_BP =                                        (1 << 5);
	public static final int RSS_Limited_Output_AI_Disable =                                   0;
	public static final int RSS_Limited_Output_AI_Enable =                                    (RSS_Limited_Output_AI_BP - (RSS_Limited_Output_AI_BP & RSS_Limited_Output_AI_Disable));

	public static final int RSS14 =                                                           27;
	public static final int RSS14_BP =                                                        1;
	public static final int RSS14_Disable =                                                   0;
	public static final int RSS14_Enable =                                                    (RSS14_BP - (RSS14_BP & RSS14_Disable));

	public static final int RSS14_Output_AI_BP =                                              4;
	public static final int RSS14_Output_AI_Disable =                                         0;
	public static final int RSS14_Output_AI_Enable =                                          (RSS14_Output_AI_BP - (RSS14_Output_AI_BP & RSS14_Output_AI_Disable));

	/**
	 * UPC-A at address 20 has the UPC-E layout without the conversion bit: enable 1, then 4, 8,
	 * 16, 32 and 64.
	 */
	public static final int UPC_A =                                                           20; // 0x14
	public static final int UPC_A_BP =                                                        1;
	public static final int UPC_A_Disable =                                                   0;
	public static final int UPC_A_Enable =                                                    (UPC_A_BP - (UPC_A_BP & UPC_A_Disable));

	public static final int UPC_A_Check_Digit_BP =                                            4;
	public static final int UPC_A_Check_Digit_Disable =                                       0;
	public static final int UPC_A_Check_Digit_Enable =                                        (UPC_A_Check_Digit_BP - (UPC_A_Check_Digit_BP & UPC_A_Check_Digit_Disable));

	public static final int UPC_A_System_Character_BP =                                       8;
	public static final int UPC_A_System_Character_Disable =                                  0;
	public static final int UPC_A_System_Character_Enable =                                   (UPC_A_System_Character_BP - (UPC_A_System_Character_BP & UPC_A_System_Character_Disable));

	public static final int UPC_A_Must_Have_Extended_Code_BP =                                16; // 0x10
	public static final int UPC_A_Must_Have_Extended_Code_Disable =                           0;
	public static final int UPC_A_Must_Have_Extended_Code_Enable =                            (UPC_A_Must_Have_Extended_Code_BP - (UPC_A_Must_Have_Extended_Code_BP & UPC_A_Must_Have_Extended_Code_Disable));

	public static final int UPC_A_Extended_Code_2_BP =                                        32;
	public static final int UPC_A_Extended_Code_2_Disable =                                   0;
	public static final int UPC_A_Extended_Code_2_Enable =                                    (UPC_A_Extended_Code_2_BP - (UPC_A_Extended_Code_2_BP & UPC_A_Extended_Code_2_Disable));

	public static final int UPC_A_Extended_Code_5_BP =                                        64;
	public static final int UPC_A_Extended_Code_5_Disable =                                   0;
	public static final int UPC_A_Extended_Code_5_Enable =                                    (UPC_A_Extended_Code_5_BP - (UPC_A_Extended_Code_5_BP & UPC_A_Extended_Code_5_Disable));

	/**
	 * Address 12 holds PDF417 in bit 0 and Data Matrix in bit 3. Address 13 holds QR Code in its
	 * top bit, 128.
	 */
	public static final int PDF417 =                                                          12;
	public static final int PDF417_BP =                                                       1;
	public static final int PDF417_Disable =                                                  0;
	public static final int PDF417_Enable =                                                   (PDF417_BP - (PDF417_BP & PDF417_Disable));

	public static final int Data_Matrix =                                                     12;
	public static final int Data_Matrix_BP =                                                  8;
	public static final int Data_Matrix_Disable =                                             0;
	public static final int Data_Matrix_Enable =                                              (Data_Matrix_BP - (Data_Matrix_BP & Data_Matrix_Disable));

	public static final int QR_Code =                                                         13;
	public static final int QR_Code_BP =                                                      128;
	public static final int QR_Code_Disable =                                                 0;
	public static final int QR_Code_Enable =                                                  (QR_Code_BP - (QR_Code_BP & QR_Code_Disable));

	/**
	 * Address 23 holds UCC_EAN_128 in bit 0. Address 22 holds Code128 in bit 0 and AIM128 in bit 4
	 * (0x10).
	 */
	public static final int UCC_EAN_128 =                                                     23; // 0x17
	public static final int UCC_EAN_128_BP =                                                  1;
	public static final int UCC_EAN_128_Disable =                                             0;
	public static final int UCC_EAN_128_Enable =                                              (UCC_EAN_128_BP - (UCC_EAN_128_BP & UCC_EAN_128_Disable));

	public static final int AIM128 =                                                          22; // 0x16
	public static final int AIM128_BP =                                                       0x10;
	public static final int AIM128_Disable =                                                  0;
	public static final int AIM128_Enable =                                                   (AIM128_BP - (AIM128_BP & AIM128_Disable));

	public static final int Code128 =                                                         22; // 0x16
	public static final int Code128_BP =                                                      1;
	public static final int Code128_Disable =                                                 0;
	public static final int Code128_Enable =                                                  (Code128_BP - (Code128_BP & Code128_Disable));

	/**
	 * TiggerMode, LaserMode, HomingON, Mute and Vibration all live at address 0, in the disjoint
	 * fields 0x03, 0x0C, 0x30, 0x40 and 0x80, which together cover all eight bits. Mute is
	 * inverted: the set bit, 64, disables it, and 0 enables it.
	 */
	public static final int Mute =                                                            0;
	public static final int Mute_BP =                                                         (1 << 6);
	public static final int Mute_Disable =                                                    Mute_BP;
	public static final int Mute_Enable =                                                     0;

	public static final int Vibration =                                                       0;
	public static final int Vibration_BP =                                                    0x80;
	public static final int Vibration_Disable =                                               0;
	public static final int Vibration_Enable =                                                (Vibration_BP - (Vibration_BP & Vibration_Disable));

	/**
	 * The homing field 0x30 takes 0, 0x10 or the full 0x30; no named value sets bit 5 alone.
	 */
	public static final int HomingON =                                                        0;
	public static final int HomingON_BP =                                                     0x30;
	public static final int HomingOn_None =                                                   0;
	public static final int HomingOn_Common =                                                 0x10;
	public static final int HomingOn_Continuous =                                             0x30;

	/**
	 * The laser field 0x0C follows the same scheme one field lower: 0, 4 or the full 12.
	 */
	public static final int LaserMode =                                                       0;
	public static final int LaserMode_BP =                                                    0x0C;
	public static final int LaserMode_None =                                                  0;
	public static final int LaserMode_Common =                                                0x04;
	public static final int LaserMode_Continuous =                                            0x0C;

	/**
	 * Micro QR uses address 153, with enable 4 and mirror 8.
	 */
	public static final int Micro_QR =                                                        153; // 0x99
	public static final int Micro_QR_BP =                                                     4;
	public static final int Micro_QR_Disable =                                                0;
	public static final int Micro_QR_Enable =                                                 (Micro_QR_BP - (Micro_QR_BP & Micro_QR_Disable));

	public static final int Micro_QR_Mirror_BP =                                              8;
	public static final int Micro_QR_Mirror_Disable =                                         0;
	public static final int Micro_QR_Mirror_Enable =                                          (Micro_QR_Mirror_BP - (Micro_QR_Mirror_BP & Micro_QR_Mirror_Disable));

	/**
	 * The Data Matrix mirror field at address 74 is two bits wide (12): 0, 12/3 = 4 and 12.
	 */
	public static final int Data_Matrix_Mirror =                                              74; // 0x4A
	public static final int Data_Matrix_Mirror_BP =                                           12;
	public static final int Data_Matrix_Mirror_Only_Positive =                                0;
	public static final int Data_Matrix_Mirror_Only_Mirror =                                  (Data_Matrix_Mirror_BP / 3);
	public static final int Data_Matrix_Mirror_All =                                          (Data_Matrix_Mirror_BP / 1);

	/**
	 * Rectangular code at address 75 uses mask 3, and enabling sets both low bits: 3 - (3 & 0) =
	 * 3.
	 */
	public static final int Data_Matrix_Rectangular_Code =                                    75; // 0x4B
	public static final int Data_Matrix_Rectangular_Code_BP =                                 3;
	public static final int Data_Matrix_Rectangular_Code_Disable =                            0;
	public static final int Data_Matrix_Rectangular_Code_Enable =                             (Data_Matrix_Rectangular_Code_BP - (Data_Matrix_Rectangular_Code_BP & Data_Matrix_Rectangular_Code_Disable));

	// CRC-16 (polynomial 0x1021) over the bytes from the type field up to the checksum
	public static boolean isChecksumValid(byte[] packet, int length) {
		// Starts false, so both the short-input exit and a mismatch report invalid; only an exact
		// match of both checksum bytes turns it true.
		boolean ret = false;

		// The length argument is used instead of packet.length. A value larger than the array
		// makes System.arraycopy throw IndexOutOfBoundsException rather than return false.
		if (length < CMD_ACK_LENGTH)
			return ret;

		int fcs = 0;
		// The checksum input is length minus 4 bytes, leaving out indices 0 and 1 and the two
		// trailing checksum bytes. For a 9-byte packet that is indices 2 to 6, five bytes.
		byte[] data = new byte[length - PACKET_CHECKSUM_LENGTH - PcktIdType];

		System.arraycopy(packet, PcktIdType, data, 0, data.length);

		// Bytes are consumed in order; offset and datalength move in step, so the loop ends after
		// data.length bytes, or at once when there are none.
		for (int offset = 0, datalength = data.length; datalength != 0; offset++, datalength--) {
			int c = 0x80;
			while (c != 0) {
				// Shift first, then fold: if the shift pushed a 1 into bit 16, XOR with 0x11021
				// both clears that bit and applies the polynomial, so fcs stays within 16 bits
				// between steps.
				fcs <<= 1;
				if ((fcs & 0x00010000) != 0)
					fcs ^= 0x00011021;
				// The polynomial is applied once for an overflow and once for a set message bit,
				// so the two cancel when both occur; this gives the same result as XORing the top
				// bit with the message bit before the shift.
				if ((data[offset] & c) != 0)
					fcs ^= 0x1021;

				// c walks 0x80, 0x40 down to 1, most significant bit first; integer halving of 1
				// gives 0, which ends the eight-bit loop.
				c /= 2;
			}

		}

		// Indices 2 and 3 of OdmUtil.intToBytesBe(fcs) are compared, in that order, with the last
		// two packet bytes. fillChecksum writes the same two bytes to the same places, so the two
		// methods agree whatever that helper's layout.
		byte[] fcs_bytes = OdmUtil.intToBytesBe(fcs);

		if (packet[length - 2] == fcs_bytes[2] && packet[length - 1] == fcs_bytes[3])
			ret = true;

		return ret;
	}

	/**
	 * Takes the whole array as the packet; a null argument throws NullPointerException on
	 * packet.length.
	 */
	public static boolean isChecksumValid(byte[] packet) {
		return isChecksumValid(packet, packet.length);
	}

	/**
	 * Computes the same checksum as isChecksumValid and writes it in place into the last two of
	 * the first length bytes; the returned array is the argument itself. There is no
	 * minimum-length check: length 4 gives an empty input and fcs 0, and a length below 4 makes
	 * the new array size negative, which throws NegativeArraySizeException.
	 */
	public static byte[] fillChecksum(byte[] packet, int length) {
		int fcs = 0;
		byte[] data = new byte[length - PACKET_CHECKSUM_LENGTH - PcktIdType];

		System.arraycopy(packet, PcktIdType, data, 0, data.length);

		// Same bit loop as in isChecksumValid. The two copies must stay identical, or packets
		// built here will fail validation there.
		for (int offset = 0, datalength = data.length; datalength != 0; offset++, datalength--) {
			int c = 0x80;
			while (c != 0) {
				fcs <<= 1;
				if ((fcs & 0x00010000) != 0)
					fcs ^= 0x00011021;
				if ((data[offset] & c) != 0)
					fcs ^= 0x1021;

				c /= 2;
			}

		}

		byte[] fcs_bytes = OdmUtil.intToBytesBe(fcs);

		// Copies the two bytes from index 2 of the helper's result into positions length-2 and
		// length-1, overwriting whatever was there, such as the zeros of a freshly built packet.
		System.arraycopy(fcs_bytes, 2, packet, length - 2, 2);

		return packet;
	}

	/**
	 * Whole-array overload; a null argument throws NullPointerException on packet.length.
	 */
	public static byte[] fillChecksum(byte[] packet) {
		return fillChecksum(packet, packet.length);
	}

	/**
	 * Checks for null before isChecksumValid: null data returns false before any length is used. A
	 * true result means only that the checksum matched and the length was at least 7; prefix and
	 * type are not examined.
	 */
	public static boolean isValidPacket(byte[] data, int dataLen) {
		boolean ret = false;

		if (data != null && isChecksumValid(data, dataLen))
			ret = true;

		return ret;
	}

	/**
	 * Reads packet.length before the two-argument form can test for null, so a null here throws
	 * NullPointerException rather than returning false.
	 */
	public static boolean isValidPacket(byte[] packet) {
		return isValidPacket(packet, packet.length);
	}

	/**
	 * Builds an outgoing packet of 8 plus data.length bytes with prefix 126 and returns it with
	 * its checksum filled. For example, TYPE_WRITE with a two-byte cmd and one data byte gives the
	 * 9 bytes {126, 0, 8, 1, cmd0, cmd1, d0, sum, sum}, with the checksum taken over indices 2 to
	 * 6.
	 */
	public static byte[] getCmdPacket(byte[] cmd, int type, byte[] data) {
		// The base size of 8 is the header up to PcktIdDataStart plus the checksum. Null or empty
		// data adds nothing, so a command without data is exactly MIN_PACKET_LENGTH long.
		int packetLength = PcktIdDataStart + PACKET_CHECKSUM_LENGTH;

		if (data != null && data.length > 0)
			packetLength = packetLength + data.length;

		byte[] packet = new byte[packetLength];

		// PREFIX_1 is 126, a constant that fits a signed byte, so it assigns without a cast.
		packet[0] = PREFIX_1;
		// Index 1 is always written as 0 and lies outside the checksum.
		packet[1] = 0;
		// Only the low 8 bits of type are kept.
		packet[2] = (byte) type;
		// The length byte counts data bytes only. The byte cast keeps the low 8 bits, so 256 data
		// bytes would be recorded as 0.
		packet[3] = (byte) (data != null ? data.length : 0);

		// cmd is copied at index 4 with its own length. When cmd is null or empty, bytes 4 and 5
		// stay 0, and the data copy below starts at index 6 in every case.
		if (cmd != null && cmd.length > 0)
			System.arraycopy(cmd, 0, packet, PcktIdAddr, cmd.length);

		if (data != null && data.length > 0)
			System.arraycopy(data, 0, packet, PcktIdDataStart, data.length);

		// The checksum is filled last, so it covers the type, length, address and data already in
		// place. Its return value is ignored because fillChecksum writes into packet itself.
		fillChecksum(packet, packet.length);

		return packet;
	}

	/**
	 * Returns the prefix only from a packet whose checksum verifies; null, too-short or corrupted
	 * input returns PREFIX_UNKNOW, 0.
	 */
	public static int getPacketPrefixCode(byte[] packet, int length) {
		int ret = PREFIX_UNKNOW;

		if (packet == null)
			return ret;

		if (!isChecksumValid(packet, length))
			return ret;
		
		
		// Masking with 0xff turns the signed byte into 0 to 255, so a stored 126 comes back as
		// 126, and a byte 0xD9 would come back as 217 rather than -39.
		ret = (packet[PcktIdPrefix] & 0xff);

		return ret;
	}

	/**
	 * Whole-array overload; a null argument throws on packet.length before the null check inside
	 * is reached.
	 */
	public static int getPacketPrefixCode(byte[] packet) {
		return getPacketPrefixCode(packet, packet.length);
	}

	/**
	 * Validates the same way as getPacketPrefixCode but reads index 2; on failure it returns
	 * TYPE_UNKNOW, 3.
	 */
	public static int getPacketTypeCode(byte[] packet, int length) {
		int ret = TYPE_UNKNOW;

		if (packet == null)
			return ret;

		if (!isChecksumValid(packet, length))
			return ret;

		// Unsigned read: a type byte of 0 gives TYPE_SUCCESS, and 8 gives TYPE_WRITE.
		ret = (packet[PcktIdType] & 0xff);

		return ret;
	}

	/**
	 * Whole-array overload; a null argument throws NullPointerException on packet.length.
	 */
	public static int getPacketTypeCode(byte[] packet) {
		return getPacketTypeCode(packet, packet.length);
	}
	/**
	 * Merges a field value into a register byte: it clears the bits of mask bitposition in
	 * addrdata, then adds data. Because it adds rather than ORs, data must lie within the mask, or
	 * bits can carry into neighbouring fields. For Code39 at address 28, addrdata 0x3F, mask 0x18
	 * and data 8 give (0xE7 & 0x3F) + 8 = 0x27 + 8 = 0x2F.
	 */
	public static int parseData(int addrdata ,int bitposition, int data )
	{
		// When the mask fits in a byte, 255 minus the mask is its complement within eight bits;
		// ANDing with it also drops any addrdata bits above bit 7.
		int setdata  = (255-bitposition) & addrdata;
		// With the masked bits cleared and data already shifted into the mask, this sum equals an
		// OR. Data 0 leaves the field cleared, which is how the Disable values are written.
		int settingData = (setdata+data);

		return settingData;
	}

	/**
	 * Returns OdmUtil.bytesToHexString of the payload only for a packet with prefix 2 and type 0
	 * whose checksum verifies; anything else, including a valid packet with another prefix or
	 * type, returns null. The payload is indices 4 to dataLength-3, so a 10-byte packet yields
	 * bytes 4 to 7.
	 */
	public static String parseDecodeData(byte[] dataBuf,int dataLength){
		String snStr = null;
		// Each getter reruns the full checksum, so this condition verifies it twice. The prefix is
		// tested first, and && skips the type read when that test fails.
		if(getPacketPrefixCode(dataBuf, dataLength) == PREFIX_2 && getPacketTypeCode(dataBuf, dataLength) == EM3900Util.TYPE_SUCCESS)
			snStr = OdmUtil.bytesToHexString(dataBuf,PcktIdRetDataStart,dataLength-PcktIdRetDataStart-PACKET_CHECKSUM_LENGTH);

		return snStr;
	}

	/**
	 * Whole-array overload; a null argument throws NullPointerException on dataBuf.length instead
	 * of returning null.
	 */
	public static String parseDecodeData(byte[] dataBuf){
		return parseDecodeData(dataBuf,dataBuf.length);
	}
	}
