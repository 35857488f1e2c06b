/*
 * Reads and writes Mifare Classic blocks through Android NFC, with callers setting the public
 * fields first. InitNFC uses context to check the adapter and stores the outcome in Global.NFC_OK.
 * resolveOnResume uses nfcactivity, pendingIntent, intentFilter and generalTechLists, and turns on
 * foreground dispatch only when that flag is set. resolveIntent needs the parallel arrays block
 * and DataType, plus Datos for writes, and ReadWrite to choose the operation. A tech-discovered
 * intent then runs ReadBlock when ReadWrite is "R" and WriteBlock otherwise, each handling every
 * listed block in order.
 */
package co.com.evberia.despachos.Cards;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import co.com.evberia.despachos.Global;

import java.io.IOError;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class NFC {
    public Context context;
    public NfcAdapter nfcAdapter;
    public IntentFilter[] intentFilter;
    public PendingIntent pendingIntent;
    Activity nfcactivity;
    public String[][] generalTechLists;

    /**
     * Holds one value per entry of block: filled by ReadBlock, supplied by the caller for
     * WriteBlock.
     */
    public String [] Datos;
    public String [] block;
    /**
     * Gives the format of each block: "S" for text, anything else for a number stored in the first
     * four bytes.
     */
    public String [] DataType;
    public String ReadWrite;

    private String TAG = "TARJETA";

    public void setNfcactivity(Activity nfcactivity) {
        this.nfcactivity = nfcactivity;
    }
    
    public boolean InitNFC() {
        // Reset first so a failed check never leaves an earlier true value behind.
        Global.NFC_OK=false;
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            Log.w(TAG, "NFC no detectado");
        } else if (!nfcAdapter.isEnabled()) {
            Log.w(TAG, "NFC detectado pero deshabilitado");
        } else {
            Log.w(TAG, "NFC detectado y habilitado");
            Global.NFC_OK =true;
        }
        return Global.NFC_OK;
    }

    public void resolveOnResume() {
        Log.d(TAG, "Esperando Resumen "+Global.NFC_OK);
        // Skipped when NFC is absent or off, since nfcAdapter may then be null.
        if (Global.NFC_OK) nfcAdapter.enableForegroundDispatch(nfcactivity, pendingIntent, intentFilter, generalTechLists);
        Log.d(TAG, "Pasando Resumen "+Global.NFC_OK);
    }

    /**
     * Turns each pair of hex digits into one char, so "4142" gives "AB"; expects an even number of
     * digits.
     */
    private String getHexString(String hex) {
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            String str = hex.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }
        return output.toString();
    }

    String ByteArrayToHexString(byte [] inarray) {
        String[] hex = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        String out = "";
        for ( int j = 0 ;j < inarray.length ; j++ ){
            // Masking with 0xff maps negative bytes to 0..255, so byte -1 becomes 255 and prints
            // as "FF". Each byte always yields two digits, high nibble first.
            int in = (int) inarray[j] & 0xff;
            int i = (in >> 4) & 0x0f;
            out += hex[i];
            i = in & 0x0f;
            out += hex[i];
        }
        return out;
    }

    void ReadBlock(Tag tagFromIntent) {
        Log.d(TAG, "Iniciando Lectura");
        Datos=new String [block.length];
        for (int i = 0; i < block.length; i++) {
            // Each block gets its own connect, authenticate and close, so one failing block does
            // not stop the rest.
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            try {
                mfc.connect();
                int size = mfc.getSize();
                Log.d(TAG, "size (byte) = " + size);

                int Sectores=mfc.getSectorCount();
                int Bloques=mfc.getBlockCountInSector(0);
                Log.d(TAG, "Total Sectores = " + Sectores+" Bloques:"+Bloques);

                int Sector=mfc.blockToSector(Integer.parseInt(block[i]));
                boolean auth = false;
                // Authenticates the block's sector with key A set to the library's default key; on
                // failure Datos[i] stays null.
                auth = mfc.authenticateSectorWithKeyA(Sector, MifareClassic.KEY_DEFAULT);
                if (auth) {
                    byte[] data = mfc.readBlock(Integer.parseInt(block[i]));
                    String xx="";
                    for (int w=0;w<data.length;w++) {
                        xx=xx+","+data[w];
                    }
                    Log.d(TAG, "Bloque: " + block[i]+" Data: "+xx);

                    // Placeholder that both branches below overwrite.
                    Datos[i]="0";
                    if (DataType[i].equals("S")) {
                        // Text takes the block's 16 bytes in the platform charset, trimmed of
                        // surrounding spaces.
                        Datos[i] = (new String(data)).trim();
                    } else {
                        String Data=ByteArrayToHexString(data);
                        // Keeps the first four bytes as eight hex digits, matching what WriteBlock
                        // stores for numbers: 500 written comes back as "000001F4".
                        if (Data.length()>=8) Data=Data.substring(0,8);
                        Datos[i]=Data;
                    }
                    Log.d(TAG, "Sector:"+Sector+" Bloque:" + block[i] + " Valor: <<" + Datos[i] + ">> "+ DataType[i]);
                } else {
                    Log.d(TAG, " Error de Autenticacion " + "Sector: " + Sector + " Bloque: " + block[i]);
                }
                mfc.close();
            } catch (IOException e) {
                // An I/O error is logged and the loop moves on to the next block.
                Log.w(TAG, " error = " + e.getMessage());
            }
        }
    }

    void WriteBlock(Tag tagFromIntent) {
        for (int i = 0; i < block.length; i++) {
            MifareClassic mfc = MifareClassic.get(tagFromIntent);
            try {
                mfc.connect();
                int size = mfc.getSize();
                Log.d(TAG, "size (byte) = " + size);

                int Sectores=mfc.getSectorCount();
                int Bloques=mfc.getBlockCountInSector(0);
                Log.d(TAG, "Total Sectores = " + Sectores+" Bloques:"+Bloques);

                int Sector=mfc.blockToSector(Integer.parseInt(block[i]));
                boolean auth = false;
                auth = mfc.authenticateSectorWithKeyA(Sector, MifareClassic.KEY_DEFAULT);
                if (auth) {
                    byte[] data;
                    if (DataType[i].equals("S")) {
                        // Text is padded to 16 characters and its bytes are cut to 16 so it
                        // fills exactly one block.
                        Datos[i] = String.format("%-16s", Datos[i]).replace(' ','\u0020');
                        data = Arrays.copyOf(Datos[i].getBytes(), 16);
                    } else {
                        // Parses Datos[i] as decimal and writes it big-endian in the first four
                        // bytes, with twelve zero bytes after. For example, "500" gives 00 00 01
                        // F4 followed by zeros.
                        data = ByteBuffer.allocate(16).putInt(Integer.parseInt(Datos[i])).array();
                    }
                    String xx="";
                    for (int w=0;w<data.length;w++) {
                        xx=xx+","+data[w];
                    }
                    Log.d(TAG, "Bloque: " + block[i] + " Data Grabar: "+xx+" Sector:"+String.format("%d",Sector));
                    Log.d(TAG, " Datos " + Datos[i]+" idx:"+String.format("%d",i) + DataType[i]);

                    // Only reached after authentication; blocks in a sector that fails are logged
                    // and left unchanged.
                    mfc.writeBlock(Integer.parseInt(block[i]),data);
                } else {
                    Log.w(TAG, " Error de Autenticacion " + "Sector: " + Sector + " Bloque:" + block[i]);
                }
                mfc.close();
            } catch (IOException e) {
                Log.w(TAG, " error = " + e.getMessage());
            } catch (IOError ex) {
                Log.w(TAG, " errorx = " + ex.getMessage());
            }
        }
    }

    public void resolveIntent(Intent intent) {
        String action = intent.getAction();
        Log.e(TAG, "resolveIntent");
        // Only tech-discovered intents reach the block operations; other actions are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            byte [] byte_id=intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
            Log.w(TAG, "Tag id = " + ByteArrayToHexString(byte_id));

            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            String[] techList = tagFromIntent.getTechList();
            for (int Cpt=0;Cpt<techList.length ;Cpt++ ) {
                Log.w(TAG, "Tecnologia = " + techList[Cpt]);
            }
            // Any ReadWrite value other than "R" writes, so it must be set before a tag arrives.
            if (ReadWrite.equals("R")) ReadBlock(tagFromIntent); else WriteBlock(tagFromIntent);
        }
    }

}
