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

	private static char hexDigit(int digit) {
		if ((digit >= 16) || (digit < 0))
			return '\000';
		if (digit < 10)
			return (char) (digit + 48);
		return (char) (digit + 87);
	}

	public static String encode(String s, String enc) {
		char c;
		StringBuffer stringbuffer;
		boolean needNewWriter;
		boolean changed;
		int i;
		stringbuffer = new StringBuffer(s.length());
		ByteArrayOutputStream bytearrayoutputstream;
		OutputStreamWriter outputstreamwriter;
		needNewWriter = false;
		changed = false;
		bytearrayoutputstream = new ByteArrayOutputStream(10);
		try {
			outputstreamwriter = new OutputStreamWriter(bytearrayoutputstream,
					enc);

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
					changed = true;
				}
				stringbuffer.append((char) c);
				needNewWriter = true;
			} else {
				try {
					if (needNewWriter) {
						outputstreamwriter = new OutputStreamWriter(
								bytearrayoutputstream, enc);
					}
					needNewWriter = false;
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
				byte[] bytes = bytearrayoutputstream.toByteArray();
				for (int j = 0; j < bytes.length; j++) {
					stringbuffer.append('%');
					char c2 = hexDigit((bytes[j] >> 4) & 0xf);
					if (isAsciiLetter(c2))
						c2 -= ' ';
					stringbuffer.append(c2);
					c2 = hexDigit(bytes[j] & 0xf);
					if (isAsciiLetter(c2))
						c2 -= ' ';
					stringbuffer.append(c2);
				}

				bytearrayoutputstream.reset();
				changed = true;
			}
			i++;
			continue;

		}
		return ((changed) ? stringbuffer.toString() : s);
	}

	private static boolean isAsciiLetter(char c) {
		if (((c < 'a') || (c > 'z')) && ((c < 'A') || (c > 'Z')))
			return false;
		return true;
	}
}
