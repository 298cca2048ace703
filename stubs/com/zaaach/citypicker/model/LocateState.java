/*
 * Stand-in for com.zaaach.citypicker.model.LocateState (CityPicker library, not served by any
 * registry): the state passed to CityPicker.locateComplete.
 */
package com.zaaach.citypicker.model;

public class LocateState {
    public static final int SUCCESS = 132;
}
