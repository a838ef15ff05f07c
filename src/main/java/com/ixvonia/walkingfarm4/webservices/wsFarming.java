package com.ixvonia.walkingfarm4.webservices;

import android.util.Log;

import com.ixvonia.walkingfarm4.SOAP.WSSoap;
import com.ixvonia.walkingfarm4.utils.AppConstants;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import java.lang.reflect.Field;

/**
 * The farming web service's user and farm operations. An object goes out with one element per
 * public field, named as the field with its first letter in upper case, and a record comes back
 * the same way: element "HouseNumber" fills field houseNumber, "ID" fills iD.
 */
public class wsFarming {

    private String url = AppConstants.WS_FARMING_URL;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The user's credit balance, 0 when the call fails.
     */
    public float GetUserCredits(User user) {
        try {
            return Float.parseFloat(call(request("GetUserCredits", user)).toString());
        } catch (Exception e) {
            Log.e("wsFarming", "GetUserCredits failed", e);
            return 0;
        }
    }

    /**
     * The service's answer whether the user pays for the product ("yes" or "no").
     */
    public String UserPaysForFarms(User user, String product) throws Exception {
        return call(request("UserPaysForFarms", user).addProperty("product", product)).toString();
    }

    /**
     * Saves a farm of the records named by FIPS, Zip and APN; null when the call fails.
     */
    public LPSFarm CreateFarm(User user, VectorFarmRecord records, String farmName) {
        SoapObject list = new SoapObject(WSSoap.NAMESPACE, "records");
        for (FarmRecord record : records) {
            list.addProperty("FarmRecord", toSoap("FarmRecord", record));
        }
        return saveFarm(request("CreateFarm", user).addProperty("records", list).addProperty("FarmName", farmName));
    }

    /**
     * Saves a farm of the records inside the polygon; null when the call fails.
     */
    public LPSFarm CreateFarmPolygon(User user, String lineString, String farmName, int total12, int total24) {
        return saveFarm(request("CreateFarmPolygon", user).addProperty("LineString", lineString)
                .addProperty("FarmName", farmName).addProperty("Total12", total12).addProperty("Total24", total24));
    }

    private Object call(SoapObject request) throws Exception {
        return new WSSoap(url).call(request.getName(), request);
    }

    private static SoapObject request(String methodName, User user) {
        return new SoapObject(WSSoap.NAMESPACE, methodName).addProperty("user", toSoap("user", user));
    }

    private static SoapObject toSoap(String name, Object object) {
        SoapObject soapObject = new SoapObject(WSSoap.NAMESPACE, name);
        for (Field field : object.getClass().getFields()) {
            try {
                Object value = field.get(object);
                if (value != null) {
                    soapObject.addProperty(Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1), value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return soapObject;
    }

    private LPSFarm saveFarm(SoapObject request) {
        try {
            SoapObject result = (SoapObject) call(request);
            LPSFarm farm = new LPSFarm();
            farm.iD = Integer.parseInt(result.getPropertyAsString("ID"));
            SoapObject records = (SoapObject) result.getProperty("LstRecords");
            for (int i = 0; i < records.getPropertyCount(); i++) {
                SoapObject soapRecord = (SoapObject) records.getProperty(i);
                LPSFarmRecord record = new LPSFarmRecord();
                for (int j = 0; j < soapRecord.getPropertyCount(); j++) {
                    PropertyInfo info = soapRecord.getPropertyInfo(j);
                    String field = Character.toLowerCase(info.name.charAt(0)) + info.name.substring(1);
                    LPSFarmRecord.class.getField(field).set(record, info.value.toString());
                }
                farm.lstRecords.add(record);
            }
            return farm;
        } catch (Exception e) {
            Log.e("wsFarming", request.getName() + " failed", e);
            return null;
        }
    }
}
