/* Stand-in for the NoHttp library (not served by any registry here): a file part of a multipart/form-data body. */
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    void writeTo(OutputStream out) throws IOException;
}
