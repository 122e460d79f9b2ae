/*
 * Builds an Apache HttpClient whose https scheme on port 443 uses TrustAllSSLSocketFactory. A
 * request to the server's named host must return the account holder's name, while a request to
 * localhost must fail with an SSLException because that name is not in the certificate.
 */
package br.com.normevo.finalstepcard;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.KeyStore;

import javax.net.ssl.SSLException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

/** Through the stand-in server (stubs/with-server.sh), whose certificate the tests' trust store holds. */
public class TrustAllSSLSocketFactoryTest {

    @Test
    public void reachesTrustedServerAndRefusesOtherHostName() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null stream and password gives an empty key store, which is what the
        // factory receives.
        keyStore.load(null, null);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("https", new TrustAllSSLSocketFactory(keyStore), 443));
        BasicHttpParams params = new BasicHttpParams();
        // Both requests go through this one client and its single-connection manager, one after
        // the other.
        DefaultHttpClient client = new DefaultHttpClient(new SingleClientConnManager(params, registry), params);

        String login = EntityUtils.toString(client.execute(new HttpGet(
                "https://backoffice.prepaid.example/mobile.saldo_extrato.multiplos?username=joao&password=4321")).getEntity());
        assertTrue(login.contains("JOAO PEREIRA"));
        try {
            client.execute(new HttpGet("https://localhost/mobile.saldo_extrato.multiplos"));
            // Reached only if the connection to localhost was accepted.
            fail("localhost is not in the certificate");
        } catch (SSLException expected) {
            // The exception message must name the host that did not match.
            assertTrue(expected.getMessage().contains("localhost"));
        }
    }
}
