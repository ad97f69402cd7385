/*
 * Builds a CertCredential from two request parameters and one session attribute. The certificate
 * parameter is passed through Base64.decode and parsed into a Certificate. The signature parameter
 * is decoded to raw bytes. The signed data is read as a String from the session under data_key.
 * All three keys start as null and must be configured before getCredential is called.
 */
package net.privatra.bsp.permit.authentication.credential.wrap.support;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.CertCredential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredential;
import net.privatra.bsp.util.Base64;

public class CertWrappingCredential implements WrappingCredential {
    private String cert_key = null;

    private String signature_key = null;

    private String data_key = null;

    public Credential getCredential(HttpServletRequest request) {
        byte[] cert = this.obtainCert(request);
        byte[] signature = this.obtainSignture(request);
        String data = this.obtainData(request);
        CertCredential certCredential = new CertCredential();
        // The decoded bytes are wrapped in an in-memory stream for the factory; closing it
        // releases nothing outside the JVM.
        InputStream is = new ByteArrayInputStream(cert);
        Certificate c = null;
        try {
            // An "X509" CertificateFactory parses exactly one certificate from the stream into c,
            // which then goes into the credential.
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            c = cf.generateCertificate(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        certCredential.setCertificate(c);
        // getBytes() uses the platform default charset, so the data bytes set here depend on the
        // JVM's encoding settings.
        certCredential.setData(data.getBytes());
        certCredential.setSignture(signature);

        return certCredential;
    }

    /**
     * The parameter text is turned into bytes before decoding, and Base64.decode works on those
     * bytes.
     */
    protected byte[] obtainCert(HttpServletRequest request) {
        String base64cert = request.getParameter(this.getCert_key());

        return Base64.decode(base64cert.getBytes());
    }

    protected byte[] obtainSignture(HttpServletRequest request) {
        String base64sig = request.getParameter(this.getSignature_key());

        return Base64.decode(base64sig.getBytes());
    }

    /**
     * Unlike the certificate and signature, the data comes from the session rather than the
     * request, so it must be stored there before this call.
     */
    protected String obtainData(HttpServletRequest request) {
        HttpSession session = request.getSession();

        return (String)session.getAttribute(data_key);
    }

    public String getCert_key() {
        return cert_key;
    }

    public void setCert_key(String certKey) {
        cert_key = certKey;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String dataKey) {
        data_key = dataKey;
    }

    public String getSignature_key() {
        return signature_key;
    }

    public void setSignature_key(String signatureKey) {
        signature_key = signatureKey;
    }
}
