/*
 * Stand-in for com.zaaach.citypicker.model.LocatedCity (CityPicker library, not served by any
 * registry): the city of the device's location, shown above the list.
 */
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
