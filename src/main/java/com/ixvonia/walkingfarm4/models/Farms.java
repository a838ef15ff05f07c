/*
 * Holds one saved-farm record as 57 string fields, each written through its own setter. The fields
 * pair one to one with the public fields of LPSFarmRecord under an m prefix, so houseNumber there
 * matches mHouseNumber here. Globals keeps a list of these records to pass from one screen to the
 * next.
 */
package com.ixvonia.walkingfarm4.models;

/**
 * One record of a saved farm, as FinalSaveFarmActivity shows it.
 */
public class Farms {

    /**
     * Every value is kept as text, numbers, coordinates, dates and prices included. No setter
     * parses, trims or checks its argument, so null or an empty string is stored as given.
     */
    private String mId, mAPN, mFIPS, mHouseNumber, mStreetPrefix, mStreetName, mOwnerFullName, mOwnerFirstName,
            mOwnerMiddleName, mOwnerLastName, mOwnerFirstName2, mOwnerMiddleName2, mOwnerLastName2, mZoning,
            mNumberofUnits, mSaleTypeCode, mSalesDocumentNumber, mAssessedImprovePercent,
            mAssessedImprovementValue, mLotArea, mYearBuilt, mTBMapPageGrid, mOwnerOccupied, mRooms, mBedrooms,
            mBathrooms, mPool, mNumberofStories, mBuildingArea, mCity, mZip, mZip4, mUnitType, mUnitNumber,
            mLatitude, mLongitude, mUseCode, mOwner, mUseCodeDescription, mOwnerMailUnitType, mOwnerMailUnit,
            mOwnerMailAddress, mOwnerMailCity, mOwnerMailState, mOwnerMailZip, mOwnerMailZip4, mAssessmentYear,
            mLatestSaleRecordingDate, mTaxDelinquency, mTaxRateCodeArea, mTotalMarketValue, mLoanAmount,
            mBorrowAmount, mTotalAssessedValue, mLatestSalePrice, mNotes, mOrder;

    /**
     * mId takes the record's ID as text; in LPSFarmRecord the same value comes from the element
     * named "ID".
     */
    public void setmId(String value) { mId = value; }
    public void setmAPN(String value) { mAPN = value; }
    public void setmFIPS(String value) { mFIPS = value; }
    public void setmHouseNumber(String value) { mHouseNumber = value; }
    public void setmStreetPrefix(String value) { mStreetPrefix = value; }
    public void setmStreetName(String value) { mStreetName = value; }
    /**
     * mOwnerFullName sits beside the split first, middle and last names, and setting one never
     * updates the others.
     */
    public void setmOwnerFullName(String value) { mOwnerFullName = value; }
    public void setmOwnerFirstName(String value) { mOwnerFirstName = value; }
    public void setmOwnerMiddleName(String value) { mOwnerMiddleName = value; }
    public void setmOwnerLastName(String value) { mOwnerLastName = value; }
    /**
     * The fields ending in 2 hold a second owner's name parts, kept apart from the first owner's.
     */
    public void setmOwnerFirstName2(String value) { mOwnerFirstName2 = value; }
    public void setmOwnerMiddleName2(String value) { mOwnerMiddleName2 = value; }
    public void setmOwnerLastName2(String value) { mOwnerLastName2 = value; }
    public void setmZoning(String value) { mZoning = value; }
    /**
     * Counts such as units, rooms and stories stay text, so adding or comparing them needs parsing
     * first.
     */
    public void setmNumberofUnits(String value) { mNumberofUnits = value; }
    public void setmSaleTypeCode(String value) { mSaleTypeCode = value; }
    public void setmSalesDocumentNumber(String value) { mSalesDocumentNumber = value; }
    public void setmAssessedImprovePercent(String value) { mAssessedImprovePercent = value; }
    public void setmAssessedImprovementValue(String value) { mAssessedImprovementValue = value; }
    public void setmLotArea(String value) { mLotArea = value; }
    public void setmYearBuilt(String value) { mYearBuilt = value; }
    public void setmTBMapPageGrid(String value) { mTBMapPageGrid = value; }
    public void setmOwnerOccupied(String value) { mOwnerOccupied = value; }
    public void setmRooms(String value) { mRooms = value; }
    public void setmBedrooms(String value) { mBedrooms = value; }
    public void setmBathrooms(String value) { mBathrooms = value; }
    public void setmPool(String value) { mPool = value; }
    public void setmNumberofStories(String value) { mNumberofStories = value; }
    public void setmBuildingArea(String value) { mBuildingArea = value; }
    public void setmCity(String value) { mCity = value; }
    /**
     * mZip and mZip4 are stored apart; nothing here joins them into one postal code.
     */
    public void setmZip(String value) { mZip = value; }
    public void setmZip4(String value) { mZip4 = value; }
    public void setmUnitType(String value) { mUnitType = value; }
    public void setmUnitNumber(String value) { mUnitNumber = value; }
    /**
     * Latitude and longitude stay strings, unlike the doubles in LatLongData; Double.parseDouble
     * on them throws on null or non-numeric text.
     */
    public void setmLatitude(String value) { mLatitude = value; }
    public void setmLongitude(String value) { mLongitude = value; }
    public void setmUseCode(String value) { mUseCode = value; }
    public void setmOwner(String value) { mOwner = value; }
    public void setmUseCodeDescription(String value) { mUseCodeDescription = value; }
    /**
     * The mOwnerMail fields hold the owner's mailing address, separate from the parcel's own house
     * number, street, city and zip.
     */
    public void setmOwnerMailUnitType(String value) { mOwnerMailUnitType = value; }
    public void setmOwnerMailUnit(String value) { mOwnerMailUnit = value; }
    public void setmOwnerMailAddress(String value) { mOwnerMailAddress = value; }
    public void setmOwnerMailCity(String value) { mOwnerMailCity = value; }
    public void setmOwnerMailState(String value) { mOwnerMailState = value; }
    public void setmOwnerMailZip(String value) { mOwnerMailZip = value; }
    public void setmOwnerMailZip4(String value) { mOwnerMailZip4 = value; }
    public void setmAssessmentYear(String value) { mAssessmentYear = value; }
    public void setmLatestSaleRecordingDate(String value) { mLatestSaleRecordingDate = value; }
    public void setmTaxDelinquency(String value) { mTaxDelinquency = value; }
    public void setmTaxRateCodeArea(String value) { mTaxRateCodeArea = value; }
    /**
     * Money values are text as well, so comparing them as strings would put "900" after "1000".
     */
    public void setmTotalMarketValue(String value) { mTotalMarketValue = value; }
    public void setmLoanAmount(String value) { mLoanAmount = value; }
    public void setmBorrowAmount(String value) { mBorrowAmount = value; }
    public void setmTotalAssessedValue(String value) { mTotalAssessedValue = value; }
    public void setmLatestSalePrice(String value) { mLatestSalePrice = value; }
    public void setmNotes(String value) { mNotes = value; }
    /**
     * mOrder is text too, so sorting records by it as strings puts "10" before "9".
     */
    public void setmOrder(String value) { mOrder = value; }
}
