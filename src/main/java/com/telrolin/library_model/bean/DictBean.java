/*
 * Holds a string id and name; name has a setter, while id has only a getter.
 */
package com.telrolin.library_model.bean;

public class DictBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
