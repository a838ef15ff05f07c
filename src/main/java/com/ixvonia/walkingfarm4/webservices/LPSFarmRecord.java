/*
 * Carries one returned farm record; wsFarming's saveFarm fills these public fields by reflection,
 * lowering the first letter of each element name.
 */
package com.ixvonia.walkingfarm4.webservices;

/**
 * One record of a saved farm; a field the service leaves out stays null.
 */
public class LPSFarmRecord {

    /**
     * Each field must be a public String named after its element: an unknown element makes
     * getField throw, and the whole save then returns null.
     */
    public String iD, aPN, fIPS, houseNumber, streetPrefix, streetName, ownerFullName, ownerFirstName,
            ownerMiddleName, ownerLastName, ownerFirstName2, ownerMiddleName2, ownerLastName2, zoning,
            numberofUnits, saleTypeCode, salesDocumentNumber, assessedImprovePercent, assessedImprovementValue,
            lotArea, yearBuilt, tBMapPageGrid, ownerOccupied, rooms, bedrooms, bathrooms, pool, numberofStories,
            buildingArea, city, zip, zip4, unitType, unitNumber, latitude, longitude, useCode, owner,
            useCodeDescription, ownerMailUnitType, ownerMailUnit, ownerMailAddress, ownerMailCity, ownerMailState,
            ownerMailZip, ownerMailZip4,
            assessmentYear, latestSaleRecordingDate, taxDelinquency, taxRateCodeArea, totalMarketValue,
            loanAmount, borrowAmount, totalAssessedValue, latestSalePrice, notes, order;
}
