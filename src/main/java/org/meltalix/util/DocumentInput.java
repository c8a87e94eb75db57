package org.meltalix.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.meltalix.Static;

public class DocumentInput {

    public static InputStream getInputStream(URL url) throws IOException
    {
        String urlString = url.toString();
        return getInputStream(urlString);
    }

    /**
     * Returns an inputStream from a url. Intended to be used to
     * retrieve XML documents from the web.
     * This is *not* a generic GET method.
     */
    public static InputStream getInputStream(String urlString) throws IOException {
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.
        int timeoutConnection = Static.TimeMillis.SECS_10;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpGet request = new HttpGet(urlString);
        System.out.println("URL: " + urlString);
        request.addHeader("Accept", "application/xml");
        request.addHeader("User-Agent", "MeltaLix/Android");
        HttpResponse response = client.execute(request);
        int code = response.getStatusLine().getStatusCode();
        System.out.println("Status code: " + code);
        // Any status other than 200 releases the connection and returns null rather than throwing,
        // so callers must null-check; connection failures and the 10 s connect timeout surface as
        // IOException from execute.
        if (code != 200) {
            client.getConnectionManager().shutdown();
            return null;
        }
        InputStream is = response.getEntity().getContent();
        // The caller owns the returned stream and should close it, which also releases the
        // underlying HTTP connection.
        BufferedInputStream bis = new BufferedInputStream(is);
        return bis;
    }
}
