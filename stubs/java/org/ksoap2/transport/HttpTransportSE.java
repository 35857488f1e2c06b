// Stand-in for the ksoap2 SOAP client (org.ksoap2.transport.HttpTransportSE): POSTs an envelope to
// the URL over java.net.HttpURLConnection with the headers SOAPAction (unquoted) and
// Content-Type text/xml;charset=utf-8, using the timeout (ms) for both connect and read, and hands
// the reply to the envelope. Transport errors and a non-200 reply that is no SOAP envelope throw
// IOException (a timeout gives java.net.SocketTimeoutException); a SOAP Fault throws
// org.ksoap2.SoapFault. With debug set, request and reply are written to the log (tag "HttpTransportSE").
package org.ksoap2.transport;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class HttpTransportSE {
    private static final String TAG = "HttpTransportSE";

    private final String url;
    private final int timeout;
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        call(soapAction, envelope, null);
    }

    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        String request = envelope.writeRequest();
        byte[] body = request.getBytes(StandardCharsets.UTF_8);
        // Logged here; ksoap2 instead fills the fields requestDump and responseDump, which this
        // stub lacks.
        if (debug) {
            Log.d(TAG, "POST " + url + " SOAPAction: " + soapAction + "\n" + request);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("SOAPAction", soapAction);
            // Only these headers and any caller headers are sent; ksoap2 also sends its own
            // User-Agent and Accept-Encoding: gzip.
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = in == null ? new byte[0] : readAll(in);
            if (debug) {
                Log.d(TAG, "HTTP " + status + "\n" + new String(reply, StandardCharsets.UTF_8));
            }
            if (status == HttpURLConnection.HTTP_OK) {
                envelope.readResponse(new ByteArrayInputStream(reply));
                return;
            }
            try {
                envelope.readResponse(new ByteArrayInputStream(reply));
            } catch (SoapFault fault) {
                throw fault;
            } catch (IOException notSoap) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
