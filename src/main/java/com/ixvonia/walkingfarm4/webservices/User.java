/*
 * Identifies the caller; toSoap sends each non-null field as its own element.
 */
package com.ixvonia.walkingfarm4.webservices;

public class User {

    public String iD;
    public String aPIKey;
    public String email;
    public String address;
    public String operationID;
    public String brandID;
}
