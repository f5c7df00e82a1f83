// Stand-in for ksoap2 (org.ksoap2), which cannot be had: holds the request (bodyOut) and the answer
// (bodyIn) of one HttpTransportSE.call. The envelope is always written as SOAP 1.1.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER10 = 100;

    public Object bodyIn;
    public Object bodyOut;

    /** @param version not used: the envelope is always written as SOAP 1.1 */
    public SoapEnvelope(int version) {
    }
}
