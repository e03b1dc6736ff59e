package General.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public final class UrlEncoder {
	// Characters that are copied unencoded.
	private static boolean[] safeChars;
	private static String charset;
	
	static {
		charset = "";
		safeChars = new boolean[256];
		for (int i = 97; i <= 122; i++) {
			safeChars[i] = true;
		}
		for (int i = 65; i <= 90; i++) {
			safeChars[i] = true;
		}
		for (int i = 48; i <= 57; i++) {
			safeChars[i] = true;
		}
		safeChars[32] = true;
		safeChars[45] = true;
		safeChars[95] = true;
		safeChars[46] = true;
		safeChars[42] = true;
		charset = System.getProperty("microedition.encoding");
		if ((charset == null) || (charset.trim().length() == 0)) {
			charset = "UTF-8";
		}
	}

	private static char hexDigit(int paramInt) {
		if ((paramInt >= 16) || (paramInt < 0))
			return '\000';
		if (paramInt < 10)
			return (char) (paramInt + 48);
		return (char) (paramInt + 87);
	}

	public static String encode(String s, String s1) {
		char c;
		StringBuffer stringbuffer;
		boolean flag;
		boolean flag1;
		int i;
		stringbuffer = new StringBuffer(s.length());
		ByteArrayOutputStream bytearrayoutputstream;
		OutputStreamWriter outputstreamwriter;
		flag = false;
		flag1 = false;
		bytearrayoutputstream = new ByteArrayOutputStream(10);
		try {
			outputstreamwriter = new OutputStreamWriter(bytearrayoutputstream,
					s1);

		} catch (UnsupportedEncodingException e) {
			try {
				outputstreamwriter = new OutputStreamWriter(
						bytearrayoutputstream, charset);

			} catch (UnsupportedEncodingException ex) {
				outputstreamwriter = null;

			}
		}

		i = 0;
		while (i < s.length()) {
			c = s.charAt(i);

			if ((c < '\u0100') && (safeChars[c])) {
				if (c == ' ') {
					c = '+';
					flag1 = true;
				}
				stringbuffer.append((char) c);
				flag = true;
			} else {
				try {
					if (flag) {
						outputstreamwriter = new OutputStreamWriter(
								bytearrayoutputstream, s1);
					}
					flag = false;
					if (outputstreamwriter != null)
						outputstreamwriter.write((char) c);
					if ((c >= '\uD800') && (c <= '\uDBFF')
							&& (i + 1 < s.length())) {
						char c1 = s.charAt(i + 1);
						if ((c1 >= '\uDC00') && (c1 <= '\uDFFF')) {
							outputstreamwriter.write(c1);
							i++;
						}
					}
					outputstreamwriter.flush();
				} catch (IOException ioexception) {
					bytearrayoutputstream.reset();
					i++;
					continue;

				}
				byte abyte0[] = bytearrayoutputstream.toByteArray();
				for (int j = 0; j < abyte0.length; j++) {
					stringbuffer.append('%');
					char c2 = hexDigit((abyte0[j] >> 4) & 0xf);
					if (isAsciiLetter(c2))
						c2 -= ' ';
					stringbuffer.append(c2);
					c2 = hexDigit(abyte0[j] & 0xf);
					if (isAsciiLetter(c2))
						c2 -= ' ';
					stringbuffer.append(c2);
				}

				bytearrayoutputstream.reset();
				flag1 = true;
			}
			i++;
			continue;

		}
		return ((flag1) ? stringbuffer.toString() : s);
	}

	private static boolean isAsciiLetter(char c) {
		if (((c < 'a') || (c > 'z')) && ((c < 'A') || (c > 'Z')))
			return false;
		return true;
	}
}
