/*
 * Names one parcel for CreateFarm, sent as FIPS, Zip and APN elements.
 */
package com.ixvonia.walkingfarm4.webservices;

public class FarmRecord {

    public String fIPS;
    public String zip;
    public String aPN;
}
