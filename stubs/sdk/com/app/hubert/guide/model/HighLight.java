// Stands in for NewbieGuide (com.app.hubert.guide.model.HighLight): the shape of a highlighted area.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape { ROUND_RECTANGLE }
}
