// Stand-in for ksoap2 (org.ksoap2), which cannot be had: holds the request (bodyOut) and the answer
// (bodyIn) of one HttpTransportSE.call. The envelope is always written as SOAP 1.1.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public final int version;
    public Object bodyIn;
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
