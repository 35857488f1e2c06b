/*
 * Parses the text read from an identity document's PDF417 barcode into public fields: document
 * number, surnames, given names, sex, blood type, birth date and a joined full name. Both methods
 * run the same steps. They clean up the raw text, cut it off after the first blood type found and
 * split it into tokens on whitespace. They then read the tokens in a fixed order, starting at the
 * first one that holds capital letters. Results go into instance fields; the boolean return only
 * reports success.
 */
package co.com.evberia.despachos;

import android.util.Log;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecodePDF417 {
    /**
     * Output fields, written by either method and read directly by callers; nothing resets them at
     * the start of a call, so a failed call can leave values from an earlier scan mixed with newly
     * written ones.
     */
    public String PRIMER_APELLIDO ="";
    public String SEGUNDO_APELLIDO ="";
    public String PRIMER_NOMBRE ="";
    public String SEGUNDO_NOMBRE ="";
    public String NOMBRE ="";
    /**
     * Filled through Integer.parseInt, so a number above 2147483647, or one with non-digit
     * characters, ends the parse in the catch.
     */
    public Integer NO_DOCUMENTO =0;
    public String RH ="";
    public String SEXO ="";
    public Date FECHA_NACIMIENTO =null;


    /**
     * Returns false for null, for text shorter than 150 characters, or when any step throws before
     * ok is set.
     */
    public boolean DataCode__CC_TI(String barCode) {
        String TAG = "RATA";
        String TipoSangre = "A+";
        if (barCode == null)
        {
            Log.d(TAG,"Barcode no Capturado");
            return false;
        }
        if(barCode.length()<150)
        {
            return false;
        }

        Log.d(TAG, barCode.toString());
        String barCode1 = barCode.replaceAll("\uffd1","\u00d1").replaceAll("PubDSK_1","");


        Log.d(TAG, barCode1.toString());
        // Every run of characters other than letters, digits, '+', '-' and '_' becomes one space,
        // so the split below yields clean tokens and keeps the sign of the blood type.
        String barCode2 = barCode1.replaceAll("[^\\p{Alpha}\\p{Digit}\u00d1\\+\\-\\_]+"," ");

        boolean ok = false;

        try {
            // Busca el tipo de sangre, que marca el final de los datos útiles
            if (!barCode2.contains("A+"))
            {
                // AB types are tested before B because "AB-" also contains "B-"; every check runs
                // on the whole text, not on one token, and the final else picks "O-" without
                // testing for it.
                if (barCode2.contains("AB+"))
                {
                    TipoSangre = "AB+";
                }
                else if (barCode2.contains("AB-"))
                {
                    TipoSangre = "AB-";
                }
                else if (barCode2.contains("A-"))
                {
                    TipoSangre = "A-";
                }
                else if (barCode2.contains("B+"))
                {
                    TipoSangre = "B+";
                }
                else if (barCode2.contains("B-"))
                {
                    TipoSangre = "B-";
                }
                else if (barCode2.contains("O+"))
                {
                    TipoSangre = "O+";
                }
                else
                {
                    TipoSangre = "O-";
                }
            }

            // If the chosen type is absent, L is -1 and the substring below throws, which ends in
            // the catch with a false result.
            int L = barCode2.indexOf(TipoSangre);

            barCode2 = barCode2.substring(0,L)+TipoSangre;

            // A leading space would give an empty first token; the surname search below starts at
            // index 1 and never reads token 0.
            String[] splitStr = barCode2.split("\\s+");
            Log.d(TAG, "Cadena: <<" + splitStr.length + ">> " + barCode2);
            for (int i = 0; i < splitStr.length; i++) {
                Log.d(TAG, i + "idx : <<" + splitStr[i] + ">>");
            }

            int idx, inicApellido1, finApellido1;

            // find() returns the first run of two or more ASCII capitals in a token.
            Pattern PatApellido1 = Pattern.compile("[A-Z]{2,20}");
            inicApellido1 = -1;
            // If no token matches, idx ends equal to the token count and inicApellido1 stays -1;
            // the else branch then calls substring(-11, -1) and throws.
            for (idx = 1; idx < splitStr.length; idx++) {
                Matcher match = PatApellido1.matcher(splitStr[idx]);
                if (match.find()) {
                    inicApellido1 = match.start();
                    finApellido1 = match.end();
                    Log.d(TAG, "Apellido1 en :" + idx + " i:" + inicApellido1 + " F:" + finApellido1 + " Cad:" + splitStr[idx]);
                    break;
                }
            }
            // El documento va en el token anterior o en los 10 dígitos pegados antes del apellido
            String tampellido1;
            // A match at position 0 means the token is the surname alone and the whole previous
            // token is the number.
            if (inicApellido1 == 0)
            {
                idx--;
                NO_DOCUMENTO = Integer.parseInt(splitStr[idx]);
                idx++;
                PRIMER_APELLIDO = splitStr[idx];
            }
            else
            {
                // For "0012345678PEREZ" the match starts at 10, so characters 0 to 9 give 12345678
                // and the surname is "PEREZ"; fewer than 10 characters before the letters makes
                // substring throw.
                tampellido1 = splitStr[idx].substring(inicApellido1-10,inicApellido1);
                NO_DOCUMENTO = Integer.parseInt(tampellido1);
                PRIMER_APELLIDO = splitStr[idx].substring(inicApellido1);
            }
            idx++;
            // The next tokens are read without bounds checks; running past the end throws
            // ArrayIndexOutOfBoundsException into the catch.
            SEGUNDO_APELLIDO = splitStr[idx];

            idx++;
            PRIMER_NOMBRE = splitStr[idx];

            // A token starting with a digit is taken as the sex, date and blood token, so no
            // second given name is stored.
            if (! Character.isDigit(splitStr[idx+1].charAt(0)))
            {
                idx++;
                SEGUNDO_NOMBRE= splitStr[idx];
            }
            else
            {
                SEGUNDO_NOMBRE="";
            }

            idx++;

            // Any capital M anywhere in this token gives Masculino; otherwise Femenino.
            SEXO = (splitStr[idx].contains("M"))?"Masculino":"Femenino";

            // The token ends with the blood type found above.
            RH = splitStr[idx].substring(splitStr[idx].length() - TipoSangre.length());

            // Characters 2 to 9 are read as yyyyMMdd; for "XX19850312O+" this is "19850312", and a
            // token shorter than 10 characters throws.
            String fecha = splitStr[idx].substring(2, 10);

            FECHA_NACIMIENTO = Global.StringToDate("yyyyMMdd", fecha);



            // Surnames come first; a second surname or name of one character or none is skipped,
            // e.g. PEREZ, GOMEZ, JUAN and "" give "PEREZ GOMEZ JUAN".
            NOMBRE = PRIMER_APELLIDO;
            if (SEGUNDO_APELLIDO.length()>1)
                NOMBRE= NOMBRE +" "+SEGUNDO_APELLIDO;
            NOMBRE = NOMBRE+" "+ PRIMER_NOMBRE;

            if (SEGUNDO_NOMBRE.length()>1)
                NOMBRE= NOMBRE+" "+SEGUNDO_NOMBRE;

            // ok is true from here, so an exception in the logging below, such as a null
            // FECHA_NACIMIENTO at toString, still makes the catch path return true.
            ok = true;
            Log.d(TAG, "NO_DOCUMENTO " + NO_DOCUMENTO.toString());
            Log.d(TAG, "Primer Nombre " + PRIMER_NOMBRE);
            Log.d(TAG, "Segundo Nombre " + SEGUNDO_NOMBRE);
            Log.d(TAG, "Primer Apellido " + PRIMER_APELLIDO);
            Log.d(TAG, "Segundo Apellido " + SEGUNDO_APELLIDO);
            Log.d(TAG, "Nombre: " + NOMBRE);
            Log.d(TAG, "SEXO " + SEXO);
            Log.d(TAG, "RH " + RH);
            Log.d(TAG, "Fecha Nacimiento " + FECHA_NACIMIENTO.toString());

            return ok;
        } catch (Exception e) {
            // Every exception from the steps above lands here, not only date errors; the method
            // then returns ok as it stands.
            Log.d(TAG, "Convirtiendo Fecha:" + e.getMessage());

        }

        return ok;

    }

    /**
     * Same steps as DataCode__CC_TI, with its own log tag and carriage returns and line feeds
     * turned into spaces before the text is logged.
     */
    public boolean DataCode__CC_TIX(String barCode) {
        String TAG = "gato";
        String TipoSangre = "A+";
        if (barCode == null)
        {
            Log.d(TAG,"Barcode no Capturado");
            return false;
        }
        if(barCode.length()<150)
        {
            return false;
        }

        Log.d(TAG, barCode.toString());
        String barCode1 = barCode.replaceAll("\uffd1","\u00d1").replaceAll("PubDSK_1","").replace("\r"," ").replace("\n"," ");

        Log.e(TAG, "traducido ==>"+barCode1.toString());
        Log.d(TAG, barCode1.toString());

        String barCode2 = barCode1.replaceAll("[^\\p{Alpha}\\p{Digit}\u00d1\\+\\-\\_]+"," ");

        boolean ok = false;

        try {
            // Busca el tipo de sangre, que marca el final de los datos útiles
            if (!barCode2.contains("A+"))
            {
                // Same order as the other method: AB types before B, with "O-" as the untested
                // fallback.
                if (barCode2.contains("AB+"))
                {
                    TipoSangre = "AB+";
                }
                else if (barCode2.contains("AB-"))
                {
                    TipoSangre = "AB-";
                }
                else if (barCode2.contains("A-"))
                {
                    TipoSangre = "A-";
                }
                else if (barCode2.contains("B+"))
                {
                    TipoSangre = "B+";
                }
                else if (barCode2.contains("B-"))
                {
                    TipoSangre = "B-";
                }
                else if (barCode2.contains("O+"))
                {
                    TipoSangre = "O+";
                }
                else
                {
                    TipoSangre = "O-";
                }
            }

            // -1 when the chosen type does not occur, and the substring below then throws into the
            // catch.
            int L = barCode2.indexOf(TipoSangre);

            barCode2 = barCode2.substring(0,L)+TipoSangre;

            String[] splitStr = barCode2.split("\\s+");
            Log.d(TAG, "Cadena: <<" + splitStr.length + ">> " + barCode2);
            for (int i = 0; i < splitStr.length; i++) {
                Log.d(TAG, i + "idx : <<" + splitStr[i] + ">>");
            }

            int idx, inicApellido1, finApellido1;

            Pattern PatApellido1 = Pattern.compile("[A-Z]{2,20}");
            inicApellido1 = -1;
            for (idx = 1; idx < splitStr.length; idx++) {
                Matcher match = PatApellido1.matcher(splitStr[idx]);
                if (match.find()) {
                    inicApellido1 = match.start();
                    finApellido1 = match.end();
                    Log.d(TAG, "Apellido1 en :" + idx + " i:" + inicApellido1 + " F:" + finApellido1 + " Cad:" + splitStr[idx]);
                    break;
                }
            }
            // El documento va en el token anterior o en los 10 dígitos pegados antes del apellido
            String tampellido1;
            // Zero means the number sits in the previous token; otherwise it is the 10 characters
            // just before the capitals in the same token.
            if (inicApellido1 == 0)
            {
                idx--;
                NO_DOCUMENTO = Integer.parseInt(splitStr[idx]);
                idx++;
                PRIMER_APELLIDO = splitStr[idx];
            }
            else
            {
                tampellido1 = splitStr[idx].substring(inicApellido1-10,inicApellido1);
                NO_DOCUMENTO = Integer.parseInt(tampellido1);
                PRIMER_APELLIDO = splitStr[idx].substring(inicApellido1);
            }
            idx++;
            SEGUNDO_APELLIDO = splitStr[idx];

            idx++;
            PRIMER_NOMBRE = splitStr[idx];

            // charAt(0) on the token after the first name; if no such token exists this throws and
            // the parse fails.
            if (! Character.isDigit(splitStr[idx+1].charAt(0)))
            {
                idx++;
                SEGUNDO_NOMBRE= splitStr[idx];
            }
            else
            {
                SEGUNDO_NOMBRE="";
            }

            idx++;

            SEXO = (splitStr[idx].contains("M"))?"Masculino":"Femenino";

            // Takes as many trailing characters as TipoSangre has, e.g. three for "AB+" and two
            // for "O-".
            RH = splitStr[idx].substring(splitStr[idx].length() - TipoSangre.length());

            // Same fixed positions as in the other method: characters 2 to 9 as yyyyMMdd.
            String fecha = splitStr[idx].substring(2, 10);

            FECHA_NACIMIENTO = Global.StringToDate("yyyyMMdd", fecha);



            NOMBRE = PRIMER_APELLIDO;
            if (SEGUNDO_APELLIDO.length()>1)
                NOMBRE= NOMBRE +" "+SEGUNDO_APELLIDO;
            NOMBRE = NOMBRE+" "+ PRIMER_NOMBRE;

            if (SEGUNDO_NOMBRE.length()>1)
                NOMBRE= NOMBRE+" "+SEGUNDO_NOMBRE;

            // Set before the logging, so a failure in the log lines still returns true through the
            // catch.
            ok = true;
            Log.d(TAG, "NO_DOCUMENTO " + NO_DOCUMENTO.toString());
            Log.d(TAG, "Primer Nombre " + PRIMER_NOMBRE);
            Log.d(TAG, "Segundo Nombre " + SEGUNDO_NOMBRE);
            Log.d(TAG, "Primer Apellido " + PRIMER_APELLIDO);
            Log.d(TAG, "Segundo Apellido " + SEGUNDO_APELLIDO);
            Log.d(TAG, "Nombre: " + NOMBRE);
            Log.d(TAG, "SEXO " + SEXO);
            Log.d(TAG, "RH " + RH);
            Log.d(TAG, "Fecha Nacimiento " + FECHA_NACIMIENTO.toString());

            return ok;
        } catch (Exception e) {
            // Catches failures from any step above; ok is false here unless the failure came after
            // it was set.
            Log.d(TAG, "Convirtiendo Fecha:" + e.getMessage());

        }

        return ok;

    }

}
