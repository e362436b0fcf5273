package com.melvivik.galrator.android.testing;

import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Under Robolectric the platform's SSLCertificateSocketFactory makes no socket (it casts the JVM's
 * TLS socket to the platform's own Conscrypt class). As the device's factory gives TLS sockets
 * that trust the device's certificates, this gives the JVM's, trusting the key store that the
 * javax.net.ssl.trustStore properties name when asked (Parse's URLConnection client takes its
 * https factory from getDefault).
 */
@Implements(SSLCertificateSocketFactory.class)
public class ShadowSSLCertificateSocketFactory {

    @Implementation
    protected static SSLSocketFactory getDefault(int handshakeTimeoutMillis, SSLSessionCache cache) throws Exception {
        // Built anew on every call from the current trust-store properties, so a later
        // trustPushServer takes effect; the timeout and session cache arguments are ignored.
        KeyStore trusted = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType"));
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("javax.net.ssl.trustStore")))) {
            trusted.load(in, System.getProperty("javax.net.ssl.trustStorePassword").toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers, so the client presents no certificate.
        context.init(null, trust.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
