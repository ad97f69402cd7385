/*
 * Reads a license resource from the classpath, decrypts it and parses the result as Properties
 * text into a RegInfo. Decryption is Base64 decoding, then block-wise RSA with a fixed modulus and
 * exponent 65537, then Base64 decoding again. Any failure, or an expiry time already passed,
 * yields null.
 */
package net.privatra.bsp.permit.audit.online.listener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Properties;

import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.encoders.Base64;

class CryptoUtil {

  private RegInfo info=null;


  CryptoUtil() {
  }



  /**
   * Any exception or error from loading, decrypting or parsing is caught and becomes null. A
   * license whose expirationTime in milliseconds is before System.currentTimeMillis() prints a
   * message and also returns null.
   */
  RegInfo loadRegInfo(){
    RegInfo t = null;
    try {
      t = toRegInfo(decrypt(loadLicenseFile()));
    }catch (Throwable e) {}
    if(t == null){
      return null;
    }else if(t.getExpirationTime() < System.currentTimeMillis()){
      System.out.println("license 时间过期！");
      t = null;
      return null;
    }else if(t != null){
      info = t;
    }
    info = t;
    return t;
  }


  /**
   * Only seven keys are read. type, cpuNumber and expirationTime must be present and numeric, or
   * the Short and Long constructors throw. Other fields, such as the user limits, keep their
   * RegInfo defaults.
   */
  private RegInfo toRegInfo(byte[] data) throws IOException {
    RegInfo info = new RegInfo();

    ByteArrayInputStream rd = new ByteArrayInputStream(data);
    Properties dis = new Properties();
    dis.load(rd);
    info.setType(new Short(dis.getProperty("type")));
    info.setVersion (dis.getProperty("version"));
    info.setBindIP (dis.getProperty("bindIP"));
    info.setCpuNumber (new Short(dis.getProperty("cpuNumber")));
    info.setExpirationTime(new Long(dis.getProperty("expirationTime")));
    info.setStruRootText( dis.getProperty("struRootText") );
    info.setFunction( dis.getProperty("function") );
    return info;
  }



  /**
   * Prefers the thread context class loader so the web application's classpath is searched,
   * falling back to this class's own loader.
   */
  private ClassLoader getClassLoader() {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    if (cl == null) {
      cl = CryptoUtil.class.getClassLoader();
    }
    return cl;
  }

  private byte[] loadLicenseFile() throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    InputStream fis = getClassLoader().getResourceAsStream("ntmast/licenst.dat");

    byte[] buff = new byte[1024];
    int len = -1;
    // Reads in 1024-byte chunks until read returns 0 or -1.
    while ( (len = fis.read(buff)) > 0) {
      baos.write(buff, 0, len);

    }

    fis.close();
    baos.close();

    return baos.toByteArray();
  }



  private byte[] decrypt(byte[] raw) throws IOException {
    raw = Base64.decode(raw);
    ByteArrayOutputStream bout = new ByteArrayOutputStream();

    RSAEngine engine = new RSAEngine();
    RSAKeyParameters params = new RSAKeyParameters(false,
            new BigInteger("119495912336380567714032736430737008514273778153074500685175909248677066423213336333552407301170282894969833909290697108460344174466697116450032945469025565232186623109888443190196075570529688716236527857624126114984499142251448661841600125079661274455458874551117811583375112067994560138724164475582859080309"),
            new BigInteger("65537"));
    // In BouncyCastle, false here selects decryption, using key parameters marked as not private.
    engine.init(false, params);

    int blockSize = engine.getInputBlockSize();

    int cur = 0;
    // Splits the input into pieces of the engine's input block size, with a shorter last piece.
    // With a block size of 128 and 300 bytes, the pieces start at 0, 128 and 256 with lengths 128,
    // 128 and 44. The outputs are joined in order.
    for (int j = 0; (raw.length - (j * blockSize)) > 0; j++) {
      cur = raw.length - (j * blockSize);
      if (cur > blockSize) {
        cur = blockSize;
      }

      byte[] data = engine.processBlock(raw, j * blockSize, cur);
      bout.write(data);

    }

    return Base64.decode(bout.toByteArray());
  }

}
