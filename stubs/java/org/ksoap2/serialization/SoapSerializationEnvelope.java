// Stand-in for ksoap2 (org.ksoap2), which cannot be had: the envelope the app hands to HttpTransportSE.call.
// dotNet is only recorded; the request is written the same way either way.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
