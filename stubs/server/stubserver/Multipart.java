package stubserver;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in server (see SchoolServer): reads the first file of a multipart/form-data
 * request.
 */
class Multipart {

    static byte[] file(SchoolServer.Request request) {
        String type = request.contentType;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("not multipart");
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), indexOf(body, boundary, 0)) + 4;
        int end = indexOf(body, boundary, start) - 2;
        byte[] file = new byte[Math.max(0, end - start)];
        System.arraycopy(body, start, file, 0, file.length);
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        throw new IllegalArgumentException("malformed multipart body");
    }
}
