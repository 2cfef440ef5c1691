/*
 * Pairs a nullable Integer type with its habit list; both start null, and habits has a getter but
 * no setter.
 */
package com.telrolin.library_model.bean;

import java.util.ArrayList;

/**
 * The habits of one habit category (type).
 */
public class HabitByTypeDatas {
    private Integer type;
    private ArrayList<HabitBean> habits;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public ArrayList<HabitBean> getHabits() {
        return habits;
    }
}
