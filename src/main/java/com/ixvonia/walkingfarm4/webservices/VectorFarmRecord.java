/*
 * The list of FarmRecord that CreateFarm sends, one element each.
 */
package com.ixvonia.walkingfarm4.webservices;

import java.util.ArrayList;

public class VectorFarmRecord extends ArrayList<FarmRecord> {
}
