package com.ixvonia.walkingfarm4.webservices;

import java.util.ArrayList;

/**
 * A farm as the service saved it.
 */
public class LPSFarm {

    public int iD;
    public ArrayList<LPSFarmRecord> lstRecords = new ArrayList<>();
}
