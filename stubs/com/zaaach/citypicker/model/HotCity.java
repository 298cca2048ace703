/*
 * Stand-in for com.zaaach.citypicker.model.HotCity (CityPicker library, not served by any
 * registry): a city offered at the top of the picker's list.
 */
package com.zaaach.citypicker.model;

public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
