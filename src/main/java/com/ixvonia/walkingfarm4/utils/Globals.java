package com.ixvonia.walkingfarm4.utils;

import com.ixvonia.walkingfarm4.models.Farms;

import java.util.ArrayList;

/**
 * Hands the saved farm's records from one screen to the next.
 */
public class Globals {

    private static final Globals instance = new Globals();

    private ArrayList<Farms> farm = new ArrayList<>();

    public static Globals getInstance() {
        return instance;
    }

    public ArrayList<Farms> getFarm() {
        return farm;
    }

    public void setFarm(ArrayList<Farms> farm) {
        this.farm = farm;
    }
}
