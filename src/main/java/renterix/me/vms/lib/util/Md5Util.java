/*
 * Three MD5 helpers. md5Short hashes a string's default-charset bytes and returns a slice of a
 * decimal-digit rendering, md5Hex gives the 32-character lowercase hex digest of the UTF-8 bytes,
 * and fileMd5 streams a file in 1024-byte chunks into an uppercase hex digest. Each returns null
 * for the failures it catches.
 */
package renterix.me.vms.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    public static String md5Short(String s) {
        // Null or empty input gives null instead of a digest.
        if (s == null || s.length() == 0)
            return null;
        MessageDigest md;
        String r = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] md5 = md.digest();

            StringBuffer buf = new StringBuffer("");
            int n = 0;

            for (int i = 0; i < md5.length; i++) {
                n = md5[i];

                // Maps the signed byte to 0..255, e.g. -1 becomes 255.
                if(n < 0)
                    n = 256 + n;

                // Each byte is written in decimal, with a leading zero only below 16, so 5 gives
                // "05", 12 gives "012" and 200 gives "200", and the total length varies with the
                // digest.
                if (n < 16) {
                    buf.append("0");
                }
                buf.append(n);
            }
            r = buf.toString();
            // Every byte adds at least two characters, so the 16-byte digest gives at least 32 and
            // the 16-character slice from 8 to 24 always fits.
            r = r.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String md5Hex(String s) {
        String r = null;
        try {
            // Null input is not checked here, so getBytes throws NullPointerException to the
            // caller.
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Values below 0x10 get a leading zero so every byte gives exactly two hex digits,
                // e.g. 0x0a gives "0a".
                if ((b & 0xFF) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b & 0xFF));
            }
            r = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r;
    }

    public static String fileMd5(File file) {
        char hexdigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // Missing paths and directories return null before anything is read.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            // Any exception while opening or reading the file is printed and gives null.
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        byte[] digestBytes = digest.digest();
        StringBuilder md5Builder = new StringBuilder(digestBytes.length * 2);
        for (int i = 0; i < digestBytes.length; i++) {
            // The high nibble and then the low nibble index the table, e.g. 0x3C gives "3C".
            md5Builder.append(hexdigits[(digestBytes[i] & 0xf0) >>> 4]);
            md5Builder.append(hexdigits[digestBytes[i] & 0xf]);
        }
        return md5Builder.toString();
    }
}
