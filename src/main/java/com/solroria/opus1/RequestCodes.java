package com.solroria.opus1;

/**
 * Request codes of the activities that the organ screen starts for a result.
 */
final public class RequestCodes {

    public static RequestCodes instance = null;

    static {
        new RequestCodes();
    }

    private RequestCodes() {
        instance = this;
    }

    final int extraction = 1;
}
