/*
 * Stand-in for the jacksum library's MD class (not served here): the message digest named in the
 * constructor, computed by java.security.MessageDigest.
 */
package jonelo.jacksum.algorithm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD extends AbstractChecksum {
	private final MessageDigest md;

	public MD(String algorithm) {
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	public void readFile(String filename) throws IOException {
		md.reset();
		try (InputStream is = new FileInputStream(filename)) {
			byte[] buff = new byte[8192];
			int n;
			while ((n = is.read(buff)) > 0)
				md.update(buff, 0, n);
		}
		value = md.digest();
	}
}
