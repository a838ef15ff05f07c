package com.ixvonia.walkingfarm4.SOAP;

import android.util.Log;

import com.ixvonia.walkingfarm4.utils.AppConstants;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls the farming web service with SOAP 1.1.
 */
public class WSSoap {

    public static final String NAMESPACE = "http://tempuri.org/";

    private final String url;

    public WSSoap() {
        this(AppConstants.WS_FARMING_URL);
    }

    public WSSoap(String url) {
        this.url = url;
    }

    /**
     * Returns the method's result, one property per record, or null when the call fails.
     */
    public SoapObject makeSoapRequest(String methodName, SoapObject request) {
        try {
            return (SoapObject) call(methodName, request);
        } catch (Exception e) {
            Log.e("WSSoap", methodName + " failed", e);
            return null;
        }
    }

    /**
     * Returns what the result element holds: a SoapObject, or the text of a simple result.
     */
    public Object call(String methodName, SoapObject request) throws Exception {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(url).call(NAMESPACE + methodName, envelope);
        return envelope.getResponse();
    }
}
