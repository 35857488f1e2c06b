/*
 * Wraps ksoap2 calls to a SOAP web service that takes one comma-separated frame ("Trama") and
 * replies with text. Each call method builds a SoapObject request, wraps it in an envelope from
 * getSoapSerializationEnvelope, sends it through a transport from getHttpTransport and turns the
 * response into a string. Failures do not throw to the caller. Instead the methods return text
 * starting with "false," followed by a message, and callers detect this by splitting on commas.
 * The static endpoint fields are built once from Global.URL_WS_DEFAULT when the class loads.
 */
package co.com.evberia.despachos;

import android.content.Context;
import android.util.Log;

import co.com.evberia.despachos.Adapters.MsgData;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Soap {

    /**
     * These fields are not final. CallWebService and CallWebServicex read them on every call, so
     * reassigning one affects all later requests made through those methods.
     */
    public static String NAMESPACE = Global.URL_WS_DEFAULT+"/consultas";
    public static String MAIN_REQUEST_URL = Global.URL_WS_DEFAULT+"/consultas/ws_tiquetesv4.php";
    public static final String FUNCION = "eftppos_Transaction";
    /**
     * Built separately from MAIN_REQUEST_URL and FUNCION, so changing either of those does not
     * update this action string.
     */
    public static String SOAP_ACTION = Global.URL_WS_DEFAULT+"/consultas/ws_tiquetesv4.php/eftppos_Transaction";

    public final SoapSerializationEnvelope getSoapSerializationEnvelope(SoapObject request)
    {
        // SOAP 1.1 envelope. implicitTypes leaves the xsi:type attributes off the parameters, and
        // dotNet false keeps the plain ksoap2 encoding rather than the .NET style.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.implicitTypes = true;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        return envelope;

    }


    /**
     * The parameter shadows the static field of the same name, so the URL passed in is used, not
     * the class default. httptransporttime is the timeout handed to HttpTransportSE.
     */
    public final HttpTransportSE getHttpTransport(String MAIN_REQUEST_URL,Integer httptransporttime) {
        HttpTransportSE ht = new HttpTransportSE(MAIN_REQUEST_URL,httptransporttime);
        // debug makes the transport keep the raw request and response dumps.
        ht.debug = true;
        return ht;
    }

    /**
     * Sends the frame to the web service after checking connectivity.
     * Returns the response text, or "false,<message>" on failure.
     */
    public final String CallWebService(String Trama,Integer httptransporttime,Context context) {
        // Msg stays "NA" unless an IOException or another exception replaces it, so a socket
        // timeout returns "false,NA".
        String Msg = "NA";
        String data = null;
        Log.d("Trama","ip:"+MAIN_REQUEST_URL);
        long d1 = System.currentTimeMillis();
        Log.d("Tiempo Ws: ","Arranque " +  String.format("%d", d1 / 1000));

        // Connectivity is checked before any request is built. The device network is checked first
        // through the Context, then reachability through Global.isOnline. Either failure returns
        // "false," plus its message at once, without logging a duration.
        MsgData msg = Global.isConnected(context);
        if (!msg.getOk()){return "false,"+msg.getMsg();}

        msg = Global.isOnline();
        if (!msg.getOk()){return "false,"+msg.getMsg();}

        SoapObject request = new SoapObject(NAMESPACE,FUNCION);
        request.addProperty("Trama", Trama);
        SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(request);
        HttpTransportSE ht = getHttpTransport(MAIN_REQUEST_URL,httptransporttime);
        try {
            // data is set only when both the call and the response read succeed; any exception
            // leaves it null, which is turned into the failure text below.
            ht.call(SOAP_ACTION, envelope);
            data = envelope.getResponse().toString();
        } catch (SocketTimeoutException t) {
            t.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
            // Here you catch the exception.
            Msg = i.toString();
            Log.i("error_i", Msg);
        } catch (Exception q) {
            // Another possible exceptions are catch here.
            q.printStackTrace();
            Msg = q.toString();
            Log.e("error_q", Msg);
        }

        long d2 = System.currentTimeMillis();
        // Integer division truncates, so a call taking 1999 ms logs 1.
        long segs = (d2 - d1) / 1000;
        Log.d("Tiempo Ws: ","Demora " +  String.format("%d", segs));
        if (data == null){data = "false,"+Msg;}

        return data;


    }

    /**
     * Same flow as CallWebService but without a Context, so only the Global.isOnline check runs
     * before sending.
     */
    public final String CallWebServicex(String Trama,Integer httptransporttime) {
        String Msg = "NA";
        String data = null;
        Log.d("Trama","ip:"+MAIN_REQUEST_URL);
        long d1 = System.currentTimeMillis();
        Log.d("Tiempo Ws: ","Arranque " +  String.format("%d", d1 / 1000));


        MsgData msg = Global.isOnline();
        if (!msg.getOk()){return "false,"+msg.getMsg();}

        SoapObject request = new SoapObject(NAMESPACE,FUNCION);
        request.addProperty("Trama", Trama);
        SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(request);
        HttpTransportSE ht = getHttpTransport(MAIN_REQUEST_URL,httptransporttime);
        try {
            ht.call(SOAP_ACTION, envelope);
            data = envelope.getResponse().toString();
        } catch (SocketTimeoutException t) {
            t.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
            // Here you catch the exception.
            Msg = i.toString();
            Log.i("error_i", Msg);
        } catch (Exception q) {
            // Another possible exceptions are catch here.
            q.printStackTrace();
            Msg = q.toString();
            Log.e("error_q", Msg);
        }

        long d2 = System.currentTimeMillis();
        long segs = (d2 - d1) / 1000;
        Log.d("Tiempo Ws: ","Demora " +  String.format("%d", segs));
        if (data == null){data = "false,"+Msg;}

        return data;


    }


    /**
     * Sends a fixed request to a separate service. Endpoint, namespace, action and the four seat
     * parameters are all local constants, and the Trama, URL, namespace and function arguments are
     * not read; only time reaches the transport.
     */
    public final String CallWebService2026(String Trama,Integer time,String X_MAIN_REQUEST_URL,String X_NAMESPACE,String X_FUNCION) {
        String Msg = "NA";
        String data = null;

        long d1 = System.currentTimeMillis();

        String XNAMESPACE  = "http://ws-host.example/consultas/tiqweb";
        String XMETHOD_NAME= "http://ws-host.example/consultas/tiqweb/BlockPrevSeats.php";
        String XSOAP_ACTION= "http://ws-host.example/consultas/tiqweb/BlockPrevSeats.php/tverdesgyf";
        String XURL        = "http://ws-host.example/consultas/tiqweb/BlockPrevSeats.php";

        SoapObject request = new SoapObject(XNAMESPACE,XMETHOD_NAME);
        request.addProperty("RODAMIENTO_NO", "RD010000056296");
        request.addProperty("CD_SUCURSAL", "01");
        request.addProperty("SEAT", "14");
        request.addProperty("CD_DESTINO", "10");

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Unlike getSoapSerializationEnvelope, this envelope uses the .NET-style encoding.
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        List<HeaderProperty> headerList = new ArrayList<HeaderProperty>();
        final String username = "<USERNAME>";
        final String password = "<PASSWORD>";
        // Basic authentication: the bytes of user, a colon and password are Base64-encoded after
        // the word "Basic" and sent as an HTTP header with the call.
        byte[] bytes = String.valueOf(username+':'+password).getBytes();
        headerList.add(new HeaderProperty("Authorization","Basic " + Base64.encode(bytes)));

        Log.d("GalletaPepa","Iniciando");
        HttpTransportSE ht = getHttpTransport(XURL,time);
        try {
            Log.d("GalletaPepa","Entrando");
            ht.call(XSOAP_ACTION, envelope,headerList);
            Log.d("GalletaPepa","Entrando1");
            // The cast assumes a simple-value reply. A complex reply throws ClassCastException,
            // which the catch below takes, leaving data null.
            SoapPrimitive  response = (SoapPrimitive)envelope.getResponse();
            Log.d("GalletaPepa","Entrando2");
            data = response.toString();
            Log.d("GalletaPepa",data);
        } catch (Exception t) {
            Msg = "t:" + t.getMessage();
            t.printStackTrace();
        }
        if (Msg == null) {Msg = "Error Vacio";}
        Log.d("GalletaPepa",Msg);
        // A failed call therefore returns "data Vacio" rather than text starting with "false,", so
        // a caller checking for "false" will not detect this failure.
        if (data == null) {data = "data Vacio";}
        Log.d("GalletaPepa",data);

        long d2 = System.currentTimeMillis();
        long segs = (d2 - d1) / 1000;
        Log.e("CATAPUN", "Demora " + String.format("%d", segs));
        if (data == null){data = "false,"+Msg;}

        return data;


    }


    /**
     * Like CallWebServicex, but the endpoint, namespace and function come from the arguments,
     * which shadow the static fields. The SOAP action is always the given URL plus
     * "/eftppos_Transaction", whatever FUNCION is: for a URL X it is X/eftppos_Transaction.
     */
    public final String CallWebService2025(String Trama,Integer time,String MAIN_REQUEST_URL,String NAMESPACE,String FUNCION) {

        String Msg = "NA";
        String data = null;
        Log.e("Trama","ip:"+MAIN_REQUEST_URL);
        long d1 = System.currentTimeMillis();
        Log.e("CATAPUN", "Arranque " + String.format("%d", d1 / 1000));


        MsgData msg = Global.isOnline();
        if (!msg.getOk()){return "false,"+msg.getMsg();}
        String SOAP_ACTIONX  = MAIN_REQUEST_URL+"/eftppos_Transaction";



        SoapObject request = new SoapObject(NAMESPACE,FUNCION);
        request.addProperty("Trama", Trama);
        SoapSerializationEnvelope envelope = getSoapSerializationEnvelope(request);
        HttpTransportSE ht = getHttpTransport(MAIN_REQUEST_URL,time);
        try {
            ht.call(SOAP_ACTIONX, envelope);
            data = envelope.getResponse().toString();
        } catch (SocketTimeoutException t) {
            t.printStackTrace();
        } catch (IOException i) {
            // Unlike the other methods, errors here are only printed as stack traces and are not
            // sent to Log.
            i.printStackTrace();
            // Here you catch the exception.
            Msg = i.toString();
        } catch (Exception q) {
            // Another possible exceptions are catch here.
            q.printStackTrace();
            Msg = q.toString();
        }

        long d2 = System.currentTimeMillis();
        long segs = (d2 - d1) / 1000;
        Log.e("CATAPUN", "Demora " + String.format("%d", segs));
        if (data == null){data = "false,"+Msg;}

        return data;


    }


}
