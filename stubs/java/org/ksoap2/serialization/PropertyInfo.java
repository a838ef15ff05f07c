// Stand-in for ksoap2-android's PropertyInfo: one named property of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

    public String name;

    public Object value;
}
